/* Stand-in for the ad mediation SDK's interstitial events. */
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onInterstitialAdClick();

    void onInterstitialShow();

    void onInterstitialClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
