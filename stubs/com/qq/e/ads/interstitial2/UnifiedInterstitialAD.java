/*
 * Stand-in for the GDT SDK's interstitial, which can't be had here: a load answers on the main
 * looper (an empty position id has no ad); shown, it is a red placeholder popup that closes by
 * itself after a few seconds.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final long SHOW_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "position id is empty"));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void showAsPopupWindow(Activity activity) {
        Dialog dialog = new Dialog(activity);
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(192, 57, 43));
        ad.setMinimumHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
        ad.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(ad);
        dialog.show();
        handler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        handler.postDelayed(() -> {
            dialog.dismiss();
            listener.onADClosed();
        }, SHOW_MS);
    }
}
