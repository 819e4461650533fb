/*
 * Adds an interstitial ad to the start-up flow. When appData calls appPlayInitOver after a
 * successful config parse, an ad is created with inistAdId only if inistAdState is 1, and this
 * activity receives its callbacks. The ad is shown as soon as it reports that it has loaded. Every
 * other callback only writes a log line.
 */
package cc.zenvorix.owo.inist;

import android.os.Bundle;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

public abstract class inist extends appData implements ATInterstitialListener {

    /**
     * Stays null unless the config had inistAdState equal to 1.
     */
    private ATInterstitial iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void appPlayInitOver() {
        // Keeps the base hook's behaviour before deciding on an ad.
        super.appPlayInitOver();

        //有插屏流程
        if (inistAdState == 1){
            // A missing "inistAdState" parses as 0, so no ad is created or loaded.
            iad = new ATInterstitial(this, inistAdId);
            iad.load();
            iad.setAdListener(this);
        }
        //有插屏流程结束
    }

    @Override
    public void onInterstitialAdLoaded() {
        //加载成功
        Log.i("示例核芯","插屏广告加载成功");
        // iad is non-null here, because only that instance has this listener registered.
        iad.show(this);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        //加载错误信息
        Log.i("示例核芯","插屏广告加载错误"+adError.getFullErrorInfo());
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo entity) {
        Log.i("示例核芯","插屏广告被点击");
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo entity) {
        //广告已展示
        Log.i("示例核芯","插屏广告展示成功");
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo entity) {
        //广告被关闭
        Log.i("示例核芯","插屏广告被关闭");
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo entity) {
        //视频开始播放（仅对视频广告）
        Log.i("示例核芯","插屏广告视频开始");
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
        //视频播放结束（仅对视频广告）
        Log.i("示例核芯","插屏广告视频结束");
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        //视频播放错误（仅对视频广告）
        Log.i("示例核芯","插屏广告视频错误"+adError.getFullErrorInfo());
    }
}
