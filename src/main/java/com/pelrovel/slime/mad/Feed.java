/*
 * Loads one express native (feed) ad through the mediation SDK, renders it off-screen, and later
 * places it in the activity's container at a vertical offset. Each event goes to Unity as JSON
 * through MadManager.callBack. All state is static and shared, and step is 0 when idle, 1 while a
 * load or render is pending, and 2 once a rendered view can be shown. init must run first, because
 * it sets the unit id, the timeout and the views. A load fills the cache slot, showAd moves the
 * cached ad into the in-use slot, and a shown ad starts the next load early when step is back at
 * 0.
 */
package com.pelrovel.slime.mad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.pelrovel.slime.MainActivity;
import com.pelrovel.slime.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.json.JSONStringer;

public class Feed
{
    /**
     * Load state read by isReady and isLoading: 0 is idle or failed, 1 is loading or waiting for
     * render, 2 is rendered and showable. It is written from SDK callbacks, the Timer thread and
     * the UI thread.
     */
    static int step = 0;
    static String TAG = "MADAD";
    /**
     * Ids of the ad on screen, copied from the cache fields in showAd and sent with click and show
     * events.
     */
    static String network_placement_id = "";
    static int network_firm_id = 0;
    static View feedView;
    /**
     * Measured size of the attached express view, set in showAd and returned by getWidth and
     * getHeight; both are 0 until a view is shown.
     */
    static int _width, _height;
    static TTNativeAd nativeAd;
    /**
     * Sent as the "type" field of every callback message; init overwrites it.
     */
    static int type = 1;
    static String mAdUnitId = "YOUR_AD_UNIT_ID";


    /**
     * Ids of the ad that finished loading but is not shown yet, used for load and render-fail
     * events.
     */
    static String network_placement_id_cache = "";
    static int network_firm_id_cache = 0;


    /**
     * Render size from onRenderSuccess; showAd scales by heightCache/widthCache, so the 1, 1 start
     * gives a square view before any render.
     */
    static float _widthCache = 1, _heightCache = 1;
    static int _top;
    private static ViewGroup _container;
    /**
     * Rendered express view of the cached ad, which showAd puts into feedChild.
     */
    static View loadView;
    /**
     * Two slots: the cache holds the ad being loaded and the using slot holds the ad on screen.
     */
    static TTUnifiedNativeAd mTTAdNativeCache;
    static TTUnifiedNativeAd mTTAdNativeUsing;
    static FrameLayout feedChild;

    public static MainActivity activity;


    /**
     * Reads MainActivity.app and MainActivity.container, so both must be set before this call.
     * _time is in seconds, so 20 gives a 20000 ms load timeout.
     */
    public static void init(int _type, String value, int _time) {
        mAdUnitId = value;
        intervalT = _time * 1000;
        type = _type;
        activity = MainActivity.app;
        _container = MainActivity.container;
        feedView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.listitem_ad_native_express, null);
        // Frame inside feedView that holds the ad view; showAd refills it and removeAd empties it.
        feedChild = feedView.findViewById(R.id.iv_listitem_express);



    }

    /**
     * Used when the SDK config is not loaded yet; the load starts once configLoad is called.
     */
    static TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "java feed load 在config 回调中加载广告");
            loadFeedAd();
        }
    };

    public static void loadAdWithCallback(){
        // Set before the config check, so a load that waits on config already counts as loading.
        step = 1;
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "java feed load 当前config配置存在，直接加载广告");
            loadFeedAd();
        } else {
            Log.e(TAG, "java feed load 当前config配置不存在，正在请求config配置....");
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
     * After intervalT ms the task only resets step to 0. The SDK request keeps running, so a late
     * onAdLoaded can still bind and render the ad.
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

    public static void loadFeedAd() {
        step = 1;
        // Stopping first leaves only one timer alive when loads are repeated.
        StopLoadTimeOut();
        StartLoadTimeOut();
        // Each load puts a fresh ad object in the cache slot; the using slot is untouched, so a
        // shown ad stays up.
        mTTAdNativeCache = new TTUnifiedNativeAd(activity, mAdUnitId);
        TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption();
        // Only one ad is asked for, so onAdLoaded reads just list.get(0).
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)
                .setAdStyleType(1)
                .setImageAdSize((int) UIUtils.getScreenWidthDp(activity), 0)
                .setAdCount(1)
                .build();


        Log.e(TAG, "java feed load start");
        mTTAdNativeCache.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                // Data arriving is not the end of the load: step stays 1 until the render callback
                // sets it to 2 or 0.
                StopLoadTimeOut();
                if (list == null || list.isEmpty()) {
                    Log.e(TAG, "java feed load on FeedAdLoaded: ad is null!");
                    step = 0;
                    return;
                }



                //返回的单个素材资源
                nativeAd = list.get(0);
                if (nativeAd != null) {
                    network_placement_id_cache = nativeAd.getAdNetworkRitId();
                    // The platform id goes through GetTopOnId, so an unmapped platform reports
                    // firm id 0.
                    network_firm_id_cache = MadManager.GetTopOnId(nativeAd.getAdNetworkPlatformId());
                    bindData(nativeAd);
                    Log.e(TAG, "java feed load ok");
                    calljs("onLoaded", network_placement_id_cache, network_firm_id_cache);

                }
                else{
                    step = 0;
                    Log.e(TAG, "java feed load null");
                    calljs("onLoadError", "", 0);
                }
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                step = 0;
                StopLoadTimeOut();
                Log.e(TAG, "java feed load ad error : " + adError.code + ", " + adError.message);
                // exStr becomes "code,message"; for example, code 5 with message "no fill" gives
                // "5,no fill".
                calljs("onLoadError", "", 0, adError.code + "", adError.message);
            }


        });
    }

    /**
     * Detaches the ad without destroying it or changing step, so a ready cached ad can still be
     * shown later.
     */
    public static void removeAd(){
        activity.runOnUiThread(new Runnable() {
            public void run() {

           if (feedChild != null)
                feedChild.removeAllViews();
            if (feedView != null)
                _container.removeView(feedView);
            }});
    }

    /**
     * Runs on the UI thread and does nothing unless step is 2. Step is set to 0 first, so a second
     * call before the next load does nothing.
     */
    public static void showAd(int top){
        _top = top;
        activity.runOnUiThread(new Runnable() {
            public void run() {

        if (feedView == null)
        {
            Log.e(TAG, "java feed show feedView = null");
            return;
        }

        if (step != 2) return;

        step = 0;

        // The previous on-screen ad is destroyed only here, when a new one replaces it.
        if (mTTAdNativeUsing != null)
            mTTAdNativeUsing.destroy();
        mTTAdNativeUsing = mTTAdNativeCache;
        mTTAdNativeCache = null;
        network_placement_id = network_placement_id_cache;
        network_firm_id = network_firm_id_cache;

        int width = FrameLayout.LayoutParams.MATCH_PARENT, height = FrameLayout.LayoutParams.WRAP_CONTENT;

        // When the render size is MATCH_PARENT by WRAP_CONTENT, the default params are kept instead
        // of scaling.
        if (_widthCache == FrameLayout.LayoutParams.MATCH_PARENT && _heightCache == FrameLayout.LayoutParams.WRAP_CONTENT) {

        }
        else {
            // Scales to the container width and keeps the render's aspect ratio: a 1080 px
            // container with a 640 by 360 render gives height 1080*360/640 = 607 after truncation.
            width = _container.getWidth();
            height = (int)(width * _heightCache / _widthCache);
        }

        Log.e(TAG, "java feed show  :width = " + _widthCache + ",height = " + _heightCache);

        if (loadView != null) {
            // Attaches the view only if it has no parent; a view that is already attached keeps
            // its old params and measured size.
            if (loadView.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                feedChild.removeAllViews();
                feedChild.addView(loadView, params);

                // UNSPECIFIED with size 0 lets the view report the size it wants, and that size is
                // what getWidth and getHeight return.
                loadView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                _height = loadView.getMeasuredHeight();
                _width = loadView.getMeasuredWidth();
                Log.e(TAG, "show feed  :_width = " + _width + ",_height = " + _height);
            }
        }


        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        Log.e(TAG, "java feed show _top = : " + _top);

        // The feed layer fills the container and is shifted down by top pixels instead of being
        // positioned by margins.
        feedView.setTranslationY(_top);

        // Added only once; later shows only move and refill it.
        if (feedView.getParent() == null)
            _container.addView(feedView, layoutParams);

            }});

    }

    public static float getWidth() {
        return _width;
    }

    public static float getHeight() {
        return _height;
    }

    public static boolean isReady(){
        return step == 2;
    }
    public static boolean isLoading(){
        return step == 1;
    }


    /**
     * Sets the dislike, express and video listeners before render, since render results arrive
     * only through nativeExpressListener.
     */
    private static void bindData(TTNativeAd ad) {
        if (ad == null) return;

        if (ad.hasDislike()) {
            // 给Ad设置dislike回调
            ad.setDislikeCallback(activity, new TTDislikeCallback() {

                @Override
                public void onSelected(int i, String s) {
                    // Picking a dislike reason takes the ad off screen without changing step.
                    removeAd();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
        }

        ad.setTTNativeAdListener(nativeExpressListener);
        ad.setTTVideoListener(nativeVideoListener);

        // The outcome comes back through onRenderSuccess or onRenderFail.
        ad.render();
    }




    static TTVideoListener nativeVideoListener = new TTVideoListener() {

        @Override
        public void onVideoStart() {
            Log.d(TAG, "onFeedVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "onFeedVideoPause");
        }

        @Override
        public void onVideoResume() {
            Log.d(TAG, "onFeedVideoResume");

        }

        @Override
        public void onVideoCompleted() {
            Log.d(TAG, "onFeedVideoCompleted");
        }

        @Override
        public void onVideoError(AdError adError) {
            Log.d(TAG, "onFeedVideoError");
        }
    };

    static TTNativeExpressAdListener nativeExpressListener = new TTNativeExpressAdListener() {
        @Override
        public void onRenderFail(View view, String s, int fail) {
            // Reports the cached ids, with exStr built as "fail,s" from the error code and text.
            step = 0;
            Log.e(TAG, "java feed onRenderFail");
            calljs("onRenderFail", network_placement_id_cache, network_firm_id_cache, fail + "", s);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            Log.e(TAG, "java feed onRenderSuccess");
            step = 2;
            // Takes the view from nativeAd, the last loaded ad, and falls back to step 0 if there
            // is none.
            loadView = nativeAd.getExpressView();
            if (loadView == null) step = 0;
            _widthCache = width;
            _heightCache = height;
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "java feed onAdClicked");
            // Click and show events carry the ids of the ad on screen, not those of any newer
            // cached ad.
            calljs("onAdClicked", network_placement_id, network_firm_id);
        }

        @Override
        public void onAdShow() {
            // Starts the next load as soon as an ad shows, unless a load is already pending or
            // ready.
            if (step == 0)
            {
                loadAdWithCallback();//提前加载
            }
            Log.e(TAG, "java feed onAdShow");
            calljs("onShow", network_placement_id, network_firm_id);
        }
    };


    /**
     * Builds a message with type, func, exStr and info, then sends it to Unity. If any step
     * throws, the exception is swallowed and that event is not delivered.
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
                // Drops the trailing comma, so "a," + "b," becomes "a,b"; with no exParams exStr
                // stays empty.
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

            // info is JSON text that holds the network placement id and the firm id.
            jsonObject.put("info", jsonStringer);

            Log.d("calljs ", "bindData : bindData = " + exStr);

            MadManager.callBack(jsonObject.toString());
        }
        catch (Exception exception)
        {

        }

    }

}
