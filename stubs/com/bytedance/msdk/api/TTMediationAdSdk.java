/*
 * Stand-in for the ad mediation SDK's set-up, which can't be had here: initialize completes on the
 * main looper, then the config callbacks registered before it are called.
 */
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class TTMediationAdSdk {
    private static boolean configLoaded;
    private static final Set<TTSettingConfigCallback> waiting = new LinkedHashSet<>();

    public static void initialize(Context context, String appId, String appName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            for (TTSettingConfigCallback callback : waiting) {
                callback.configLoad();
            }
            waiting.clear();
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        if (configLoaded) {
            callback.configLoad();
        } else {
            waiting.add(callback);
        }
    }
}
