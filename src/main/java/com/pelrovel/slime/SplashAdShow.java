/*
 * Shows a splash ad as an overlay on the main activity's window and removes it when the ad ends or
 * fails. showSplash must run first: it records the activity, inflates the layout, builds the
 * ATSplashAd with a listener and attaches the layout through AddAdToView. The static fields
 * splashAd, view, mainApp and container are shared by these methods, so only one splash is tracked
 * at a time and a new call overwrites the old references. Both onNoAdError and onAdDismiss end in
 * jumpToMainActivity, which detaches the overlay on the UI thread and destroys the ad.
 */
package com.pelrovel.slime;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

public class SplashAdShow {

    static ATSplashAd splashAd;
    static View view;
    static MainActivity mainApp;
    /**
     * Never set, so it stays false and only the null check on view stops a second removal.
     */
    static boolean hasHandleJump;
    private static View _parentView;
    private static ViewGroup container;


    public static void showSplash(MainActivity mainActivity) {
        mainApp = mainActivity;
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //  可以替换掉layout文件，但需要把控件的id设置下列固定值
        view =  inflater.inflate(R.layout.splash_ad_show,null);
        FrameLayout splashAdContainer = view.findViewById(R.id.splash_ad_container);

        //设置开屏广告容器控件的大小
        ViewGroup.LayoutParams layoutParams = splashAdContainer.getLayoutParams();
        // The container takes the full screen width and 85% of the height, truncated to an int.
        // For a 2000-pixel-tall display that gives (int)(1700.0) = 1700 pixels.
        layoutParams.width = mainApp.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int)(mainApp.getResources().getDisplayMetrics().heightPixels*0.85);

        // Request details for the Toutiao network, handed to ATSplashAd together with the TopOn
        // placement ID.
        ATMediationRequestInfo info = new TTATRequestInfo("YOUR_TT_APP_ID", "YOUR_TT_SPLASH_ID", false);
        info.setAdSourceId("YOUR_AD_SOURCE_ID");
        splashAd = new ATSplashAd(mainApp, splashAdContainer, Constants.TOP_ON_SPLASH_ID, info,new ATSplashAdListener(){

            @Override
            public void onAdLoaded() {
                Log.i("SplashAdShowActivity", "onAdLoaded---------");
            }

            @Override
            public void onNoAdError(AdError adError) {
                // When no ad can be shown, the overlay is removed at once, so the game is not left
                // behind an empty container.
                Log.i("SplashAdShowActivity", "onNoAdError---------"+":"+adError.printStackTrace());
                jumpToMainActivity();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                Log.i("SplashAdShowActivity", "onAdShow:\n" + entity.toString());

            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                Log.i("SplashAdShowActivity", "onAdClick:\n" + entity.toString());
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                Log.i("SplashAdShowActivity", "onAdDismiss:\n" + entity.toString());
                // A closed or skipped ad takes the same removal path as a failed load.
                jumpToMainActivity();
            }

            @Override
            public void onAdTick(long l) {
                Log.i("SplashAdShowActivity", "onAdTick---------\u951b\ufffd"+l);
            }

        });

        AddAdToView();
    }

    /**
     * Attaches the inflated layout to the decor view of MainActivity.app; addView takes the inflated
     * layout as is.
     */
    static void AddAdToView() {
        // Reads the decor view from MainActivity.app rather than from mainApp, so MainActivity.app
        // must already be set when this runs.
        _parentView = MainActivity.app.getWindow().getDecorView();
        if (_parentView instanceof ViewGroup){
            container = (ViewGroup)_parentView;
        }
        // addView is posted to the UI thread, because Android views may be changed only on that
        // thread.
        mainApp.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.addView(view);
            }
        });
    }

    /**
     * Optional manual skip control: a five-second countdown that updates once per second and a tap
     * handler, both leading to removal. Nothing calls it.
     */
    private void skipViewSetting() {
        final TextView skipView = mainApp.findViewById(R.id.splash_ad_skip);
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, using integer division; for example, 4999 ms shows
                // as 4.
                skipView.setText((millisUntilFinished / 1000) + " | \u74ba\u5ba0\ufffd?");
            }

            @Override
            public void onFinish() {
                jumpToMainActivity();
            }
        };
        timer.start();
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMainActivity();
            }
        });

    }

    public static void jumpToMainActivity() {
            // The null check skips removal only after an earlier call's posted runnable has run
            // and cleared view.
            if(!hasHandleJump && view != null) {
                mainApp.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                        view = null;
                    }
                });
            }
        // The ad is destroyed on the calling thread right away, without waiting for the posted
        // removal.
        if (splashAd != null) {
            splashAd.onDestory();
        }

    }
}
