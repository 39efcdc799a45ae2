/*
 * Stand-in for the ad mediation SDK's interstitial: an orange full-screen placeholder that closes
 * by itself after a few seconds.
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTInterstitialAd extends StandInAd {
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot is ignored in this stub, whereas the SDK sends its settings with the request.
     */
    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        answerLoad(callback::onInterstitialLoadFail, callback::onInterstitialLoad);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        showFullScreen(activity, Color.rgb(230, 126, 34), () -> listener.onInterstitialAdClick(),
                () -> listener.onInterstitialClosed());
        handler.post(() -> listener.onInterstitialShow());
    }
}
