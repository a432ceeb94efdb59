// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): the result of VivoAdManager.init.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();
    void failed(VivoAdError adError);
}
