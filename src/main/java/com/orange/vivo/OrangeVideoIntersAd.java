/*
 * Loads and shows a vivo video interstitial ad through the SDK's loadVideoAd and showVideoAd pair.
 * loadAd builds a fresh SDK ad whenever the state guard allows it, and mlistener moves the
 * inherited adState on each SDK callback. openAd stores the caller's listener so the callbacks can
 * report show, click and close events. When the ad closes, the close callback starts the next load
 * at once, so the slot refills itself.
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

public class OrangeVideoIntersAd  extends ViooBaseAd {
    private UnifiedVivoInterstitialAd mVivoInterstitialAd = null;
    /**
     * Set with adListener in openAd; the SDK callbacks read this field instead of the inherited
     * one.
     */
    private ViooAdListener mAdListener = null;

    public OrangeVideoIntersAd(String adMediaId, String adPosId){
        this.mediaId = adMediaId;
        this.posId = adPosId;
        type = ViooAdType.VIDEO_INTERS;
    }


    @Override
    public void loadAd() {
        // Only a non-null id shorter than five characters is rejected; e.g. "1234" logs and
        // returns without touching adState.
        if (posId != null && posId.length() < 5){
            Log.d(ViooParams.TAG, "视频插屏 ID");
            return;
        }

        // A pending, loaded or showing ad is kept, so repeated calls do not replace
        // mVivoInterstitialAd.
        if (adState == ViooAdState.LOADING
                || adState == ViooAdState.LOAD_SUCCESS
                || adState == ViooAdState.DISPLAYING){
            return;
        }

        AdParams.Builder builder = new AdParams.Builder(posId);
        AdParams adParams = builder.build();
        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(ViooTool.mActivity, adParams, mlistener);
        //设置媒体监听器
        mVivoInterstitialAd.setMediaListener(mediaListener);


        // openAd calls showVideoAd on the instance created here, so it follows the load that
        // onAdReady reports as done.
        mVivoInterstitialAd.loadVideoAd();
        adState = ViooAdState.LOADING;
        Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 开始加载");
    }

    @Override
    public boolean isAdReady() {
        // Only LOAD_SUCCESS counts, so a showing or closed ad reports not ready until a new load
        // completes.
        if (adState == ViooAdState.LOAD_SUCCESS){
            return true;
        } else{
            return false;
        }
    }

    @Override
    public void openAd(ViooAdListener listener) {
        adListener = listener;
        mAdListener = listener;
        // The show request and the opening record both run on the UI thread, with the record saved
        // right after showVideoAd is called.
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVivoInterstitialAd.showVideoAd(ViooTool.mActivity);
                ViooTool.saveIntertitialOpendRecord();
            }
        });

        Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 发起展示");
    }

    /**
     * Left empty because the close is handled in mlistener.onAdClose.
     */
    @Override
    public void closeAd() {

    }

    private UnifiedVivoInterstitialAdListener mlistener  =
            new UnifiedVivoInterstitialAdListener() {
                /**
                 * 广告加载成功
                 */
                @Override
                public void onAdReady() {
                    adState = ViooAdState.LOAD_SUCCESS;
                    Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdReady");
                }

                /**
                 * 广告展示时曝光回调
                 */
                @Override
                public void onAdShow() {
                    adState = ViooAdState.DISPLAYING;
                    if (mAdListener != null){
                        mAdListener.onEvent("onAdShow");
                    }
                    Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdShow");
                }

                /**
                 * 广告加载失败的回调
                 * @param adError 广告错误码和错误信息
                 */
                @Override
                public void onAdFailed (VivoAdError adError) {
                    // LOAD_FAILD lets the next loadAd call pass the state guard and try again.
                    adState = ViooAdState.LOAD_FAILD;
                    Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdFailed" + adError.getMsg());
                }

                /**
                 * 广告点击时回调
                 */
                @Override
                public void onAdClick() {
                    if (mAdListener != null){
                        mAdListener.onEvent("onAdClick");
                    }
                    Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdClick");
                }

                /**
                 * 广告关闭时回调
                 */
                @Override
                public void onAdClose() {
                    // Set before loadAd so the guard, which blocks while DISPLAYING, allows the
                    // reload.
                    adState = ViooAdState.CLOSED;
                    Log.d(ViooParams.TAG, "vioo----vivo-----------视频插屏 onAdClose");
                    if (mAdListener != null){
                        // Always reports false, because this ad type has no reward step.
                        mAdListener.onClose(false);
                    }
                    loadAd();
                }
            };

    //媒体监听
    private MediaListener mediaListener = new MediaListener() {
        // Every media callback is empty; ad state depends only on mlistener.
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
        public void onVideoError(VivoAdError error) {
        }

        @Override
        public void onVideoCompletion() {
        }

        @Override
        public void onVideoCached() {
        }
    };
}
