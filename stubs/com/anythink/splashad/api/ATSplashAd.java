/*
 * Stand-in for the TopOn SDK's splash, which can't be had here: it loads at once on the main
 * looper (an empty placement id has no ad), then shows a teal placeholder in the container, ticks
 * once a second and is dismissed after about five seconds.
 */
package com.anythink.splashad.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private static final long SHOW_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(Context context, ViewGroup container, String placementId, ATMediationRequestInfo fallback,
                      ATSplashAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("4001", "placement id is empty"));
                return;
            }
            listener.onAdLoaded();
            ATAdInfo info = new ATAdInfo(placementId);
            View ad = new View(context);
            ad.setBackgroundColor(Color.rgb(22, 160, 133));
            ad.setOnClickListener(v -> listener.onAdClick(info));
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdShow(info);
            for (long left = SHOW_MS - 1000; left > 0; left -= 1000) {
                long tick = left;
                handler.postDelayed(() -> listener.onAdTick(tick), SHOW_MS - left);
            }
            handler.postDelayed(() -> listener.onAdDismiss(info), SHOW_MS);
        });
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
