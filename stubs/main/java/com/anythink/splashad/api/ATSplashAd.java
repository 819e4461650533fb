/* Stand-in for the AnyThink ad SDK (an ad service, not served here): no ad network behind it. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {

    private final String placementId;
    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Answers later on the main looper: an empty placement id has no fill, any other loads. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onNoAdError(new AdError("no fill: empty placement id"));
            } else {
                listener.onAdLoaded(false);
            }
        });
    }

    /** Puts a placeholder ad into the container; a tap on it is a click and closes the ad. */
    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = new ATAdInfo();
        TextView ad = new TextView(activity);
        ad.setText("广告 " + placementId);
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFFE65100);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            listener.onAdClick(info);
            container.removeView(ad);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow(info);
    }
}
