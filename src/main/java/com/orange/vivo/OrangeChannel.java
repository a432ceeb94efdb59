/*
 * Connects the vivo union SDK to the channel lifecycle. initChannel reports privacy consent,
 * registers an account callback whose handlers are empty and starts login; cb is never called.
 * exitGame shows the SDK's exit dialog and ends the process on confirm. The resume, pause, destroy
 * and permission hooks do nothing.
 */
package com.orange.vivo;

import android.app.Activity;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseChannel;
import com.orange.core.tool.ViooTool;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class OrangeChannel extends ViooBaseChannel {

    @Override
    public void initChannel(Activity activity, ViooInitListener cb) {
        VivoUnionSDK.onPrivacyAgreed(activity);
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            public void onVivoAccountLogin(String openid, String token, String vivotoken) {
            }
            public void onVivoAccountLogout(int result) {
            }
            public void onVivoAccountLoginCancel() {
            }
        });
        VivoUnionSDK.login(activity);
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void exitGame(Activity activity) {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            public void onExitConfirm() {
                // System.exit ends the process at once, without running the activity's lifecycle
                // callbacks.
                System.exit(0);
            }
            public void onExitCancel() {
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void moreAction() {
        // Shows only a placeholder toast through ViooTool, which needs ViooTool.mActivity to be
        // set.
        ViooTool.toast("努力开发，敬请期待!");
    }

    @Override
    public void requestPermissions(Activity activity) {

    }
}
