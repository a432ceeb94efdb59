/*
 * Shows the Vioo launch screen and, once it reports the audit and auth flags, stores them and
 * starts the channel, tracking and ad managers in that order. Each lifecycle callback is passed to
 * the ViooChannel singleton after its super call, and back presses go to the channel's exit flow.
 */
package com.orange.example;

import android.app.Activity;
import android.os.Bundle;

import com.orange.core.FloatBallListener;
import com.orange.core.ViooAdManager;
import com.orange.core.ViooChannel;
import com.orange.core.ViooLaunchScreen;
import com.orange.core.ViooTjManager;

/** Example game of the Vioo generation: the game's part, and no more. */
public class ViooGameActivity extends Activity implements FloatBallListener {

    public boolean isAudit;
    public boolean authSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing else is set up until the launch screen calls back. The channel receives the
        // audit flag and this activity as its float ball listener.
        ViooLaunchScreen.openLaunchScreen(this, (isAudit, authSwitch) -> {
            this.isAudit = isAudit;
            this.authSwitch = authSwitch;
            ViooChannel.getInstance().init(this, isAudit, this);
            ViooTjManager.getInstance().init(this);
            ViooAdManager.getInstance().init(this);
        });
    }

    @Override
    public void backHomeClicked() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ViooChannel.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViooChannel.getInstance().onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViooChannel.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViooChannel.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViooChannel.getInstance().onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back alone never finishes the activity; whether
        // the game ends is left to exitGame.
        ViooChannel.getInstance().exitGame(this);
    }
}
