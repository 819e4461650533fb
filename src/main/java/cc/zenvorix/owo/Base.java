/*
 * Shared Activity base that sets the app's identity fields in onCreate and gives subclasses
 * helpers for screen size, a private string store, re-decoding response text, opening URLs, and
 * toast or dialog prompts. Subclasses read gameName and gameRootUrl, so they must call
 * super.onCreate before building storage keys or URLs from them. The back key sends the user to
 * the home screen instead of finishing the activity.
 */
package cc.zenvorix.owo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

/**
 * Activity 基类
 */
public abstract class Base  extends Activity {

    // 游戏名称写这里
    public String gameName;
    // 官网域名
    public String gameRootUrl;
    // 最新的app版本
    public int ver ;
    // 客户端类型 官方 还是 联运
    public String clientType;
    // app名称
    public String appName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses append gameName to storage keys, so changing it makes saved flags such as
        // privacy consent read as unset.
        gameName = "owo相簿";
        gameRootUrl = "game.example";
        // appData compares this with the server's ver field, and any mismatch shows the
        // outdated-version dialog.
        ver = 1;
        clientType = "官方";
    }


    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 数据存储
     * @param key options
     * @param value data
     */
    public void setData(String key,String value){
        // Each call opens the same private file named data. apply writes asynchronously, so
        // getData sees the value at once even if it is not yet on disk.
        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key,value);
        edit.apply();
    }

    /**
     * 数据获取
     * @param key options
     * @return 取出数据
     */
    public String getData(String key){
        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
        // Returns the literal Nono when the key was never stored, and callers compare against it
        // to detect unset flags.
        return prefs.getString(key, "Nono");
    }

    /**
     * Volley执行了StringRequest后，会获得Response.Listener<String> onResponse中String的String串
     * String串出现中文乱码的问题解决
     * @param content 原始字符串
     * @return 按UTF-8重新解码后的字符串
     */
    public String setUtf8(String content){
        //设置编码集格式，UTF-8为中文
        return new String(content.getBytes(StandardCharsets.ISO_8859_1),StandardCharsets.UTF_8);
    }

    /**
     * 打开一个网页
     * @param url 网页
     */
    public void openWebPage(String url){
        // Intent(Intent.ACTION_VIEW)是视图的意思，Uri.parse(string)解析URL
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }

    /**
     * 底部提示
     * @param prompt options
     */
    public void stripHint(String prompt){
        Toast.makeText(this, prompt, Toast.LENGTH_LONG).show();
    }

    /**
     * 中心提示，也可以用于询问式提示
     * @param prompt options
     */
    public void hint(String prompt){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT); // 0、3、5 才适用背景，无标题或者有标题。
        builder.setTitle("提示消息");
        builder.setMessage(prompt);
        // A null listener still lets the button dismiss the dialog.
        builder.setPositiveButton("确定",null);
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();// 调用返回操作
            // Returning false after handling back reports the key as not consumed.
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 返回处理：回到桌面
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        // FLAG_ACTIVITY_NEW_TASK被设置，并且已经有一个正在运行的为目标Activity来搜索，启动这个Activity将会导致Activity的onNewIntent()函数被调用
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ACTION_MAIN with the home category resolves to the launcher, so the task moves behind it
        // and this activity is not finished.
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }
}
