package com.orange.core.base;

import android.app.Activity;

import com.orange.core.ViooInitListener;

/**
 * Channel SDK wrapper, created reflectively by ViooChannel from ViooParams.mChannelPath, so it
 * needs a public no-arg constructor.
 */
public abstract class ViooBaseChannel {

    public abstract void initChannel(Activity activity, ViooInitListener cb);
    public abstract void requestPermissions(Activity activity);

    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);
    public abstract void exitGame(Activity activity);
    public abstract void moreAction();
}
