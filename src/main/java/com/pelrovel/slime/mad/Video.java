/*
 * Manages one rewarded video ad at a time and reports its events to a script layer as JSON through
 * MadManager.callBack. init must run first because it sets the unit ID, the timeout and the
 * activity. loadAdWithCallback then loads an ad, or waits for the SDK config before loading. step
 * tracks the state: 0 for none, 1 for loading, 2 for cached. A Timer drops step back to 0 if no
 * result arrives within intervalT. showAd moves the cached ad into mttRewardAdUsing and shows it;
 * its listener reports each event and preloads the next ad. Each request gets a fresh tempUuid,
 * and showAd copies it into mUuid. As a result, playback events keep the uuid of the shown ad even
 * after the preload replaces tempUuid.
 */
package com.pelrovel.slime.mad;

import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.pelrovel.slime.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONObject;
import org.json.JSONStringer;


public class Video {
	static String TAG = "MADAD";
	static int network_firm_id = 0;
	static String network_placement_id = "";
	static int type = 2;

	static String mUuid = "";
	static String tempUuid;
	static String mUserid = "";
	static int step = 0;//0:none 1:loading 2:loaded
	/**
	 * init overrides this value in seconds; for example, init(type, id, 30) gives 30000 ms.
	 */
	static int intervalT = 20000; //load timeout
	public static MainActivity activity;
	static String mAdUnitId = "YOUR_REWARD_AD_UNIT_ID";
	static Timer mTimer;
	static TimerTask mTimerTask;
	static TTRewardAd mttRewardAdCache = null;
	static TTRewardAd mttRewardAdUsing = null;
	public static String CreateUUID(){
		// A 36-character random UUID minus its four hyphens leaves 32 hex characters.
		String uuid = UUID.randomUUID().toString().replaceAll("-", "");
		Log.e(TAG,"java video CreateUUID: "+uuid);
		return uuid;
	}

	public static void init(int typeid,String id,int interval){

		mAdUnitId = id;
		intervalT = interval * 1000;
		type = typeid;
		activity = MainActivity.app;
	}
	/**
	 * A new uuid is made for every request, and it is sent with the ad as custom data and media
	 * extra.
	 */
	public static void loadAdWithCallback(String uid,String userid){
		step = 1;
		mUserid = userid;
		tempUuid = CreateUUID();
		//判断config配置是否已加载
		if (TTMediationAdSdk.configLoadSuccess()) {
			Log.e(TAG,"java video load ad 当前config配置存在，直接加载广告");
			loadAd();
		} else {
			Log.e(TAG,"java video load ad 当前config配置不存在，正在请求config配置....");
			TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
		}
	}
	private static void StopLoadTimeOut(){
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask!=null){
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	/**
	 * The timer fires once and only resets step, so isLoading turns false and a new load can
	 * start. The SDK request itself keeps running.
	 */
	private static void StartLoadTimeOut(){
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				step = 0;
				cancel();
			}
		};
		mTimer.schedule(mTimerTask,intervalT);
	}
	public static void loadAd() {
		step = 1;
		// The old timer is stopped before a new one starts, so an earlier timer cannot reset step
		// in the middle of this load.
		StopLoadTimeOut();
		StartLoadTimeOut();
		// The cache is replaced on each load, and an ad already on screen stays referenced in
		// mttRewardAdUsing.
		mttRewardAdCache = new TTRewardAd(activity, mAdUnitId);
		TTVideoOption videoOption = new TTVideoOption.Builder()
				.setMuted(false)//不静音
				.setAdmobAppVolume(0.0f)
				.build();
		// 自定义数据和MediaExtra都携带本次请求的uuid
		Map<String, String> customdata = new HashMap<>();
		customdata.put("pangle",tempUuid);
		customdata.put("gdt",tempUuid);
		final AdSlot.Builder builder = new AdSlot.Builder()
				.setTTVideoOption(videoOption)
				.setUserID(mUserid)//用户id
				.setCustomData(customdata)
				.setMediaExtra(tempUuid)
				.setOrientation(1);//期望视频的播放方向：竖屏
		Log.e(TAG,"java video load start  loadwithId = " + tempUuid);
		mttRewardAdCache.loadRewardAd(builder.build(), new TTRewardedAdLoadCallback() {
			@Override
			public void onRewardVideoLoadFail(AdError adError) {
				// The error code and message become exParams, which calljs joins into exStr.
				step = 0;
				StopLoadTimeOut();
				Log.e(TAG, "java video load RewardVideo ad error : " + adError.code + ", " + adError.message);
				calljs("onLoadError", tempUuid,"",0,""+adError.code,adError.message);
			}

			@Override
			public void onRewardVideoAdLoad() {
				// Readiness waits for the cached callback below, not this one.
				Log.e(TAG, "java video load RewardVideo ad success !");
			}

			/**
			 * 视频缓存到本地的回调，之后广告可以展示
			 */
			@Override
			public void onRewardVideoCached() {
				step = 2;
				StopLoadTimeOut();
				calljs("onLoaded", tempUuid,"",0);
				Log.e(TAG, "java video load RewardVideo ad cached success !");
			}
		});
	}
	public static void showAd(String userid){
			// The uuid is copied before the UI post so that this show is tied to the currently
			// cached request.
			mUuid = tempUuid;
			mUserid = userid;
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// If no ad is cached, the call does nothing. Once an ad is shown, step returns to
				// 0, so isReady stays false until the next ad is cached.
				if(step==2){
					step =0;
					mttRewardAdUsing = mttRewardAdCache;
					mttRewardAdUsing.showRewardAd(activity, mTTRewardedAdListener);
					network_placement_id = mttRewardAdUsing.getAdNetworkRitId();
					network_firm_id = MadManager.GetTopOnId(mttRewardAdUsing.getAdNetworkPlatformId());
				}
			}
		});
	}
	public static boolean isReady(){
		return step==2;
	}

	public  static boolean isLoading(){
		return step==1;
	}

	static TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
		@Override
		public void configLoad() {
			Log.e(TAG,"java video load ad 在config 回调中加载广告");
			loadAd();
		}
	};
	/**
	 * Each extra parameter is appended with a trailing comma, and the last comma is cut off:
	 * ("20001","no fill") gives "20001,no fill". If JSON building throws, no callback is sent.
	 */
	private static void calljs(String func,String uuid,String placementId, int firmId,String ...exParams) {
		int len = exParams.length;
		String exStr = "";
		JSONObject json = new JSONObject();
		try{
			json.put("type",type);
			json.put("func",func);
			json.put("uuid",uuid);
			if(len==0){
				exStr = "";
			}else{
				for(int i=0;i<len;i++){
					exStr+=exParams[i]+",";
				}
				exStr = exStr.substring(0,exStr.length()-1);
			}
			json.put("exStr",exStr);
			JSONStringer jsonStringer = new JSONStringer();
			jsonStringer.object();
			jsonStringer.key("network_placement_id").value(placementId);
			jsonStringer.key("network_firm_id").value(firmId);
			jsonStringer.key("id").value(uuid);
			jsonStringer.endObject();
			json.put("info",jsonStringer);
			Log.d("calljs ", "bindData : bindData = " + exStr);
			MadManager.callBack(json.toString());
		}catch(Exception e){
			
		}
	}
	
	private static TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
		@Override
		public void onRewardedAdShow() {
            //广告开始展示
			calljs("onShow",mUuid,network_placement_id,network_firm_id);
			Log.d(TAG, "java video onRewardedAdShow");
			// step is 0 right after showAd, so the next ad preloads as soon as this one appears
			// unless a load has already started.
			if (step ==0) {
                // 预加载下一个视频
				loadAdWithCallback("",mUserid);
			}
			// The post codes used by this listener are 0 for show, 1 for video complete, 2 for
			// reward verify and 3 for close, each sent with the InitData payload.
			MadManager.post(0,InitData(),network_firm_id);
		}

		@Override
		public void onRewardClick() {
			Log.d(TAG, "java video onRewardClick");
			calljs("onAdClicked",mUuid,network_placement_id,network_firm_id);
		}

		@Override
		public void onRewardedAdClosed() {
			//广告关闭
			Log.d(TAG, "java video onRewardedAdClosed");
			calljs("onClose",mUuid,network_placement_id,network_firm_id);
			MadManager.post(3,InitData(),network_firm_id);
		}

            //广告视频播放完成
		@Override
		public void onVideoComplete() {
			Log.d(TAG, "java video onVideoComplete");
			calljs("onVideoComplete",mUuid,network_placement_id,network_firm_id);
			MadManager.post(1,InitData(),network_firm_id);
		}

		@Override
		public void onVideoError() {//广告素材的加载失败
			Log.d(TAG, "java video onVideoError");
			calljs("onErrorInfo",mUuid,network_placement_id,network_firm_id);
		}

		//激励视频奖励验证回调
		@Override
		public void onRewardVerify(RewardItem rewardItem) {
			Log.d(TAG, "java video onRewardVerify");
			Log.e(TAG,"java video sendwithId = " + mUuid);
			calljs("onRewardVerify",mUuid,network_placement_id,network_firm_id);
			MadManager.post(2,InitData(),network_firm_id);
		}
		@Override
		public void onSkippedVideo() {}
	};
	/**
	 * Builds the payload from the current user, the shown uuid as extra, the firm id as adsType
	 * and the placement id as reward_name. If JSON building fails, it returns "".
	 */
	private static String InitData(){
		JSONObject bindJson = new JSONObject();
		try {
			bindJson.put("user_id",mUserid);
			bindJson.put("extra", mUuid);
			bindJson.put("adsType", network_firm_id);
			bindJson.put("reward_name",network_placement_id);
			return  bindJson.toString();
		} catch (Exception e) {
			return "";
		}

	}

}
