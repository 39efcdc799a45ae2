/*
 * Stand-in for the OpenInstall SDK, whose attribution server can't be had here: the install's
 * channel and bind data come from the system properties openinstall.channel and openinstall.data,
 * and the answer arrives on the main looper.
 */
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
        // Nothing to set up: no server is asked.
    }

    public static void getInstall(AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(
                new AppData(System.getProperty("openinstall.channel"), System.getProperty("openinstall.data"))));
    }
}
