/*
 * Static reward-video entry points that return at once without doing anything.
 */
package com.pelrovel.slime.ks;

import android.app.Activity;

public class KSMain {
    public static Activity activity;

    public static void initRewardVideo(String s, String tag) {
    }

    public static void requestRewardVideo(long id) {
    }

    public static void showRewardVideo() {
    }
}
