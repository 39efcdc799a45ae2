/*
 * Stand-in for the ad mediation SDK's rewarded video: a purple full-screen placeholder that
 * "plays" for a few seconds, then completes, grants the reward and closes.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.graphics.Color;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTRewardAd extends StandInAd {
    public TTRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        answerLoad(callback::onRewardVideoLoadFail, () -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        showFullScreen(activity, Color.rgb(142, 68, 173), listener::onRewardClick, () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
        });
        handler.post(listener::onRewardedAdShow);
    }
}
