/* Stand-in for the ad mediation SDK's native ad loader: a load brings one TTNativeAd. */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

import java.util.Collections;

public class TTUnifiedNativeAd extends StandInAd {
    public TTUnifiedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        answerLoad(callback::onAdLoadedFial,
                () -> callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context, adUnitId, slot))));
    }
}
