/*
 * Abstract ReactActivity base that fixes app-wide settings in onCreate and gives subclasses shared
 * helpers for screen size, a private key-value store, text re-decoding, opening links and user
 * prompts. The fields gameName, gameRootUrl, ver and clientType are assigned only after
 * super.onCreate returns, so a subclass must call super.onCreate before it reads them. appName is
 * not set here and stays null until a subclass assigns it.
 */
package cc.zenvorix.owo.inist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.react.ReactActivity;

import java.nio.charset.StandardCharsets;

public abstract class Base extends ReactActivity {


    //应用名称（由后台数据设置）
    public String appName;
    //游戏名称
    public String gameName;
    //当前游戏后台地址（会根据游戏改变的）
    public String gameRootUrl;
    //当前版本号变量
    public int ver;
    //渠道类型
    public String clientType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs first, so anything it triggers cannot yet see the values
        // assigned below.
        super.onCreate(savedInstanceState);

        //您的游戏名称
        this.gameName = "owo相簿";

        //您的后台Url
        this.gameRootUrl = "owo.photoapp.example";

        //当前版本号（请和后台控制保持一致）
        this.ver = 1;

        //设置渠道类型
        this.clientType = "官方";

    }


    //获取手机宽度（注意单位是像素并不是dp或者dip） --空间大小尺寸
    static public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Values are in physical pixels for the default display, so a screen 1080 pixels wide
        // returns 1080 whatever its density.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    //获取手机高度（注意单位是像素并不是dp或者dip） --空间大小尺寸
    static public int getScreenHeight (Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * *** 用户本地数据存储
     * 保存Data方法
     * @param saveName 游戏保存数据名称地点
     * @param saveData 游戏保存数据
     */
    public void setData(String saveName, String saveData){
        // Every key shares one private preferences file named "data", so equal saveName values
        // overwrite each other.
        SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
        editor.putString(saveName, saveData);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later getData already sees the new value.
        editor.apply();
    }
    /**
     * 获取Data方法
     * @param saveName 游戏保存数据名称地点
     */
    public String getData(String saveName){
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        //默认返回东西,如果获取不到相关信息，返回：Nono
        return pref.getString(saveName, "Nono");
    }

    /**
     * UTF-8转换方法
     * @param content 准备转制内容
     */
    public String setUtf8(String content) {
        // ISO-8859-1 turns each char from 0 to 255 into one byte, which recovers the raw bytes of
        // text decoded as Latin-1; these are then decoded as UTF-8. For example, "Ã©" becomes the
        // bytes C3 A9 and then "é". Chars above 255 become '?' first.
        return new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /**
     * 打开网页
     * @param url 要打开的网址
     */
    public void openWebPage(String url){
        Uri webpage = Uri.parse(url);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        // startActivity throws ActivityNotFoundException if no installed app can view the URI.
        startActivity(myIntent);
    }

    /**
     * 简单提示
     * @param prompt 提示内容
     */
    public void stripHint(String prompt){
        Toast.makeText(this, prompt, Toast.LENGTH_LONG).show();
    }

    /**
     * 警告提示
     * @param prompt 提示内容
     */
    public void hint(String prompt){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog.setTitle("提示消息");
        dialog.setMessage(prompt);
        // A null listener means the button only dismisses the dialog.
        dialog.setPositiveButton("确定",null);
        dialog.show();
    }

}
