// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): the view of a native template ad.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class VivoNativeExpressView extends LinearLayout {

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
