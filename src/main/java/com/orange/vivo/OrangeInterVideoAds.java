/*
 * Loads and shows a video interstitial ad from the vivo ad SDK, and reports its events to a
 * caller-supplied OrangeAdCallback. loadAd reads the ad unit id from a bundled JSON asset and
 * builds a fresh ad object, and the SDK listener then drives mState and isLoadSuccess as the ad
 * readies, fails, shows, is clicked and closes. openAd stores the callback so that later listener
 * events reach it. Closing the ad starts the next load, so the load, open and close steps repeat
 * in a cycle.
 */
package com.orange.vivo;

import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeState;
import com.orange.base.OrangeTools;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class OrangeInterVideoAds {

    /**
     * True only after onAdReady and until the next loadAd or onAdFailed; isAdReady returns it as
     * is.
     */
    boolean isLoadSuccess = false;

    /**
     * Null until the first loadAd and replaced on every later one; openAd picks its branch on
     * whether this is null.
     */
    private UnifiedVivoInterstitialAd mVivoInterstitialAd = null;
    public OrangeState mState;
    /**
     * Set by openAd and kept after a close, so events from ads loaded later still reach the last
     * callback given.
     */
    private OrangeAdCallback adCallback = null;

    /**
     * 视频插屏
     */

    private  UnifiedVivoInterstitialAdListener mlistener = new UnifiedVivoInterstitialAdListener() {
        /**广告加载成功*/
        @Override
        public void onAdReady() {
            mState = OrangeState.ORANGE_AD_LOAD_SUCCESS;
            isLoadSuccess = true;
        }

        /**广告加载失败*/
        @Override
        public void onAdFailed(VivoAdError adError) {
            mState = OrangeState.ORANGE_AD_LOAD_FAILD;
            isLoadSuccess = false;
        }

        /**广告点击*/
        @Override
        public void onAdClick() {
           mState = OrangeState.ORANGE_AD_CLICKED;
            if (adCallback != null) {
                adCallback.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_CLICKED);
            }
        }

        /**广告打开后的回调*/
        @Override
        public void onAdShow() {
            mState = OrangeState.ORANGE_AD_OPENING;
            if (adCallback != null) {
                adCallback.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_SHOW);
            }

        }

        /**广告关闭时的回调*/
        @Override
        public void onAdClose() {
            mState = OrangeState.ORANGE_AD_CLOSED;
            if (adCallback != null) {
                adCallback.onClose(false);
            }
            // Starts the next load right after the close is reported, which resets isLoadSuccess
            // to false until the new ad's onAdReady arrives.
            loadAd();
        }
    };

    /**
     * Registered on every new ad object in loadAd; each video event is received and ignored.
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
     * Reads the whole asset line by line, with no separators between lines, then walks supplier,
     * then vivo, then intersVideoId. For {"supplier":{"vivo":{"intersVideoId":"A"}}} it returns
     * "A". An I/O error leaves the text empty, so the JSON parse fails too; any missing key also
     * yields the empty string.
     */
    private String getInterstitialAdId(){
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
        String intersVideoId = "";
        try {
            String supplier = new JSONObject(json).getString("supplier");
            String vivo = new JSONObject(supplier).getString("vivo");
            intersVideoId = new JSONObject(vivo).getString("intersVideoId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intersVideoId;
    }

    public void loadAd() {
        isLoadSuccess = false;
        // The id is read again from the asset on every load rather than cached.
        AdParams adParams = new AdParams.Builder(getInterstitialAdId()).build();
        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(OrangeTools.mActivity, adParams, mlistener);
        mVivoInterstitialAd.setMediaListener(mediaListener);
        // Uses the SDK's video load call; the image interstitial class calls plain loadAd on the
        // same ad type.
        mVivoInterstitialAd.loadVideoAd();
        mState = OrangeState.ORANGE_AD_LOADING;
    }

    public boolean isAdReady() {
        return isLoadSuccess;
    }

    /**
     * With an ad object present it stores the callback and shows the ad without checking
     * isLoadSuccess. Otherwise it starts a load and reports the error to the callback at once, so
     * callback must not be null on that path.
     */
    public void openAd(OrangeAdCallback callback) {
        if (mVivoInterstitialAd != null) {
            mState = OrangeState.ORANGE_AD_OPENING;
            adCallback = callback;
            mVivoInterstitialAd.showVideoAd(OrangeTools.mActivity);
        }else {
            loadAd();
            callback.onError("播放广告出错");
        }
    }
}
