package com.pelrovel.slime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does and reads what the game received. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static MainActivity start() {
        // Set before the activity is built, so messages sent during start already go to "Game",
        // the name sent() matches.
        MainActivity.goName = "Game";
        // setup() runs create, start and resume, as a launch does.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock and runs what falls due, so timed ads finish
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The messages the game object received through method, oldest first. */
    static List<JSONObject> sent(String method) throws Exception {
        List<JSONObject> got = new ArrayList<>();
        String prefix = "Game." + method + " ";
        // Each UnitySendMessage is logged under the tag Unity as "Object.method message", e.g.
        // Game.onWXPay {"errCode":"-2"}.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                // A message that isn't JSON throws here and fails the test.
                got.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return got;
    }

    /** The func of each ad event sent to callback, in order. */
    static List<String> funcs(String callback) throws Exception {
        List<String> got = new ArrayList<>();
        for (JSONObject event : sent(callback)) {
            got.add(event.getString("func"));
        }
        return got;
    }
}
