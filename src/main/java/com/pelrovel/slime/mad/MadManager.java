/*
 * Static entry points that forward Unity calls to the Banner, Inter, Feed and Video ad modules and
 * send their JSON events back to Unity. The class also maps mediation platform ids to firm ids and
 * filters check requests by ad type, URL and per-network switches.
 */
package com.pelrovel.slime.mad;

import com.pelrovel.slime.MainActivity;
import com.unity3d.player.UnityPlayer;

public class MadManager {
    public static MainActivity app;

    public static void InitSdk() {


    }

    public static void callBack(String str) {
        // Delivers the message to the OnMadAdCallBack method of the Unity object named
        // MainActivity.goName.
        UnityPlayer.UnitySendMessage(MainActivity.goName, "OnMadAdCallBack", str);
    }


    /**
     * Set by MADVideoCheckSwitch; in post, isSendGdt gates firm id 8 and isSendCsj gates firm id
     * 15.
     */
    public static boolean isSendGdt = false;
    public static boolean isSendCsj = false;
    public static int sendType = 2;
    public static String url = "";

    /**
     * Sends a check request only when _type equals sendType, url is not empty and the firm's
     * switch is on; firm ids other than 15 and 8 are not gated. For example, with sendType 2,
     * _type 2, firm id 15 and isSendCsj false, it returns without sending.
     */
    public static void post(int _type, String placement_id, int firm_id)
    {
        if (sendType != _type) return;
        if (url.isEmpty()) return;
        if (firm_id == 15 && !isSendCsj) {
            return;
        }
        else if (firm_id == 8&& !isSendGdt) {
            return;
        }


        // app is read here, so it must be set before any post gets past the checks.
        app.SendCheckRequest(url, placement_id);

    }



    //banner
    public static void MADInitBanner(int type, String value, int intervalTime) {
        Banner.init(type, value, intervalTime);
    }
    public static void MADLoadBanner() {
        Banner.loadAdWithCallback();
    }
    public static void MADShowBanner(int top) {
        Banner.showBannerAd(top);
    }
    public static void MADRemoveBanner() {
        Banner.removeBannerAd();
    }
    public static void MADHideBanner() {
        Banner.hideBannerAd();
    }
    public static void MADReshowBanner() {
        Banner.reshowBannerAd();
    }
    public static boolean MADBannerIsReady() {
      return Banner.isBannerReady();
    }

    public static boolean MADBannerLoading() {
        return Banner.isBannerLoading();
    }


    //inter
    public static void MADInitInterAd(int type, String value, int intervalTime) {
        Inter.init(type, value, intervalTime);
    }
    public static void MADLoadInter() {
        Inter.loadAdWithCallback();
    }
    public static void MADShowInter() {
        Inter.showAd();
    }

    public static boolean MADIsInterReady() {
        return Inter.isReady();
    }
    public static boolean MADIsInterLoading() {
        return Inter.isLoading();
    }


    //feed
    public static void MADInitFeed(int type, String value, int intervalTime) {
        Feed.init(type, value, intervalTime);
    }
    public static void MADLoadFeed() {
        Feed.loadAdWithCallback();
    }
    public static void MADShowFeed(int top) {
        // top becomes the feed layer's Y translation in pixels.
        Feed.showAd(top);
    }
    public static void MADRemoveFeed() {
        Feed.removeAd();
    }

    public static boolean MADIsFeedReady() {
        return Feed.isReady();
    }
    public static boolean MADIsFeedLoading() {
        return Feed.isLoading();
    }

    public static float MADFeedGetWidth() {
        // Size measured by the last MADShowFeed; it is 0 before any feed is shown.
        return Feed.getWidth();
    }
    public static float MADFeedGetHeight() {
        return Feed.getHeight();
    }




    public static void MADVideoCheckSwitch(boolean _gdtIsSend, boolean _csjIsSend) {
        isSendGdt = _gdtIsSend;
        isSendCsj = _csjIsSend;
    }

    //video
    public static void MADInitVideo(int type, String value, int intervalTime) {
        Video.init(type, value, intervalTime);
    }
    public static void MADLoadVideo(String value, String str) {
        Video.loadAdWithCallback(value, str);
    }
    public static void MADShowVideo(String str) {
        Video.showAd(str);
    }
    public static boolean MADIsVideoReady() {
        return Video.isReady();
    }
    public static boolean MADIsVideoLoading() {
        return Video.isLoading();
    }

    /**
     * Maps a mediation platform id to the firm id used in callbacks: 1 gives 15, 3 gives 8, 6
     * gives 22, 7 gives 28, and any other id gives 0.
     */
    public static int GetTopOnId(int id)
    {
        switch (id){
            case 1:
                //穿山甲
                return 15;
            case 3:
                //广点通
                return 8;
            case 6:
                return 22;
            case 7:
                return 28;
            default:
                return 0;
        }
    }


}
