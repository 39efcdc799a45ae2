/*
 * Stand-in for the Unity engine's activity, which can't run here: its content is one solid view
 * standing for the game's surface.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View game = new View(this);
        game.setBackgroundColor(Color.rgb(32, 40, 64));
        setContentView(game);
    }
}
