/*
 * Part of the stand-in for the ad mediation SDK (com.bytedance.msdk), which can't be had here:
 * what every stand-in ad shares. No ad network is asked. A load answers on the main looper after
 * LOAD_MS and fails for an empty ad unit id; a shown ad is a plain placeholder, one solid colour
 * for each kind of ad.
 */
package com.bytedance.msdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.function.Consumer;

public abstract class StandInAd {
    protected static final long LOAD_MS = 200;
    protected static final long SHOW_MS = 3000;
    protected final Context context;
    protected final String adUnitId;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected StandInAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    /** Drops what this ad still had to answer. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    protected void answerLoad(Consumer<AdError> failed, Runnable loaded) {
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                failed.accept(new AdError(40001, "ad unit id is empty"));
            } else {
                loaded.run();
            }
        }, LOAD_MS);
    }

    /** A frame holding one solid view of the given size in pixels (or MATCH_PARENT). */
    protected View placeholder(int color, int width, int height) {
        FrameLayout frame = new FrameLayout(context);
        View ad = new View(context);
        ad.setBackgroundColor(color);
        frame.addView(ad, new FrameLayout.LayoutParams(width, height));
        return frame;
    }

    /** Posts shown each time the view is attached to a window, and runs clicked on a click. */
    protected void report(View view, Runnable shown, Runnable clicked) {
        view.setOnClickListener(v -> clicked.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A full-screen placeholder that closes by itself after SHOW_MS, then runs closed. */
    protected void showFullScreen(Activity activity, int color, Runnable clicked, Runnable closed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        View ad = placeholder(color, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ad.setOnClickListener(v -> clicked.run());
        dialog.setContentView(ad);
        dialog.show();
        handler.postDelayed(() -> {
            dialog.dismiss();
            closed.run();
        }, SHOW_MS);
    }
}
