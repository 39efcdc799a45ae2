/*
 * Stand-in for the ad mediation SDK's native express ad: render() makes a blue placeholder at the
 * requested width in dp (a height of 0 asks for the ad's own, 16:9) and reports it with its size;
 * attached it reports onAdShow, clicked onAdClick. It offers no dislike.
 */
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;
import com.bytedance.msdk.api.TTDislikeCallback;

public class TTNativeAd extends StandInAd {
    private final AdSlot slot;
    private TTNativeExpressAdListener listener;
    private TTVideoListener videoListener;
    private TTDislikeCallback dislikeCallback;
    private View expressView;

    TTNativeAd(Context context, String adUnitId, AdSlot slot) {
        super(context, adUnitId);
        this.slot = slot;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
        this.videoListener = listener;
    }

    public void render() {
        float width = slot.imgAcceptedWidth;
        float height = slot.imgAcceptedHeight > 0 ? slot.imgAcceptedHeight : width * 9 / 16;
        float density = context.getResources().getDisplayMetrics().density;
        expressView = placeholder(Color.rgb(52, 120, 219), (int) (width * density), (int) (height * density));
        report(expressView, () -> listener.onAdShow(), () -> listener.onAdClick());
        handler.post(() -> listener.onRenderSuccess(expressView, width, height));
    }

    public View getExpressView() {
        return expressView;
    }
}
