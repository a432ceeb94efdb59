package com.orange.core.ad;

import android.app.Activity;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseChannel;

/**
 * Internal test channel for packages that match no channel suffix: initChannel reports success at
 * once, with no channel SDK involved.
 */
public class ViooLocalChannal extends ViooBaseChannel {

    @Override
    public void initChannel(Activity activity, ViooInitListener cb) {
        cb.initResult(true);
    }

    @Override
    public void requestPermissions(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void exitGame(Activity activity) {

    }

    @Override
    public void moreAction() {

    }
}
