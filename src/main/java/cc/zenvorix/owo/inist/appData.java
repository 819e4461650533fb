/*
 * Extends Base's startup with a one-time fetch of a JSON config from gameRootUrl. Depending on a
 * network check, onCreate either shows a network dialog or sends one Volley GET. A successful
 * parse may show a notice and an out-of-date dialog, fills appId, appName, inistAdId and
 * inistAdState, and then calls appPlayInitOver, the hook that subclasses override to carry on.
 * Volley delivers both listeners on the main thread, so the dialogs they open are created there.
 * The request queue is kept in mQueue so that onDestroy can stop it.
 */
package cc.zenvorix.owo.inist;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import cc.zenvorix.owo.model.NetworkUtils;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches AppAndroidData.json from gameRootUrl once at start-up. appPlayInitOver runs only when
 * that JSON parses; both request and parse failures end in networkDataGetFailed.
 */
public abstract class appData extends Base {
    //日志Tag
    private final String Tag = "示例核芯";
    //Volley的请求队列
    private RequestQueue mQueue;
    //Volley请求数据
    private StringRequest mRequest;

    //您的应用APPid
    public String appId;
    //插屏广告ID
    public String inistAdId;
    //插屏广告状态，1为开启
    public int inistAdState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base's onCreate must run first because it sets gameRootUrl, which the request URL below
        // is built from.
        super.onCreate(savedInstanceState);

        //验证网络是否存在
        if (NetworkUtils.isNetWorkAvailable(this)){
            // 无网络流程
            noInternet();
        }else {
            //有网络流程
            getGameAppData();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止请求队列，结束它的线程
        if (mQueue != null) mQueue.stop();
    }

    /**
     * 无网络流程
     */
    public void noInternet(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog.setTitle("网络状态");
        dialog.setMessage("必须有网络才能良好的运行" + gameName + "~");
        dialog.setPositiveButton("网络设置", (dialogInterface, which) -> {
            // 网络设置流程
            NetworkUtils.openSetting(appData.this);
        });
        // The empty listener only closes the dialog, and no request is made in this branch.
        dialog.setNegativeButton(
                "忽略", (dialogInterface, which) -> {
                }

        );
        dialog.show();
    }


    /**
     * 获取游戏应用数据
     */
    public void getGameAppData(){
        //建立volley请求队列
        mQueue = Volley.newRequestQueue(this);
        //建立请求
        mRequest = new StringRequest("https://"+gameRootUrl+"/AppAndroidData.json?"+ new Date().getTime(), new Response.Listener<String>() {
        public void onResponse(String response) {
            try {
                // Re-decodes the body as UTF-8 in case the response was read with the Latin-1
                // fallback.
                response = appData.this.setUtf8(response);
                //存放相关内容的json变量
                JSONObject jsonObject = new JSONObject(response);

                //提示逻辑
                appData.this.tisLogic(jsonObject.optInt("tisi"),jsonObject.optString("word"));
                // 版本验证
                appData.this.verOutmodedVerify(jsonObject.optInt("ver"));

                //解析数据提取对应变量
                //您的APPID
                appData.this.appId = jsonObject.optString("appId");
                //您的game展示名称
                appData.this.appName =jsonObject.optString("appName");
                //您的插屏广告ID
                appData.this.inistAdId =jsonObject.optString("inistAdId");
                //您的插屏广告状态，1为开启
                appData.this.inistAdState =jsonObject.optInt("inistAdState");
            }catch (JSONException e) {
                // A malformed body reports through the same failure dialog as a failed request and
                // skips appPlayInitOver.
                Log.e(Tag,"内容解析错误："+e.getMessage(),e);
                appData.this.networkDataGetFailed("解析错误或者获取到的服务器返回内容不对");
                return;
            }
            // This sits outside the try, so it runs only when the whole body parsed without a
            // JSONException.
            appData.this.appPlayInitOver();
            }
        }, error -> {
            // 错误捕获
            Log.e(Tag,"请求错误"+error.getMessage(),error);

            if (error != null){
                // Each message ends in "，" because networkDataGetFailed appends the text that
                // sends the user to the official site.
                if (error instanceof TimeoutError){
                    //响应超时
                    appData.this.networkDataGetFailed("请求错误："+"网络请求超时，");
                }else if (error instanceof ServerError){
                    appData.this.networkDataGetFailed("请求错误："+"服务器异常错误，");
                }else if (error instanceof NetworkError){
                    //网络过程错误
                    appData.this.networkDataGetFailed("请求错误："+"网络过程错误，请检查网络，");
                }else if (error instanceof ParseError){
                    //解析错误
                    appData.this.networkDataGetFailed("请求错误："+"网络返回的数据格式错误解析错误，");
                }else {
                    // Any other error type shows its own message text.
                    appData.this.networkDataGetFailed(error.getMessage());
                }
            }

        });

        // The timestamp in the query makes each URL unique, so neither Volley's cache nor an HTTP
        // cache can serve an old config.
        mQueue.add(mRequest);

    }


    /**
     * 数据获取失败逻辑
     * @param errorMessage 错误原因
     */
    public void networkDataGetFailed(String errorMessage){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog.setTitle("官网信息获取失败");
        // For example, a timeout produces "请求错误：网络请求超时，请到…官网…" with gameName inserted.
        dialog.setMessage(errorMessage +"请到"+gameName+"官网浏览最新消息，下载最新版本~");
        dialog.setPositiveButton("访问官网", (dialogInterface, which) -> {
            //前往游戏官网
            appData.this.openWebPage("https://"+gameRootUrl+"/");
        });
        dialog.show();
    }

    /**
     * 提醒逻辑
     * @param state 逻辑编号，0=不弹窗，1弹窗
     * @param word 弹窗文本。
     */
    private void tisLogic(int state, String word){
        //编号1就弹窗
        if (state == 1 ) { appData.this.hint( word); }
    }
    /**
     * 验证版本过期逻辑
     * @param serverVer 后台输入版本号
     */
    private void verOutmodedVerify(int serverVer){
        //对比版本，不同会弹出请更新
        if ( serverVer != ver) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            dialog.setTitle("应用版本老旧");
            dialog.setMessage("当前应用版本老旧没办法正常运行应用了，请到官网下载安装最新版本"+gameName+"。");
            dialog.setPositiveButton("确定", (dialogInterface, which) -> {
                //前往游戏官网
                appData.this.openWebPage("https://"+gameRootUrl+"/");
            });
            // The dialog does not block the caller, so the remaining fields are still parsed while
            // it is shown.
            dialog.show();
        }

    }

    /**
     * 应用获取数据和验证激活后。继续进行中的流程在这个方法内
     */
    public void appPlayInitOver(){
     // 继续执行流程，保证数据的有效同步处理结束
    }

}
