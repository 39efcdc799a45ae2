/*
 * Wraps one interstitial ad unit for a Unity game. init creates the ad with a listener and starts
 * the first load. show displays the ad as a popup only after a load callback has reported success.
 * Each ad event becomes a JSON message sent to Unity. All state is static and shared: init must
 * run before show, and _bLoaded is set by the load callbacks and cleared by each show.
 */
package com.pelrovel.slime.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.pelrovel.slime.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnifiedInterstitialExpress {
    private static final String TAG = "UnifiedInterstitialExpress";
    private static Activity activity;
    private static boolean _isInit=false;
    private static String _codeId="";
    private static boolean _bLoaded=false;

    private static UnifiedInterstitialAD iad;

    /**
     * Only the first call has effect; later calls, even with another codeId, return early and keep
     * the first ad unit.
     */
    public static void init(String codeId)
    {
        if (_isInit)
            return;

        activity = MainActivity.app;
        _codeId = codeId;
        _isInit = true;
        iad=new UnifiedInterstitialAD(activity,codeId,  new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Both this callback and onVideoCached set the flag and send onLoaded, so Unity
                // may receive onLoaded twice for one load.
                _bLoaded=true;

                calljs("onLoaded");
            }
            @Override
            public void onVideoCached() {
                _bLoaded=true;

                calljs("onLoaded");
            }
            @Override
            public void onNoAD(AdError adError) {
                calljs("onRenderFail");
            }
            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                calljs("onAdShow");
            }

            @Override
            public void onADClicked() {
                calljs("onAdClicked");
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                calljs("onAdDismiss");

                // Loading starts again right after a close, so the next show can succeed without
                // an explicit loadAd call.
                iad.loadAD();
            }
        });

        iad.loadAD();
    }

    public static void loadAd()
    {
         // Does nothing before init, because iad is only created there.
         if (iad!=null)
         {
             iad.loadAD();
         }
    }

    public static void show()
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iad!=null)
                {
                    if (_bLoaded)
                    {
                        // The flag is cleared before showing, so one successful load gives at most
                        // one display; a second show before the next load sends onNoAD.
                        _bLoaded = false;
                        iad.showAsPopupWindow(activity);
                    }
                    else
                    {
                        calljs("onNoAD");
                    }
                }
            }
        });

    }

    private static void calljs(String func,String... exParams)
    {
        final int paramLength = exParams.length;

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", "7");
            jsonObj.put("func", func);
            jsonObj.put("errCode", "0");

            // Extra params are joined with commas and the trailing comma is trimmed, so ("a","b")
            // gives "a,b" and no params gives an empty string.
            String exStr="";
            if(paramLength!=0)
            {
                for(int k=0;k<paramLength;k++){
                    exStr+=exParams[k]+",";//此处情况可以自己更改，改成自己想要的格式
                }
                exStr = exStr.substring(0, exStr.length() - 1);
            }
            jsonObj.put("paramStr", exStr);
            Log.d("calljs ", "bindData : bindData = " + exStr);
            UnityPlayer.UnitySendMessage(MainActivity.goName,"OnAdCallBack",jsonObj.toString());
        } catch (Exception e) {
        }
    }
}
