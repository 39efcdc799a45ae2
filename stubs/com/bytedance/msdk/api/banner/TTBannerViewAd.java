/*
 * Stand-in for the ad mediation SDK's banner: a green placeholder as wide as its parent and as
 * high as the requested image, that reports onAdShow when attached and onAdClicked on a click.
 */
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTBannerViewAd extends StandInAd {
    private int refreshTime;
    private boolean allowShowCloseBtn;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        this.allowShowCloseBtn = allow;
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTAdBannerLoadCallBack callBack) {
        answerLoad(callBack::onAdFailedToLoad, () -> {
            bannerView = placeholder(Color.rgb(46, 160, 67), ViewGroup.LayoutParams.MATCH_PARENT, slot.imgAcceptedHeight);
            report(bannerView, () -> listener.onAdShow(), () -> listener.onAdClicked());
            callBack.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }
}
