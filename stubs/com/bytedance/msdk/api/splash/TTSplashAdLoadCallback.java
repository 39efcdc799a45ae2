/* Stand-in for the ad mediation SDK's splash load answers. */
package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

public interface TTSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError adError);

    void onAdLoadTimeout();

    void onSplashAdLoadSuccess();
}
