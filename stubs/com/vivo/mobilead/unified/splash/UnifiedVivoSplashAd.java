// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): a splash is a plain view handed
// to onAdReady with a Skip button; once the app attaches it, a countdown of COUNTDOWN_MS ends in
// onAdTimeOver unless it was skipped or clicked away first.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoSplashAd extends StandInAd<UnifiedVivoSplashAdListener> {

    public static final long COUNTDOWN_MS = 5000;

    private boolean isOver = false;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params, listener);
    }

    public void loadAd() {
        Runnable shown = () -> {
            listener.onAdShow();
            MAIN.postDelayed(() -> over(listener::onAdTimeOver), COUNTDOWN_MS);
        };
        load(() -> listener.onAdReady(makeView(new LinearLayout(activity), "开屏广告", shown,
                () -> over(listener::onAdClick), "跳过", (Runnable) () -> over(listener::onAdSkip))), listener::onAdFailed);
    }

    // Only the first way out is reported.
    private void over(Runnable report) {
        if (!isOver) {
            isOver = true;
            report.run();
        }
    }
}
