// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): a banner is a plain view handed to
// onAdReady, shown once the app attaches it, with a Close button.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoBannerAd extends StandInAd<UnifiedVivoBannerAdListener> {

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(activity, params, listener);
    }

    public void loadAd() {
        load(() -> listener.onAdReady(makeView(new LinearLayout(activity), "横幅广告",
                listener::onAdShow, listener::onAdClick, "关闭", (Runnable) listener::onAdClose)), listener::onAdFailed);
    }
}
