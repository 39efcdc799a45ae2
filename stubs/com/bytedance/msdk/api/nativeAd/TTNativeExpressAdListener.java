/* Stand-in for the ad mediation SDK's express ad events. */
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener {
    void onRenderFail(View view, String message, int code);

    void onRenderSuccess(View view, float width, float height);

    void onAdClick();

    void onAdShow();
}
