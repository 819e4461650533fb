/*
 * Base for activities that need server configuration. onCreate checks connectivity and, once
 * privacy consent is stored, fetches a JSON file from gameRootUrl with Volley. The response fills
 * the SDK keys, splash ad settings and permission policy, and shows optional notices and version
 * warnings. It then calls appPlayInitOver, which subclasses override to start their real flow, but
 * on first run with policyState 1 that call waits for the permission result. Request or parse
 * failures show a dialog linking to the website and do not reach appPlayInitOver.
 */
package cc.zenvorix.owo;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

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

public abstract class appData extends Base{

    private final String Tag = "示例核心";
    public String appId;
    public String appKey;
    public String splashAdId; // 闪屏广告位ID
    public int splashAdState; // 是否开启了闪屏广告
    /**
     * 0 means no permission request, and 1 requests phone state and coarse location on first run.
     */
    public int policyState = 0; // 权限申请策略
    /**
     * Request code passed to requestPermissions.
     */
    private final int REQ_PERMISSIONS = 1000;
    private RequestQueue mQueue;//请求队列
    private StringRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base.onCreate sets gameName and gameRootUrl, which the request URL and storage keys
        // below depend on.
        super.onCreate(savedInstanceState);

        // 网络断开链接提示
        if ( NetworkUtils.isNetWorkAvailable(this) ){
            noInternet();
        } else {
            // Without stored consent getGameAppData sends no request, so appPlayInitOver is not
            // called from this path.
            getGameAppData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止请求队列，结束它的线程
        if (mQueue != null) mQueue.stop();
    }

     // 断网提示
    public void noInternet(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("网络状态");
        builder.setMessage("必须有网络才能良好的运行"+gameName+"~");
        builder.setPositiveButton("网络设置", (dialog, which) -> {
            NetworkUtils.openSetting(appData.this);
        });
        builder.setNegativeButton("忽略", (dialog, which) -> {
            // 取消
        });
        builder.show();
    }

    /**
     * 开始应用网络数据请求
     */
    public void getGameAppData(){


        // 尚未同意隐私政策时不请求
        if (getData("privacyAppPolicy"+gameName).equals("Nono")){
            // 交给后续处理
        }else {
            // 展示服务器动态数据
            String urlWeb = "https://"+gameRootUrl+"/AppAndroidData.json?" + new Date().getTime();
            // 1.创建一个请求队列
            mQueue = Volley.newRequestQueue(appData.this);//创建1个请求队列
            // 2.创建一个StringRequest对象
            // 参数1: URL地址  参数2：请求成功的回调  参数3：请求失败的回调
            mRequest = new StringRequest(urlWeb, new Response.Listener<String>() {
                // 2.1成功的回调
                @Override
                public void onResponse(String response) {
                    // Catches malformed JSON so it shows the failure dialog instead of escaping
                    // the response callback.
                    try {
                        // 出现乱码情况，请用 setUtf8(String sint)去转换。
                        String jsonStr = setUtf8(response);
                        // setUtf8 undoes an ISO-8859-1 decode. For example, the UTF-8 bytes C3 A9
                        // first read as Ã© become é again.
                        JSONObject js = new JSONObject(jsonStr);

                        // 网站通知逻辑，1会提示后台下发的内容
                        tisLogic(js.optInt("tisi"),js.optString("word"));

                        // 版本校验，自身业务逻辑
                        verOutmodedVerify(js.optInt("ver"));

                        // optString gives an empty string for a missing field. With optInt above,
                        // a missing tisi gives 0 (no notice), and a missing ver gives 0, which
                        // differs from 1 and shows the version dialog.
                        appId = js.optString("appId");
                        appKey = js.optString("appKey");

                        appName = js.optString("appName");
                        splashAdId =  js.optString("splashAdId");
                        splashAdState = js.optInt("splashAdState");
                        // A missing splashAdState reads as 0, which SplashActivity treats as ads
                        // off.
                        policyState = js.optInt("policyState");

                        // onePolicy：首次进入时，policyState 为 1 则动态申请电话和定位权限
                        if (getData("onePolicy"+gameName).equals("Nono") ){
                            // 进入动态申请权限
                            if (policyState == 1){
                                String[] permission = {
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                };
                                // The flow resumes in onRequestPermissionsResult, which calls
                                // appPlayInitOver whatever the user chose.
                                ActivityCompat.requestPermissions(appData.this,permission,REQ_PERMISSIONS);
                            }else {
                                appPlayInitOver();
                            }
                            // Written after either branch, so the permission step runs only on the
                            // first successful response.
                            setData("onePolicy"+gameName,"yes");
                        }else {
                            // 运转初始化赋值一切数据结束
                            appPlayInitOver();
                        }

                    } catch (JSONException e) {
                        // 收到的JSON数据格式异常
                        Log.e(Tag, "内容解析错误：" + e.getMessage(), e);
                        // 获取服务器数据异常的情况下
                        networkDataGetFailed("解析错误或者获取到的服务器返回内容不对");
                    }
                }
            }, error -> {
                Log.e(Tag, "请求错误" + error.getMessage(), error);
                if (error != null){
                    // Each Volley error type maps to a prefix that networkDataGetFailed joins with
                    // its own advice text.
                    if (error instanceof TimeoutError) {
                        networkDataGetFailed("请求错误：网络请求超时，");
                    } else if (error instanceof ServerError){
                        networkDataGetFailed("请求错误：服务器异常错误，");
                    } else if (error instanceof NetworkError) {
                        networkDataGetFailed("请求错误：网络过程错误，请检查网络，");
                    } else if (error instanceof ParseError){
                        networkDataGetFailed("请求错误：网络返回的数据格式错误解析错误，");
                    } else {
                        networkDataGetFailed(error.getMessage());
                    }
                }
            });
            //3.把StringRequest添加到队列中.
            mQueue.add(mRequest);
        }
    }

    /**
     * 服务器数据获取失败提示
     */
    public void networkDataGetFailed(String errorMessage){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("官网信息获取失败");
        // errorMessage comes before the fixed advice, so callers end it with a comma.
        builder.setMessage(errorMessage+"请到"+gameName+"官网浏览最新消息，下载最新版本~");
        builder.setPositiveButton("访问官网", (dialog, which) -> {
            openWebPage("https://"+gameRootUrl+"/");
        });
        builder.show();
    }

    /**
     * 权限申请才去开始应用初始化
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode and grantResults are not examined, so startup continues the same way whether
        // or not permissions were granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 不需要逻辑判断，一切交给sdk初始化
        appPlayInitOver();

    }

    /**
     * 运转初始化赋值一切数据结束，需要打开流程
     */
    public void appPlayInitOver(){

    }


    /**
     * 接收到游戏官方通知
     * @param state 0，1
     * @param word 内容
     */
    private void tisLogic(int state , String word){
        // Only 1 shows the word text in a dialog. 0 and any other value do nothing.
        switch (state){
            case 0: return;
            case 1: {
                hint(word); break;
            }
        }
    }

    private void verOutmodedVerify(int serverVer){
        // Any difference, older or newer, triggers the dialog, and the caller still continues
        // setup afterwards.
        if (serverVer == ver){
            return;
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle("应用版本老旧");
            builder.setMessage("当前应用版本老旧没办法正常运行应用了，请到官网下载安装最新版本"+gameName+"。");
            builder.setPositiveButton("确定", (dialog, which) -> {
                // Opens the site in a browser. The dialog does not block or finish the activity.
                openWebPage("https://"+gameRootUrl+"/");
            });
            builder.show();
        }
    }

}
