/*
 * Runs the startup screen. After appData loads the server config, it either jumps to MainActivity
 * or initialises ATSDK and requests a splash ad into a container view. A loaded ad is shown, while
 * timeout and dismissal go through next(), which leaves only in the foreground because onPause and
 * onResume toggle canJump. A no-fill error waits out the rest of minSplashTimeWhenNoAD before
 * leaving, and without stored privacy consent the screen hands off to Yszc.
 */
package cc.zenvorix.owo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;

public class SplashActivity extends appData implements ATSplashExListener {

    // 创建ATSplashAd来管理开屏广告请求、加载以及展示流程
    private ATSplashAd splash;
    // 用于展示开屏的容器，传递给SDK，并在该容器内进行开屏广告的展示
    private ViewGroup container;

    /**
     * onResume sets this to true, and so does a first next() call made while paused. onPause
     * clears it.
     */
    public boolean canJump = false;
    private boolean needStartMain = true;
    /**
     * Used both as the SDK load timeout and as the minimum time on screen when no ad fills, in
     * milliseconds.
     */
    private int minSplashTimeWhenNoAD = 5000;
    /**
     * Time of the last ad request, used as the base for the remaining wait in onNoAdError.
     */
    private long fetchSplashADTime = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Passes null so no saved state is restored. appData.onCreate still runs and starts the
        // config request when consent exists.
        super.onCreate(null);

        // 尚未同意隐私政策时，先进入隐私政策页
        if (getData("privacyAppPolicy"+gameName).equals("Nono")){
            startActivity(new Intent(this,Yszc.class));
            // Consent is left to Yszc, which starts this activity again after the user agrees.
            finish();
        }

    }

    // 开始应用真正的逻辑
    @Override
    public void appPlayInitOver() {

        super.appPlayInitOver();

        // 未开启开屏广告，直接进入主页
        if (splashAdState == 0){
            // splashAdState comes from the server JSON through optInt, so a missing field gives 0
            // and skips ads.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // 尚未同意隐私政策时不继续
        if (getData("privacyAppPolicy"+gameName).equals("Nono")){
            return;
        }

        // The layout is set only on the ad path, so container exists before any ad callback uses
        // it.
        setContentView(R.layout.activity_splash);
        // 开屏广告容器，广告素材将会填充到这个容器
        container = findViewById(R.id.splash_container);
        // 开屏占位图
        ImageView holder = findViewById(R.id.splash_holder);
        // 是否需要启动开屏的目标页面
        needStartMain = getIntent().getBooleanExtra("need_start_demo_list", true);

        // SDK初始化
        ATSDK.init(getApplicationContext(), appId, appKey);
        // appId and appKey were filled from the server response before appPlayInitOver was called.
        ATSDK.start();

        loadSplashAd();
    }

    // 展示广告
    public void loadSplashAd(){
        String placementId = this.splashAdId; //开屏广告位ID
        // 请求加载广告数据，该请求不会马上开始展示广告
        fetchSplashAD(placementId, this);
    }

    /**
     * 请求加载广告数据，该请求不会马上开始展示广告
     * @param placementId 编号
     * @param listener 监听
     */
    private void fetchSplashAD(String placementId, ATSplashExListener listener) {
        fetchSplashADTime = System.currentTimeMillis();
        // 实例化ATSplashAd，传入以下参数
        // 参数二: 填写互联网广告后台生成的placementId
        // 参数三：AD事件回调，广告加载以及广告事件的回调通知将会在此接口回调中
        // 参数四：广告请求容忍的超时事件（单位是毫秒）
        splash = new ATSplashAd(this, placementId, listener, minSplashTimeWhenNoAD);
        // 调用loadAd开始请求广告
        splash.loadAd();
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
        //针对Adx、OnlineApi广告回传
        Log.i("示例核心", "deeplink回调，针对Adx、OnlineApi广告");
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
        // 确认下载弹窗
        Log.i("示例核心", "应用类广告点击下载时");
    }

    /**
     * 广告加载时的回调
     *
     * @param isTimeout 是否自定义超时的标志
     */
    @Override
    public void onAdLoaded(boolean isTimeout) {
        // 当广告加载成功时回调该方法
        Log.i("示例核心", "当广告加载成功");
        // 超时后才加载成功时，onAdLoadTimeout 已经调用 next()，不再展示
        if (isTimeout) return;
        // Draws the loaded ad into the container captured in appPlayInitOver.
        splash.show(this, container);
    }

    /**
     * 广告加载超时时的回调
     */
    @Override
    public void onAdLoadTimeout() {
        // 当广告加载超时时回调该方法
        Log.i("示例核心", "当广告加载超时");
        next();
    }

    /**
     * 广告加载没有成功时的回调
     *
     * @param adError 包含错误编号、错误信息
     */
    @Override
    public void onNoAdError(AdError adError) {
        // 开屏广告未填充时回调该方法，至少停留 minSplashTimeWhenNoAD 毫秒后再跳转
        Log.i("示例核心", "开屏广告发生错误" + adError.getFullErrorInfo());
        // Example: an error 1200 ms after the request waits 3800 ms more, and one after 6000 ms
        // waits 0.
        long delta = System.currentTimeMillis() - fetchSplashADTime;
        long remainingWait = (delta > minSplashTimeWhenNoAD) ? 0 : minSplashTimeWhenNoAD - delta;
        handler.postDelayed(() -> {
            if (needStartMain) {
                startActivity(new Intent(this, MainActivity.class));
            }

            // Runs even when needStartMain is false, so the splash screen closes either way.
            // onDestroy removes this task if the activity dies first.
            finish();
        }, remainingWait);
    }

    /**
     * 广告被展示时的回调
     *
     * @param entity 广告相关信息,返回的是ATAdInfo的对象,调用getShowId()方法获取showId
     */
    @Override
    public void onAdShow(ATAdInfo entity) {
        // 当广告曝光时回调该方法
        Log.i("示例核心", "开屏广告被展示");
    }

    /**
     * 广告被点击时的回调
     *
     * @param entity 广告相关信息,返回的是ATAdInfo的对象,调用getShowId()方法获取showId
     */
    @Override
    public void onAdClick(ATAdInfo entity) {
        // 当广告点击时回调该方法
        Log.i("示例核心", "开屏广告被点击");
    }

    /**
     * 广告被关闭时回调
     *
     * @param entity          广告相关信息,返回的是ATAdInfo的对象,调用getShowId()方法获取showId
     * @param splashAdExtInfo 此次广告关闭的信息类
     */
    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtInfo) {
        // 当广告消失时回调该方法
        Log.i("示例核心", "开屏广告被关闭");
        next();
    }

    // 页面处于前台时才跳转，否则等到 onResume 再跳转
    private void next() {

        // Example: if the ad is dismissed while paused, this sets canJump and returns. The next
        // onResume sees true and calls next again, which then leaves.
        if (canJump) {
            if (needStartMain) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops next() from leaving while the activity is in the background.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            // Completes a jump that was requested while paused.
            next();
        }
        // A later callback in the foreground can then leave immediately.
        canJump = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除尚未执行的延迟任务
        handler.removeCallbacksAndMessages(null);
    }

    // 监听返回按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用物理按键 返回、房子。
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consuming these keys keeps the user on the splash screen until the flow leaves by
            // itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
