/*
 * Loads one mediated banner ad at a time and places it over the app's container at a vertical
 * offset the caller gives. Load, show, click and close events are reported as JSON through
 * MadManager.callBack. Each load goes into the cache ad. showBannerAd moves the cache ad into the
 * using slot and destroys the previously shown ad, so the next banner can be fetched while one is
 * on screen. step holds the state (0 idle, 1 loading, 2 loaded) and is changed by the load
 * callbacks, the timeout timer and showBannerAd. init must run first, since it sets the activity,
 * container and banner layout the other methods use.
 */
package com.pelrovel.slime.mad;

import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.pelrovel.slime.MainActivity;
import com.pelrovel.slime.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.json.JSONStringer;

public class Banner {
    static String TAG = "MADAD";
	public static MainActivity activity;
    private static View _cacheView;
    
    static String mAdUnitId = "945493677";
    static TTBannerViewAd mTTBannerViewAdUsing;
    static TTBannerViewAd mTTBannerViewAdCache;
    /**
     * The _cache fields describe the loaded banner waiting to be shown. The unsuffixed fields
     * describe the banner on screen and are what show, click and close events report.
     */
    static int network_firm_id_cache;
    static int network_firm_id;
    static String network_placement_id = "";
    static String network_placement_id_cache = "";
    static int type = 4;
    static View bannerView;
    static FrameLayout bannerChild;
    static int _top;
    /**
     * This is the size requested from the ad network; its ratio also sets the on-screen height in
     * showBannerAd.
     */
    static float _bannerRealWidth = 640;
    static float _bannerRealHeight = 100;
    static int step = 0;//0 init,1 loading,2 loaded
    
    static Timer mTimer;
    static TimerTask mTimerTask;
    static int intervalT = 20000;

    private static ViewGroup _container;

    /**
     * Used when the mediation config is not ready yet: once the config arrives, configLoad starts
     * the actual load.
     */
    static TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "java banner load ad 在config 回调中加载广告");
            //config配置拉取成功，此时去请求广告
            loadBannerAd();
        }
    };

    public static void init(int adType,String adId,int delayTime)
    {
        mAdUnitId = adId;
        // delayTime is in seconds, so 20 becomes the 20000 ms load timeout.
        intervalT=delayTime*1000;
        type = adType;
        _container = MainActivity.container;
        activity = MainActivity.app;
        // The banner layout is inflated once and reused; each shown ad view is placed in its
        // banner_container child.
        bannerView = LayoutInflater.from(activity).inflate(R.layout.activity_banner, null);
        bannerChild = bannerView.findViewById(R.id.banner_container);
    }

    public static void loadAdWithCallback() {
        //开始加载，标示为 加载中
        step = 1;

        if (TTMediationAdSdk.configLoadSuccess()) {
            //Config配置存在，直接加载广告
            Log.e(TAG, "java banner load ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            //Config配置不存在，正在请求config，请求完成后会加载广告
            Log.e(TAG, "java banner load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Cancels and nulls both the timer and its task, so an earlier timer cannot later reset step
     * during a newer load.
     */
    private static void StopLoadTimeOut() {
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
     * If a load neither succeeds nor fails within intervalT ms, the task resets step to 0 on the
     * timer's thread. The state then no longer reads as loading, and a new load can be requested.
     */
    private static void StartLoadTimeOut() {
        mTimer = new Timer();

        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                step = 0;//init
                this.cancel();
            }
        };
        mTimer.schedule(mTimerTask, intervalT);
    }
    
    public static void loadBannerAd() {
    	step = 1;//start load
    	StopLoadTimeOut();
        StartLoadTimeOut();

        // Each call builds a new cache ad; a previously loaded cache ad that was not yet shown is
        // replaced.
        mTTBannerViewAdCache = new TTBannerViewAd(activity, mAdUnitId);

        mTTBannerViewAdCache.setRefreshTime(0);
        mTTBannerViewAdCache.setAllowShowCloseBtn(true);

        mTTBannerViewAdCache.setTTAdBannerListener(ttAdBannerListener);

        final AdSlot adSlot = new AdSlot.Builder()
                .setBannerSize(6)
                .setImageAdSize((int) _bannerRealWidth, (int) _bannerRealHeight)
                .build();
        Log.e(TAG, "java banner load start ");
        mTTBannerViewAdCache.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
            	step = 0;//init
            	StopLoadTimeOut();
                Log.e(TAG, "java banner load ad error : " + adError.code + ", " + adError.message);
                // No ad was filled, so the placement id is empty and the firm id is 0; the error
                // code and message go into exStr as "code,message".
                calljs("onLoadError","",0,adError.code+"",adError.message);
            }

            @Override
            public void onAdLoaded() {
            	step = 2;//loaded
            	StopLoadTimeOut();
                Log.e(TAG, "java banner load success ");

                // The view is held until showBannerAd attaches it. onLoaded carries the cache ids,
                // so the caller learns which network filled the slot.
                _cacheView = mTTBannerViewAdCache.getBannerView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    _cacheView.setForegroundGravity(Gravity.BOTTOM);
                network_placement_id_cache = mTTBannerViewAdCache.getAdNetworkRitId();
                network_firm_id_cache = MadManager.GetTopOnId(mTTBannerViewAdCache.getAdNetworkPlatformId());
                calljs("onLoaded",network_placement_id_cache,network_firm_id_cache);
            }
        });
    }
    
    public static void showBannerAd(int top) {
    	_top = top;
        activity.runOnUiThread(new Runnable() {
            public void run() {
            	// Nothing is shown unless a banner is loaded; callers can check isBannerReady
            	// first.
            	if (step == 2)
            	{
            		step = 0;//init
            		if (mTTBannerViewAdUsing != null)
            			mTTBannerViewAdUsing.destroy();
            		mTTBannerViewAdUsing = mTTBannerViewAdCache;//using <- cache
                    mTTBannerViewAdCache=null;//cache null
                	network_placement_id = network_placement_id_cache;
                	network_firm_id = network_firm_id_cache;
                	
                	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    bannerChild.removeAllViews();
                    params.gravity = Gravity.BOTTOM;
                    bannerChild.addView(_cacheView, params);
            		                    
                    bannerView.setVisibility(View.VISIBLE);
                    
                    // The height scales the 100:640 requested ratio to the container width. For
                    // example, a 1080-pixel-wide container gives 168.75. With top 500 the banner
                    // moves to y = 500 - 168 = 332, so top marks its bottom edge.
                    float bannerHeight = _bannerRealHeight/_bannerRealWidth*_container.getWidth();
                    String top_pos = "top=" + _top+ ",bannerHeight="+ bannerHeight ;
                    Log.e(TAG, "java banner show " +top_pos);
                    _top -= (int)bannerHeight;
            		bannerView.setTranslationX(0);
            		bannerView.setTranslationY(_top);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // removeBannerAd undoes this add; a banner still on screen keeps its place.
                    if (bannerView.getParent() == null)
                        _container.addView(bannerView, layoutParams);
            	}
            }
        });
    }
    
    public static void removeBannerAd(){
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Removes the ad view and detaches the layout without destroying the using ad;
                // showBannerAd adds the layout back on the next show.
                bannerChild.removeAllViews();
                _container.removeView(bannerView);
            }
        });
        
    }
    
    public static void reshowBannerAd() {
       
        // Only changes visibility: no reload happens, and the attached layout keeps its position.
        // hideBannerAd is the counterpart.
        activity.runOnUiThread(new Runnable() {
        	public void run() {
        		if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                }
        	}
        });
    }
    
    public static void hideBannerAd() {
        activity.runOnUiThread(new Runnable() {
        	public void run() {
        		if (bannerView != null) {
                    bannerView.setVisibility(View.INVISIBLE);
                }
                
        	}
        });
    }

    /**
     * True only between a successful load and the next show or new load.
     */
    public static boolean isBannerReady()
    {
    	if (step == 2)
    		return true;
    	
        return false;
    }
    
    /**
     * True from the start of a load until it succeeds, fails or times out.
     */
    public static boolean isBannerLoading()
    {
    	if (step == 1)
    		return true;
    	
        return false;
    }

    static TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "java banner onAdLeftApplication");
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "java banner onAdClosed");
            calljs("onClose",network_placement_id,network_firm_id);
        }

        @Override
        public void onAdShow() {
        	// step is 0 right after showBannerAd, so displaying a banner preloads the next one. If
        	// a load is already running or finished, nothing new starts.
        	if (step == 0)//when not show request:reload
    		{
        		loadAdWithCallback();
    		}
            Log.d(TAG, "java banner onShow");
            calljs("onShow",network_placement_id,network_firm_id);
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "java banner onAdClicked");
            calljs("onAdClicked",network_placement_id,network_firm_id);
        }
    };

    /**
     * Sends an object with type, func, exStr and info to MadManager.callBack. exStr joins the
     * extra params with commas, so ("a","b") gives "a,b".
     */
    private static void calljs(String func,String network_placement_id,int network_firm_id, String... exParams)
    {
        final int paramLength = exParams.length;

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", type);
            jsonObj.put("func", func);
            String exStr="";
            if(paramLength!=0)
            {
                for(int k=0;k<paramLength;k++){
                    exStr+=exParams[k]+",";//此处情况可以自己更改，改成自己想要的格式
                }
                exStr = exStr.substring(0, exStr.length() - 1);
            }
            jsonObj.put("exStr", exStr);

            JSONStringer jsonStrObject = new JSONStringer();
            jsonStrObject.object();
            jsonStrObject.key("network_placement_id");
            jsonStrObject.value(network_placement_id);
            jsonStrObject.key("network_firm_id");
            jsonStrObject.value(network_firm_id);
            jsonStrObject.endObject();
            // info carries the ids as JSON text built by JSONStringer.
            jsonObj.put("info", jsonStrObject);
            Log.d("calljs ", "bindData : bindData = " + exStr);
            MadManager.callBack(jsonObj.toString());
        } catch (Exception e) {
        }
    }
}
