// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): showing puts a plain full-screen
// view over the activity; its Close button closes, and its Watched button marks the video seen
// (onRewardVerify) and then closes.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd extends StandInAd<UnifiedVivoRewardVideoAdListener> {

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, params, listener);
    }

    public void setMediaListener(MediaListener mediaListener) {
    }

    public void loadAd() {
        load(listener::onAdReady, listener::onAdFailed);
    }

    public void showAd(Activity over) {
        Runnable watched = () -> {
            listener.onRewardVerify();
            listener.onAdClose();
        };
        makeView(new LinearLayout(over), "激励视频", listener::onAdShow, listener::onAdClick,
                "关闭", (Runnable) listener::onAdClose, "看完视频", watched);
        showFullScreen(over);
    }
}
