package com.pelrovel.slime;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelrovel.slime.mad.MadManager;
import com.pelrovel.slime.mad.Splash;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The launcher activity hosting the game. It lays the ad container over the game's view, hands
 * itself to the ad and WeChat helpers, and shows the launch splash ad.
 */
public class MainActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and null before that; WXPayEntryActivity sends pay results to the game
     * through it.
     */
    public static MainActivity app;
    /**
     * Full-size layer over the game's view, into which Banner and Feed add their views.
     */
    public static ViewGroup container;
    /**
     * The game object that receives every UnitySendMessage; the game sets it.
     */
    public static String goName;
    public String wxAppId = Constants.WX_APP_ID;
    public String wxPartner = Constants.WX_PAY_PARTNER_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        MadManager.app = this;
        // Sets WXUtility.api, which WXEntryActivity needs, so WeChat answers can be handled only
        // once this activity has been created.
        WXUtility.wxInit(this);

        container = new RelativeLayout(this);
        // addContentView adds the layer after the game's view in the content frame, so whatever
        // Banner and Feed put here draws over the game.
        addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Splash.showSplash(this);
    }

    /**
     * Has no target until the game sets goName.
     */
    public void callUnityFunc(String func, String msg) {
        UnityPlayer.UnitySendMessage(goName, func, msg);
    }

    /**
     * Posts the reward data (JSON) to the game's server at url, off the main thread, and logs the
     * answer's status.
     */
    public void SendCheckRequest(final String url, final String data) {
        // Android throws NetworkOnMainThreadException for network calls on the main thread, hence
        // the thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // The header names UTF-8, so the body below is encoded the same way.
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(data.getBytes("UTF-8"));
                    out.close();
                    // getResponseCode waits for the answer; its status is only logged, and the
                    // game hears nothing of it.
                    Log.d(Constants.LOG_TAG, "SendCheckRequest " + url + " : " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure, such as a malformed url or no server, ends here and is only
                    // logged.
                    Log.e(Constants.LOG_TAG, "SendCheckRequest " + url + " failed", e);
                }
            }
        }).start();
    }
}
