// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): a native ad is a plain
// VivoNativeExpressView handed to onAdReady, shown once the app attaches it, with a Close button.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoNativeExpressAd extends StandInAd<UnifiedVivoNativeExpressAdListener> {

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, params, listener);
    }

    public void loadAd() {
        load(() -> {
            VivoNativeExpressView nativeView = new VivoNativeExpressView(activity);
            listener.onAdReady(makeView(nativeView, "原生广告", () -> listener.onAdShow(nativeView),
                    () -> listener.onAdClick(nativeView), "关闭", (Runnable) () -> listener.onAdClose(nativeView)));
        }, listener::onAdFailed);
    }
}
