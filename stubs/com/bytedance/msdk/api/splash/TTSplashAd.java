/*
 * Stand-in for the ad mediation SDK's splash: a yellow placeholder filling its container, dismissed
 * after a few seconds. A timeout shorter than the load answers onAdLoadTimeout.
 */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTSplashAd extends StandInAd {
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the fallback request, whereas the SDK uses it to load from that one
     * network while its config is not yet loaded.
     */
    public void loadAd(AdSlot slot, PangleNetworkRequestInfo fallback, TTSplashAdLoadCallback callback, int timeoutMs) {
        if (timeoutMs < LOAD_MS) {
            handler.postDelayed(callback::onAdLoadTimeout, timeoutMs);
        } else {
            answerLoad(callback::onSplashAdLoadFail, callback::onSplashAdLoadSuccess);
        }
    }

    public void showAd(ViewGroup container) {
        View ad = placeholder(Color.rgb(241, 196, 15), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        report(ad, listener::onAdShow, listener::onAdClicked);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.postDelayed(listener::onAdDismiss, SHOW_MS);
    }
}
