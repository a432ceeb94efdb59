// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): showing puts a plain full-screen
// view over the activity, with a Close button. Image and video differ only in name.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd extends StandInAd<UnifiedVivoInterstitialAdListener> {

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params, listener);
    }

    public void setMediaListener(MediaListener mediaListener) {
    }

    public void loadAd() {
        load(listener::onAdReady, listener::onAdFailed);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        showVideoAd(activity);
    }

    public void showVideoAd(Activity over) {
        makeView(new LinearLayout(over), "插屏广告", listener::onAdShow, listener::onAdClick,
                "关闭", (Runnable) listener::onAdClose);
        showFullScreen(over);
    }
}
