/*
 * Loads and shows a vivo rewarded video ad and tells the caller whether the reward was earned.
 * loadAd creates a new SDK ad with two listeners, and the result callbacks move the inherited
 * adState through LOADING, LOAD_SUCCESS, DISPLAYING and CLOSED. The inherited isGiveReward flag is
 * cleared when the ad shows and set by onRewardVerify. onAdClose passes that flag to the listener
 * and then starts the next load.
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
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class OrangeRewardAd extends ViooBaseAd{
    //激励视频广告
    private UnifiedVivoRewardVideoAd mRewardVideoAd;

    public OrangeRewardAd(String adMediaId, String adPosId){
        this.mediaId = adMediaId;
        this.posId = adPosId;
        type = ViooAdType.REWARD;
    }

    @Override
    public void loadAd() {
        // Only a non-null id shorter than five characters is rejected here; e.g. "123" logs and
        // returns without touching adState.
        if (posId != null && posId.length() < 5){
            Log.d(ViooParams.TAG, "错误的RewardAd ID");
            return;
        }

        // Skips loading while a request is pending, an ad is loaded or one is showing.
        if (adState == ViooAdState.LOADING
                || adState == ViooAdState.LOAD_SUCCESS
                || adState == ViooAdState.DISPLAYING){
            return;
        }

        AdParams adParams = new AdParams.Builder(posId).build();

        //创建广告对象
        mRewardVideoAd = new UnifiedVivoRewardVideoAd(ViooTool.mActivity,adParams , mRewardVideoAdListener);
        //设置媒体监听器
        mRewardVideoAd.setMediaListener(mediaListener);
        //加载广告
        mRewardVideoAd.loadAd();
        adState = ViooAdState.LOADING;
        Log.d(ViooParams.TAG, "vioo---vivo----RewardAd 开始加载");
    }

    @Override
    public boolean isAdReady() {
        // DISPLAYING counts as not ready, so an ad that is showing cannot be opened again until it
        // closes and reloads.
        if (adState == ViooAdState.LOAD_SUCCESS){
            return true;
        } else{
            return false;
        }
    }

    @Override
    public void openAd(ViooAdListener listener) {
        adListener = listener;
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.showAd(ViooTool.mActivity);
            }
        });

        Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 发起展示");
    }

    /**
     * Left empty because closing is driven by the SDK's onAdClose callback, which notifies the
     * listener and reloads.
     */
    @Override
    public void closeAd() {
    }

    //广告结果回调
    private UnifiedVivoRewardVideoAdListener mRewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        /**
         * 广告加载成功
         */
        @Override
        public void onAdReady() {
            adState = ViooAdState.LOAD_SUCCESS;
            Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 加载成功");
        }

        /**
         * 广告加载失败的回调
         * @param adError 广告错误
         */
        @Override
        public void onAdFailed(VivoAdError adError) {
            adState = ViooAdState.LOAD_FAILD;
            Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 加载失败");
        }

        /**
         * 广告展示时曝光回调
         */
        @Override
        public void onAdShow() {
            // Resets the flag for this showing, so a reward from an earlier ad cannot carry over.
            isGiveReward = false;
            adState = ViooAdState.DISPLAYING;
            if (adListener != null){
                adListener.onEvent("onAdShow");
            }
            Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 onAdShow");
        }

        /**
         * 广告点击回调
         */
        @Override
        public void onAdClick() {
            if (adListener != null){
                adListener.onEvent("onAdClick");
            }
            Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 onAdClick");
        }

        /**
         * 广告关闭回调
         */
        @Override
        public void onAdClose() {
            Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 onAdClose");
            if (adListener != null){
                // Watching up to the reward point triggers onRewardVerify and gives onClose(true);
                // closing before that gives onClose(false).
                adListener.onClose(isGiveReward);
            }
            // CLOSED has to be set before loadAd, since a DISPLAYING state would make loadAd
            // return without loading.
            adState = ViooAdState.CLOSED;
            isGiveReward = false;
            loadAd();
        }

        /**
         * 达到发放奖励标准回调
         */
        @Override
        public void onRewardVerify() {
            Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 达到发放奖励标准");
            isGiveReward = true;
        }
    };

    //媒体监听
    private MediaListener mediaListener = new MediaListener() {
        // All media callbacks are empty; the listener is registered on each new ad, but ready,
        // reward and close handling come only from mRewardVideoAdListener.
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
