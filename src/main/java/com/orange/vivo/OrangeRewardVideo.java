/*
 * Loads and plays a vivo rewarded video ad and tells an OrangeAdCallback whether the viewer earned
 * the reward. loadAd reads the ad unit id from a bundled JSON asset and creates a new reward ad,
 * whose listener updates mState, isLoadSuccess and isGiveReward. openAd registers the callback and
 * shows the ad. On close the earned flag is passed to onClose and cleared, then the next ad is
 * loaded.
 */
package com.orange.vivo;

import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeState;
import com.orange.base.OrangeTools;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class OrangeRewardVideo {

    public OrangeState mState;

    private OrangeAdCallback adCallback;
    /**
     * Set only by onRewardVerify; cleared by loadAd, by openAd and after onClose, so a reward
     * never carries over to the next showing.
     */
    private boolean isGiveReward = false;
    /**
     * Becomes true on onAdReady and false on load start or failure; isAdReady reports it.
     */
    private boolean isLoadSuccess = false;
    /**
     * Null until the first loadAd; each reload replaces it.
     */
    private UnifiedVivoRewardVideoAd mRewardVideoAd;

    private UnifiedVivoRewardVideoAdListener mRewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            mState = OrangeState.ORANGE_AD_LOAD_SUCCESS;
            isLoadSuccess = true;
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            mState = OrangeState.ORANGE_AD_LOAD_FAILD;
            isLoadSuccess = false;
        }

        @Override
        public void onAdClick() {
            mState = OrangeState.ORANGE_AD_CLICKED;
            if (adCallback != null) {
                adCallback.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_CLICKED);
            }
        }

        @Override
        public void onAdShow() {
            mState = OrangeState.ORANGE_AD_OPENING;
            if (adCallback != null) {
                adCallback.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_START_PLAY);
            }

        }

        @Override
        public void onAdClose() {
            mState = OrangeState.ORANGE_AD_CLOSED;
            if (null != adCallback) {
                // Passes true only if onRewardVerify fired during this showing, for example verify
                // then close gives onClose(true), and a close with no verify gives onClose(false).
                adCallback.onClose(isGiveReward);
                isGiveReward = false;
            }
            // Reload follows every close; loadAd also clears isGiveReward, which covers the case
            // where no callback was set.
            loadAd();
        }

        @Override
        public void onRewardVerify() {
            // Only records the grant; the caller learns of it when the ad closes.
            isGiveReward = true;
        }
    };

    /**
     * Registered on each new reward ad; every video callback is a no-op.
     */
    private  MediaListener mediaListener = new MediaListener() {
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
        public void onVideoCompletion() {
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onVideoError(VivoAdError adError) {

        }

    };

    /**
     * Joins the asset lines and reads supplier, then vivo, then rewardVideoId. With
     * {"supplier":{"vivo":{"rewardVideoId":"C"}}} it returns "C". A read or parse failure, or any
     * missing key, returns the empty string.
     */
    private String getRewardVideoId(){
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = OrangeTools.mActivity.getAssets().open("supplierconfig.json")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = stringBuilder.toString();
        String rewardVideoId = "";
        try {
            String supplier = new JSONObject(json).getString("supplier");
            String vivo = new JSONObject(supplier).getString("vivo");
            rewardVideoId = new JSONObject(vivo).getString("rewardVideoId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rewardVideoId;
    }
    /**
     * Every call discards the previous ad object and starts a new load with an id read fresh from
     * the asset.
     */
    public void loadAd() {
        isGiveReward = false;
        isLoadSuccess = false;
        AdParams params = new AdParams.Builder(getRewardVideoId()).build();
        mRewardVideoAd = new UnifiedVivoRewardVideoAd(OrangeTools.mActivity, params, mRewardVideoAdListener);
        mRewardVideoAd.setMediaListener(mediaListener);
        mRewardVideoAd.loadAd();
        mState = OrangeState.ORANGE_AD_LOADING;
    }

    public boolean isAdReady() {
        return isLoadSuccess;
    }

    /**
     * When no ad object exists yet, it reports VIDEO_LOAD_FAILED as an event rather than an error,
     * then starts the first load. Otherwise it clears the reward flag before showing, so only a
     * verify during this showing counts.
     */
    public void openAd(OrangeAdCallback callback) {
        if (mRewardVideoAd != null) {
            mState = OrangeState.ORANGE_AD_OPENING;
            adCallback = callback;
            isGiveReward = false;
            mRewardVideoAd.showAd(OrangeTools.mActivity);
        }else {
            callback.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_VIDEO_LOAD_FAILED);
            loadAd();
        }
    }
}
