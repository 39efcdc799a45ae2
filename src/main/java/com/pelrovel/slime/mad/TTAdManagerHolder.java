package com.pelrovel.slime.mad;

import android.content.Context;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.pelrovel.slime.Constants;

/**
 * Sets the ad mediation SDK up once; the ads' config callbacks load them when it is ready.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context) {
        // Only the first call initializes; later calls return at once and their context is not
        // used.
        if (sInit)
            return;
        TTMediationAdSdk.initialize(context, Constants.MAD_APPID, Constants.MAD_APP_NAME);
        sInit = true;
    }
}
