/*
 * Shows a splash ad over the main activity at startup and removes it when the ad ends or fails.
 * showSplash inflates a layout, sizes its container to the full screen width and 85% of the
 * height, and requests the ad with a 3000 ms timeout. On success the ad is drawn into that
 * container, and the inflated view is added to the window's decor view on the UI thread. Load
 * failure, timeout, skip and dismiss all go to goToMainActivity, which removes the view and
 * destroys the ad. All state is static, and showSplash must run first because the later methods
 * read mainApp and view.
 */
package com.pelrovel.slime.mad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.pelrovel.slime.MainActivity;
import com.pelrovel.slime.R;


public class Splash{
	static TTSplashAd mTTSplashAd;//穿山甲开屏广告
    //开屏广告加载的超时时间，到达超时时间后执行后面的代码逻辑，保证App的正常开启
    private static final int AD_TIME_OUT = 3000;
    static boolean mHasLoaded;
    static MainActivity mainApp;
	static String TAG = "MSplash";
	//开屏广告加载后展示的view
	static View view;
    /**
     * The container inside the inflated layout that the SDK renders the ad into.
     */
    private static FrameLayout mSplashContainer;
	/**
	 * Shared by every splash request; only skip and dismiss end the splash, while click and show
	 * just log.
	 */
	static TTSplashAdListener mSplashAdListener = new TTSplashAdListener() {
        /**
         * 广告被点击时回调
         **/
        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
        }

        /**
         * 广告展示时回调
         **/
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        /**
         * 广告被跳过时回调
         **/
        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            goToMainActivity();
        }

        /**
         * 倒计时结束时回调
         **/
        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
            goToMainActivity();
        }
    };
	public static void  showSplash(MainActivity main){
        LayoutInflater inflater = (LayoutInflater)main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.splash_ad_show, null);

        mSplashContainer = view.findViewById(R.id.splash_ad_container);
        // 广告容器占满屏宽、屏高的85%
        ViewGroup.LayoutParams layoutParams = mSplashContainer.getLayoutParams();
        layoutParams.width = main.getResources().getDisplayMetrics().widthPixels;
        // The height is truncated to an int, so a 1920 px tall screen gives (int)(1920 * 0.85) =
        // 1632 px.
        layoutParams.height = (int) (main.getResources().getDisplayMetrics().heightPixels * 0.85);
        // Kept so that SDK callbacks can post view changes back to the UI thread.
        mainApp = main;
        mTTSplashAd = new TTSplashAd(main, "YOUR_SPLASH_AD_UNIT_ID");
		mTTSplashAd.setTTAdSplashListener(mSplashAdListener);
		// 设置广告请求参数AdSlot
		AdSlot adSlot = new AdSlot.Builder()
				.setImageAdSize(1080, 1920)
				.build();
        PangleNetworkRequestInfo mPangleNetworkRequestInfo = new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID","YOUR_PANGLE_SPLASH_AD_UNIT_ID");
       // Exactly one of the three callbacks below ends the request: failure and timeout close the
       // splash, and success shows the ad.
       mTTSplashAd.loadAd(adSlot, mPangleNetworkRequestInfo, new TTSplashAdLoadCallback(){
           //广告加载失败，回调该方法
           @Override
           public void onSplashAdLoadFail(AdError adError)
           {
               Log.d(Splash.TAG,adError.message);
               mHasLoaded = true;
               Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
               goToMainActivity();
           }
           //广告加载超时的回调
           @Override
           public void onAdLoadTimeout() {
               mHasLoaded = true;
               Log.i(TAG,"\ufffd?\u5c4f\u5e7f\u544a\u52a0\u8f7d\u8d85\ufffd?.......");
               goToMainActivity();
           }
           //广告加载成功，展示广告
           @Override
           public void onSplashAdLoadSuccess()
           {
               // The ad is rendered into the container first, and then the whole inflated view is
               // attached to the window.
               if (mTTSplashAd != null) {
                   mTTSplashAd.showAd(mSplashContainer);
				   AddAdToView();
               }
               Log.e(TAG, "load splash ad success ");
           }
       }, AD_TIME_OUT);

	}
    private static View _parentView;

	private static ViewGroup container;
	/**
	 * The view is added through runOnUiThread because the view hierarchy may only be changed on
	 * the UI thread.
	 */
	static void AddAdToView(){
           //把广告view加入到窗口的DecorView中
            _parentView = MainActivity.app.getWindow().getDecorView();
            if (_parentView instanceof ViewGroup) {
                container = (ViewGroup) _parentView;
            }


	 mainApp.runOnUiThread(new Runnable(){
			 public  void  run() {
                  container.addView(view);
			    }
			});	
    }




	static boolean hasHandleJump = false;
	/**
	 * Nulling view on the UI thread makes a later call skip the removal, but the ad is destroyed
	 * on every call.
	 */
	public static void goToMainActivity(){
		if(!hasHandleJump) {
			if (view != null) {
				mainApp.runOnUiThread(new Runnable(){
						public  void  run() {
							// container stays null if AddAdToView never ran, for example when
							// loading failed before any ad was shown.
							if(container!=null)
								container.removeView(view);
							view = null;
						}
					});
			}		
		}
		if(mTTSplashAd !=null){
			mTTSplashAd.destroy();
		}
	}
}
