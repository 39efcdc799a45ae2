/*
 * Stand-in for the Unity engine's UnityPlayer, which can't run here: the game receives nothing,
 * so each message to it is logged under the tag "Unity" instead.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity would call method on the GameObject of that name; this stub only logs.
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
