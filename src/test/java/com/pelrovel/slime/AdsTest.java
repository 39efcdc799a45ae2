/*
 * Checks MadManager's banner, interstitial, feed and rewarded video, and the gdt interstitial,
 * under Robolectric. Each test launches MainActivity with start(), moves the main looper on with
 * idle, and reads the game's events from the Unity log through sent and funcs. The idle times are
 * how long each test allows for a load, a show or a close. playVideo also runs a local HTTP server
 * and collects the reward checks that the app posts to it.
 */
package com.pelrovel.slime;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.pelrovel.slime.gdt.UnifiedInterstitialExpress;
import com.pelrovel.slime.mad.MadManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

public class AdsTest extends GameTestBase {
    /**
     * Requires the container to hold exactly one more child than before, and returns that child at
     * index before, where addView appends it; with before 2, the count must be 3 and child 2 is
     * returned.
     */
    static View added(int before) {
        assertEquals(before + 1, MainActivity.container.getChildCount());
        return MainActivity.container.getChildAt(before);
    }

    static void assertIds(JSONObject event, String placementId, int firmId) throws Exception {
        // info arrives as a JSON string nested inside the event, so it is parsed a second time.
        JSONObject info = new JSONObject(event.getString("info"));
        assertEquals(placementId, info.getString("network_placement_id"));
        assertEquals(firmId, info.getInt("network_firm_id"));
    }

    @Test
    public void bannerLoadsShowsHidesAndGoes() throws Exception {
        start();
        MadManager.MADInitBanner(4, "banner-1", 60);
        MadManager.MADLoadBanner();
        // Loading reads true straight after the call, before the looper has run.
        assertTrue(MadManager.MADBannerLoading());
        idle(500);
        assertTrue(MadManager.MADBannerIsReady());
        int before = MainActivity.container.getChildCount();
        MadManager.MADShowBanner(400);
        View banner = added(before);
        idle(100);
        assertEquals(asList("onLoaded", "onShow"), funcs("OnMadAdCallBack"));
        JSONObject shown = sent("OnMadAdCallBack").get(1);
        // The type given to MADInitBanner comes back in every event's type.
        assertEquals(4, shown.getInt("type"));
        assertIds(shown, "banner-1", 15);
        idle(500);
        // After another 500 ms the banner is ready again, yet showing it once more reuses the same
        // view and adds none.
        assertTrue(MadManager.MADBannerIsReady());
        MadManager.MADShowBanner(400);
        assertSame(banner, added(before));

        MadManager.MADHideBanner();
        // Hiding keeps the view in the container and only makes it invisible; removing it detaches
        // it.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        MadManager.MADReshowBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        MadManager.MADRemoveBanner();
        assertNull(banner.getParent());
    }

    @Test
    public void emptyAdUnitIdReportsTheLoadError() throws Exception {
        start();
        MadManager.MADInitBanner(4, "", 60);
        MadManager.MADLoadBanner();
        idle(500);
        JSONObject error = sent("OnMadAdCallBack").get(0);
        assertEquals("onLoadError", error.getString("func"));
        // exStr joins the error code and its message with a comma.
        assertEquals("40001,ad unit id is empty", error.getString("exStr"));
        // A failed load carries an empty placement id and firm id 0.
        assertIds(error, "", 0);
        assertFalse(MadManager.MADBannerIsReady());
        assertFalse(MadManager.MADBannerLoading());
    }

    @Test
    public void interstitialShowsOnceAndCloses() throws Exception {
        start();
        MadManager.MADInitInterAd(3, "inter-1", 60);
        MadManager.MADLoadInter();
        idle(500);
        assertTrue(MadManager.MADIsInterReady());
        MadManager.MADShowInter();
        // Showing the ad uses it up, so it is not ready until the next load finishes.
        assertFalse(MadManager.MADIsInterReady());
        idle(3500);
        // The second onLoaded comes from the next ad's load; onClose follows within 3.5 s.
        assertEquals(asList("onLoaded", "onShow", "onLoaded", "onClose"), funcs("OnMadAdCallBack"));
        assertIds(sent("OnMadAdCallBack").get(3), "inter-1", 15);
    }

    @Test
    public void feedShowsAtTheScreenWidthAndIsRemoved() throws Exception {
        MainActivity main = start();
        MadManager.MADInitFeed(1, "feed-1", 60);
        MadManager.MADLoadFeed();
        idle(500);
        assertTrue(MadManager.MADIsFeedReady());
        int before = MainActivity.container.getChildCount();
        MadManager.MADShowFeed(100);
        View feed = added(before);
        idle(100);
        assertEquals(asList("onLoaded", "onShow"), funcs("OnMadAdCallBack"));
        assertIds(sent("OnMadAdCallBack").get(1), "feed-1", 15);
        idle(500);
        assertTrue(MadManager.MADIsFeedReady());
        MadManager.MADShowFeed(100);
        assertSame(feed, added(before));
        int width = main.getResources().getDisplayMetrics().widthPixels;
        // The feed is as wide as the screen in pixels and 9/16 as tall: 1080 pixels give 1080*9/16
        // = 607 in int math, and the delta of 1 absorbs the lost fraction.
        assertEquals(width, MadManager.MADFeedGetWidth(), 0);
        assertEquals(width * 9 / 16, MadManager.MADFeedGetHeight(), 1);

        MadManager.MADRemoveFeed();
        assertNull(feed.getParent());
    }

    /** Plays a rewarded video through MadManager and returns the requests the server got. */
    static List<String> playVideo(boolean csjIsSend) throws Exception {
        LinkedBlockingQueue<String> posted = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back for MadManager.url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            start();
            MadManager.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/check";
            // The second switch decides whether the reward check is posted, as the two video tests
            // show.
            MadManager.MADVideoCheckSwitch(false, csjIsSend);
            MadManager.MADInitVideo(2, "video-1", 60);
            MadManager.MADLoadVideo("", "user-1");
            idle(500);
            assertTrue(MadManager.MADIsVideoReady());
            MadManager.MADShowVideo("user-1");
            idle(3500);
            List<String> got = new ArrayList<>();
            // SendCheckRequest posts from its own thread, so the first poll waits up to 5 s when a
            // post is expected; after that each poll waits 500 ms, and the first timeout ends the
            // loop, so extra posts are caught too.
            for (String body; (body = posted.poll(got.isEmpty() && csjIsSend ? 5000 : 500, TimeUnit.MILLISECONDS)) != null; ) {
                got.add(body);
            }
            return got;
        } finally {
            server.stop(0);
            // Resetting url keeps later tests from posting to the stopped server.
            MadManager.url = "";
        }
    }

    @Test
    public void rewardedVideoPlaysAndSendsTheRewardForChecking() throws Exception {
        List<String> posted = playVideo(true);
        assertEquals(asList("onLoaded", "onShow", "onLoaded", "onVideoComplete", "onRewardVerify", "onClose"),
                funcs("OnMadAdCallBack"));
        List<JSONObject> events = sent("OnMadAdCallBack");
        String uuid = events.get(0).getString("uuid");
        for (JSONObject event : events) {
            // The preload's onLoaded carries the next ad's id; the shown ad's events keep its own.
            assertEquals(event != events.get(2), uuid.equals(event.getString("uuid")));
        }
        assertIds(events.get(4), "video-1", 15);

        assertEquals(1, posted.size());
        JSONObject reward = new JSONObject(posted.get(0));
        assertEquals("user-1", reward.getString("user_id"));
        // The reward's extra is the shown ad's uuid, which ties the check to its events.
        assertEquals(uuid, reward.getString("extra"));
        assertEquals(15, reward.getInt("adsType"));
    }

    @Test
    public void rewardCheckIsNotSentWhileItsNetworkIsSwitchedOff() throws Exception {
        // With the switch off nothing is posted, but onRewardVerify still reaches the game.
        assertTrue(playVideo(false).isEmpty());
        assertTrue(funcs("OnMadAdCallBack").contains("onRewardVerify"));
    }

    @Test
    public void gdtInterstitialLoadsShowsAndCloses() throws Exception {
        start();
        UnifiedInterstitialExpress.init("gdt-1");
        idle(100);
        UnifiedInterstitialExpress.show();
        idle(3500);
        // The gdt interstitial reports through OnAdCallBack and loads again after its dismissal.
        assertEquals(asList("onLoaded", "onAdShow", "onAdDismiss", "onLoaded"), funcs("OnAdCallBack"));
        // Here type is a string, unlike the int type of MadManager's events.
        assertEquals("7", sent("OnAdCallBack").get(1).getString("type"));
    }
}
