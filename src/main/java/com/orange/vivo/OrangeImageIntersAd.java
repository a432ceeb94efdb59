/*
 * An image interstitial on vivo. loadAd builds a new UnifiedVivoInterstitialAd and requests it,
 * unless one is already loading, loaded or showing. mlistener moves adState through LOAD_SUCCESS,
 * LOAD_FAILD, DISPLAYING and CLOSED, and passes click, show and close on to the listener given to
 * openAd. A close triggers loadAd again so the next ad is preloaded. openAd shows the ad on the UI
 * thread and records the time that ViooTool.intertitialCanOpen checks.
 */
package com.orange.vivo;

import android.util.Log;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class OrangeImageIntersAd extends ViooBaseAd {

    private UnifiedVivoInterstitialAd mVivoInterstitialAd = null;

    /**
     * The callbacks report to this copy of the listener given to openAd.
     */
    private ViooAdListener mAdListener = null;

    public OrangeImageIntersAd(String mediaId,String posId){
        this.mediaId = mediaId;
        this.posId = posId;
        type = ViooAdType.IMAGE_INTERS;
    }

    @Override
    public void loadAd() {

        // An id shorter than five characters is rejected; a null posId passes this check.
        if (posId!= null && posId.length() < 5){
            Log.d(ViooParams.TAG,"错误的图片插屏 ID");
            return;
        }

        // Requests are allowed only from LOAD_FAILD, CLOSED or the initial state, so a failed load
        // is retried only when loadAd is called again.
        if (adState == ViooAdState.LOADING || adState == ViooAdState.LOAD_SUCCESS || adState == ViooAdState.DISPLAYING){return;}

        AdParams.Builder builder = new AdParams.Builder(posId);
        AdParams adParams = builder.build();
        // mlistener and mediaListener are instance fields set at construction, so both exist
        // before any loadAd call.
        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(ViooTool.mActivity, adParams, mlistener);
        mVivoInterstitialAd.setMediaListener(mediaListener);
        mVivoInterstitialAd.loadAd();
        adState = ViooAdState.LOADING;
        Log.d(ViooParams.TAG,"vioo----vivo-----------图片插屏 开始加载");

    }

    @Override
    public boolean isAdReady() {
        return (adState == ViooAdState.LOAD_SUCCESS);
    }

    @Override
    public void openAd(final ViooAdListener listener) {
        adListener = listener;
        mAdListener = listener;
        // There is no readiness check here; the ad built by the last loadAd is shown, and
        // isAdReady tells whether that request finished.
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVivoInterstitialAd.showAd();
                // The cooldown time is recorded when the show is requested, not when onAdShow
                // confirms it.
                ViooTool.saveIntertitialOpendRecord();
            }
        });
        Log.d(ViooParams.TAG,"vioo----vivo-----------图片插屏 发起展示");
    }

    @Override
    public void closeAd() {

    }

    private UnifiedVivoInterstitialAdListener mlistener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            adState =  ViooAdState.LOAD_SUCCESS;
            Log.d(ViooParams.TAG,"vioo----vivo-----------图片插屏 onAdReady");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            adState = ViooAdState.LOAD_FAILD;
            Log.d(ViooParams.TAG,"vioo----vivo-----------图片插屏 onAdFailed error = " + vivoAdError.getMsg());
        }

        // 广告被点击时调用
        @Override
        public void onAdClick() {
            if (mAdListener != null) {
                mAdListener.onEvent("onAdClick");
            }
            Log.d(ViooParams.TAG,"vioo----vivo-----------图片插屏 onAdClick");
        }

        //用于插屏广告展示时调用
        @Override
        public void onAdShow() {
            adState =  ViooAdState.DISPLAYING;
            if (mAdListener != null) {
                mAdListener.onEvent("onAdShow");
            }
            Log.d(ViooParams.TAG,"vioo----vivo-----------图片插屏 onAdShow");
        }

        // 广告被关闭时调用
        @Override
        public void onAdClose() {
            adState = ViooAdState.CLOSED;
            Log.d(ViooParams.TAG,"vioo----vivo-----------图片插屏 onAdClose");
            if (mAdListener != null) {
                mAdListener.onClose(false);
            }
            // adState is already CLOSED, so this call passes loadAd's guard and preloads the next
            // ad.
            loadAd();
        }
    };

    /**
     * Every video callback is left empty.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
        }

        @Override
        public void onVideoCompletion() {
        }

        @Override
        public void onVideoCached() {
        }
    };


}
