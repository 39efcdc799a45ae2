/*
 * Checks what launching the app sets up: the ad SDK's config, install attribution in
 * GameApplication.json (passed in through the openinstall.* system properties), the globals set in
 * MainActivity.onCreate, and the splash overlays on the window's decor view.
 */
package com.pelrovel.slime;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.pelrovel.slime.mad.MadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AppTest extends GameTestBase {
    @Before
    public void noAttributionYet() {
        // json is static and outlives each test, so it is cleared first.
        GameApplication.json = null;
    }

    @After
    public void clearInstall() {
        // Clearing both properties keeps a later test from seeing attribution.
        System.clearProperty("openinstall.channel");
        System.clearProperty("openinstall.data");
    }

    @Test
    public void appStartSetsUpAdsAndKeepsTheInstallAttribution() throws Exception {
        System.setProperty("openinstall.channel", "store7");
        System.setProperty("openinstall.data", "{\"inviter\":\"42\"}");
        start();
        assertTrue(TTMediationAdSdk.configLoadSuccess());
        assertEquals("0", GameApplication.json.getString("errCode"));
        assertEquals("store7", GameApplication.json.getString("channelCode"));
        // bindData keeps the attribution data as a raw string and does not parse it.
        assertEquals("{\"inviter\":\"42\"}", GameApplication.json.getString("bindData"));
    }

    @Test
    public void installWithoutAttributionLeavesJsonNull() {
        start();
        assertNull(GameApplication.json);
    }

    @Test
    public void mainScreenLaysTheAdLayerAndEndsTheLaunchSplash() {
        // Nulling api first proves that onCreate sets it.
        WXUtility.api = null;
        MainActivity main = start();
        assertSame(main, MainActivity.app);
        assertSame(main, MadManager.app);
        assertNotNull(WXUtility.api);
        ViewGroup content = main.findViewById(android.R.id.content);
        assertSame(content, MainActivity.container.getParent());

        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int bare = decor.getChildCount();
        // The launch splash adds one view to the decor within 500 ms and removes it before 3.5 s.
        idle(500);
        assertEquals(bare + 1, decor.getChildCount());
        idle(3000);
        assertEquals(bare, decor.getChildCount());
    }

    @Test
    public void topOnSplashOverlaysTheWindowUntilDismissed() {
        MainActivity main = start();
        // Waiting 4 s lets the launch splash finish before this splash is counted.
        idle(4000);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int bare = decor.getChildCount();
        SplashAdShow.showSplash(main);
        assertEquals(bare + 1, decor.getChildCount());
        idle(4000);
        assertEquals(bare + 1, decor.getChildCount());
        idle(1500);
        // The overlay is added at once, still there after 4 s, and gone by 5.5 s.
        assertEquals(bare, decor.getChildCount());
    }
}
