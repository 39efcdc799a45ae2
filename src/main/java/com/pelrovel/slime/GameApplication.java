/*
 * Starts app-wide services when a process is created and records install attribution for later
 * readers. onCreate keeps the application context in a static field and runs
 * TTAdManagerHolder.init in every process. It sets up OpenInstall only when isMainProcess finds
 * this process named after the package. The OpenInstall callback then fills the static json with
 * errCode "0", the bound data and the channel code. Until a callback with non-empty data arrives,
 * json stays null, so readers must check for null.
 */
package com.pelrovel.slime;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.pelrovel.slime.mad.TTAdManagerHolder;

import org.json.JSONObject;

public class GameApplication extends Application {
    public static Context context;
    public static JSONObject json = null;
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // This runs before the main-process check, so secondary processes also call it.
        TTAdManagerHolder.init(this);

        if (isMainProcess()) {
            // 初始化Open Install
            OpenInstall.init(this);

            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData data) {
                    // With no install data, json is left as it was, which is null on a fresh
                    // start.
                    if (data == null || data.isEmpty()){
                        return;
                    }
                    //获取渠道代码
                    String channelCode = data.getChannel();
                    //获取绑定数据
                    String bindData = data.getData();
                    json = new JSONObject();
                    try {
                        Log.d("onCreate OpenInstall", "bindData : bindData = " + bindData);
                        json.put("errCode", "0");
                        json.put("bindData",bindData);
                        json.put("channelCode",channelCode);
                    }catch (Exception e)
                    {

                    }
                }
            });
        }

    }

    public boolean isMainProcess() {
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by its pid. A process whose name differs from the package name, such
        // as one with a ":remote" suffix, yields false. A pid missing from the list also yields
        // false.
        for (RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }
}
