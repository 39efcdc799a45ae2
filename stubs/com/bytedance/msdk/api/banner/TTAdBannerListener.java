/* Stand-in for the ad mediation SDK's banner events. */
package com.bytedance.msdk.api.banner;

public interface TTAdBannerListener {
    void onAdLeftApplication();

    void onAdOpened();

    void onAdClosed();

    void onAdShow();

    void onAdClicked();
}
