/*
 * Loads and shows one interstitial ad through the mediation SDK and reports its events to Unity as
 * JSON via MadManager.callBack. It uses the same step protocol as the feed code: 0 is idle, 1 is
 * loading and 2 is loaded. A timer resets step to 0 if a load runs past intervalT. init must run
 * before loading, since it sets the unit id and the activity. showAd moves the loaded ad from the
 * cache slot to the in-use slot and shows it, and network ids are read only when the ad appears.
 */
package com.pelrovel.slime.mad;

import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.pelrovel.slime.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.json.JSONStringer;

public class Inter
{
    /**
     * Written from SDK callbacks, the Timer thread and the UI thread; isReady and isLoading read
     * it.
     */
    static int step = 0;
    static String TAG = "MADAD";
    /**
     * Ids of the ad last shown, filled in onInterstitialShow and reused by click and close events.
     */
    static String network_placement_id = "";
    static int network_firm_id = 0;
    static int type = 3;
    public static MainActivity activity;
    /**
     * The cache slot holds the ad being loaded; showAd hands it to the using slot, which the
     * listener reads at show time.
     */
    static TTInterstitialAd mInterstitialAdCache;
    static TTInterstitialAd mInterstitialAdUsing;



    public static void init(int _type, String value, int _time) {
        mAdUnitId = value;
        // _time is in seconds, so 30 becomes a 30000 ms load timeout.
        intervalT = _time * 1000;
        type = _type;
        activity = MainActivity.app;
    }

    static TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "java inter load ad 在config 回调中加载广告");
            loadInteractionAd();
        }
    };

    public static void loadAdWithCallback(){
        // Set before the config check, so a load that waits on config counts as loading.
        step = 1;
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "java inter load ad 当前config配置存在，直接加载广告");
            loadInteractionAd();
        } else {
            Log.e(TAG, "java inter load ad 当前config配置不存在，正在请求config配置....");
            //注册配置加载回调
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    static int intervalT = 20000;
    static TimerTask mTimerTask;
    static Timer mTimer;
    private static void StopLoadTimeOut(){
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * On expiry the task only sets step to 0. The SDK load keeps running, and a late
     * onInterstitialLoad sets step back to 2.
     */
    private static void StartLoadTimeOut(){
        mTimer = new Timer();
        mTimerTask=new TimerTask(){
            @Override
            public void run(){
                step = 0;
                this.cancel();
            }
        };
        mTimer.schedule(mTimerTask,intervalT);
    }


    public static void loadInteractionAd() {


        step = 1;
        // Stopping first makes a new load replace any running timer instead of adding a second
        // one.
        StopLoadTimeOut();
        StartLoadTimeOut();


            // Each load overwrites the cache slot with a new ad object.
            mInterstitialAdCache = new TTInterstitialAd(activity, mAdUnitId);

        AdSlot slot = new AdSlot.Builder()
                .setImageAdSize(400, 400)
                .build();



        Log.e(TAG, "java inter load start ");
        mInterstitialAdCache.loadAd(slot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                step = 0;
                StopLoadTimeOut();
                Log.e(TAG, "java inter load error : " + adError.code + ", " + adError.message);
                calljs("onLoadError", "", 0, adError.code + "", adError.message);
            }

            @Override
            public void onInterstitialLoad() {
                // There is no render step here, so a finished load is ready to show at once. The
                // load event carries empty ids because they are only read at show time.
                step = 2;
                StopLoadTimeOut();
                Log.e(TAG, "java inter load success ");
                calljs("onLoaded", "", 0);
            }
        });
    }

    static TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialAdClick() {
            Log.d(TAG, "java inter onAdClicked");
            calljs("onAdClicked", network_placement_id, network_firm_id);
        }

        @Override
        public void onInterstitialShow() {
            Log.d(TAG, "java inter onShow");
            // Ids come from the ad being shown, so the later click and close events report the
            // same network.
            network_placement_id = mInterstitialAdUsing.getAdNetworkRitId();
            network_firm_id = MadManager.GetTopOnId(mInterstitialAdUsing.getAdNetworkPlatformId());
            // showAd has already set step to 0, so this preloads the next ad unless another load
            // has started since.
            if (step == 0)
            {
                loadAdWithCallback();//提前加载
            }
            calljs("onShow", network_placement_id, network_firm_id);
        }

        @Override
        public void onInterstitialClosed() {
            Log.d(TAG, "java inter onAdClosed");
            calljs("onClose", network_placement_id, network_firm_id);
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "java inter onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
        }
    };
        static String mAdUnitId = "YOUR_AD_UNIT_ID";

    /**
     * Runs on the UI thread and returns silently unless step is 2. Step goes to 0 before showing,
     * so each loaded ad is shown at most once.
     */
    public static void showAd(){
        activity.runOnUiThread(new Runnable() {
            public void run() {


        if (step != 2) return;

        step = 0;

        mInterstitialAdUsing = mInterstitialAdCache;
        mInterstitialAdCache = null;

        // The listener is attached just before showing, so its callbacks read mInterstitialAdUsing
        // after it has been set.
        mInterstitialAdUsing.setTTAdInterstitialListener(interstitialListener);
        mInterstitialAdUsing.showAd(activity);

            }
        });
    }

    public static boolean isReady(){
        return step == 2;
    }
    public static boolean isLoading(){
        return step == 1;
    }

    /**
     * Same message format as the feed code: exParams are joined with commas into exStr, the ids go
     * into info, and an exception drops the message.
     */
    private static void calljs(String func, String placementId,int firmId, String...exParams)
    {
        int len = exParams.length;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("func", func);


            String exStr = "";
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    exStr += exParams[i] + ",";
                }
                exStr = exStr.substring(0, exStr.length()-1);
            }
            jsonObject.put("exStr", exStr);


            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            jsonStringer.key("network_placement_id");
            jsonStringer.value(placementId);
            jsonStringer.key("network_firm_id");
            jsonStringer.value(firmId);
            jsonStringer.endObject();

            jsonObject.put("info", jsonStringer);

            Log.d("calljs ", "bindData : bindData = " + exStr);


            MadManager.callBack(jsonObject.toString());
        }
        catch (Exception exception)
        {

        }

    }

}
