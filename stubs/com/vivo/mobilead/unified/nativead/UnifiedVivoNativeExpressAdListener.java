// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): native template ad events.
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView view);
    void onAdClick(VivoNativeExpressView view);
    void onAdShow(VivoNativeExpressView view);
    void onAdClose(VivoNativeExpressView view);
    void onAdFailed(VivoAdError error);
}
