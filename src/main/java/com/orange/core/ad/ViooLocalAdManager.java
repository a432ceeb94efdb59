/*
 * Maps ViooAdManager's ad list onto OrangeAd's simulated ads: each LocalAd forwards open and close
 * to one shared OrangeAd and relays its callbacks to the caller's ViooAdListener.
 */
package com.orange.core.ad;

import android.app.Activity;

import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeTools;
import com.orange.base.ad.OrangeAd;
import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.tool.ViooTool;

/**
 * Internal test ad manager for packages that match no channel suffix. Its banner, interstitial and
 * reward are OrangeAd's simulated ones, with OrangeAd's layouts; init reports success at once.
 */
public class ViooLocalAdManager extends ViooBaseAdManager {

    // OrangeAd shows its views through OrangeTools.mActivity.
    private OrangeAd mOrangeAd = new OrangeAd();

    @Override
    public void init(Activity activity, String adInfo, ViooInitListener listener) {
        mActivity = activity;
        // OrangeAd reads the activity from OrangeTools, so it is set before any ad can open.
        OrangeTools.mActivity = activity;
        // List order matters: ViooAdManager opens the first ready match, and IMAGE_INTERS is the
        // only ad here that serves INTERSTITIAL positions.
        mAdList.add(new LocalAd(ViooAdType.BANNER));
        mAdList.add(new LocalAd(ViooAdType.IMAGE_INTERS));
        mAdList.add(new LocalAd(ViooAdType.REWARD));
        // Reported synchronously, before init returns.
        listener.initResult(true);
    }

    //模拟广告，总是可以打开
    private class LocalAd extends ViooBaseAd {

        LocalAd(ViooAdType adType){
            type = adType;
            // Starts as loaded and never changes state, since loading is a no-op.
            adState = ViooAdState.LOAD_SUCCESS;
        }

        @Override
        public void loadAd() {

        }

        @Override
        public boolean isAdReady() {
            // Always ready, so for interstitials only the interval gate in ViooAdManager limits
            // opening.
            return true;
        }

        @Override
        public void openAd(final ViooAdListener listener) {
            adListener = listener;
            // Adapts OrangeAd's callback; event enums are passed on by their constant name.
            OrangeAdCallback callback = new OrangeAdCallback() {
                @Override
                public void onClose(boolean isRewardValid) {
                    listener.onClose(isRewardValid);
                }
                @Override
                public void onError(String msg) {
                    listener.onError(msg);
                }
                @Override
                public void onEvent(OrangeADEvet adEvent) {
                    listener.onEvent(adEvent.name());
                }
            };
            if (type == ViooAdType.BANNER){
                // The banner takes no callback, so the listener hears nothing for it.
                mOrangeAd.openBanner();
            }else if (type == ViooAdType.REWARD){
                mOrangeAd.openRewadVideo(callback);
            }else{
                mOrangeAd.openInterstitial(callback);
                // Saved after opening so the next interstitial waits out the interval from now.
                ViooTool.saveIntertitialOpendRecord();
            }
        }

        @Override
        public void closeAd() {
            // Only the banner can be closed from here; other types ignore closeAd.
            if (type == ViooAdType.BANNER){
                mOrangeAd.closeBanner();
            }
        }
    }
}
