/* Stand-in for the AnyThink ad SDK (an ad service, not served here): no ad network behind it. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main looper: an empty placement id fails, any other loads. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onInterstitialAdLoadFail(new AdError("load failed: empty placement id"));
            } else {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    /** Shows a placeholder ad in a dialog: a tap on it is a click, the close button closes it. */
    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo();
        Dialog dialog = new Dialog(activity);
        TextView ad = new TextView(activity);
        ad.setText("插屏广告 " + placementId);
        ad.setTextSize(28);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(0xFFFFD54F);
        ad.setPadding(48, 96, 48, 96);
        ad.setOnClickListener(v -> listener.onInterstitialAdClicked(info));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(ad);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> listener.onInterstitialAdClose(info));
        dialog.show();
        listener.onInterstitialAdShow(info);
    }
}
