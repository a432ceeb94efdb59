/*
 * Shows the whole game side of the Orange generation: the game starts the SDK on create and hands
 * each resume, pause and destroy to OrangeChannel.
 */
package com.orange.example;

import android.app.Activity;
import android.os.Bundle;

import com.orange.base.OrangeChannel;

/** Example game of the Orange generation: the game's part, and no more. */
public class OrangeGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrangeChannel.orangeStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OrangeChannel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        OrangeChannel.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OrangeChannel.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes to exitGame instead of super, so the activity does not finish by itself.
        OrangeChannel.exitGame(0);
    }
}
