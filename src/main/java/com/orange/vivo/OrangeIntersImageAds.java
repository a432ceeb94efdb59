/*
 * Loads and shows an image interstitial ad through the vivo SDK and passes click, show and close
 * events to an OrangeAdCallback. The id for the ad unit comes from a bundled JSON asset, and each
 * loadAd builds a new ad object wired to the shared listener. The listener updates mState and
 * isLoadSuccess. openAd registers the caller's callback for the events that follow, and a close
 * starts the next load.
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

public class OrangeIntersImageAds {

    /**
     * Raised by onAdReady and cleared by loadAd and onAdFailed; it is the only readiness signal
     * that isAdReady exposes.
     */
    boolean isLoadSuccess = false;

    /**
     * Stays null until loadAd first runs; each reload swaps in a new instance that uses the same
     * listeners.
     */
    private UnifiedVivoInterstitialAd mVivoInterstitialAd = null;
    public OrangeState mState ;
    /**
     * Holds whichever callback openAd received last; it stays after a close and keeps getting
     * events from later ads.
     */
    private OrangeAdCallback adCallback = null;

    private UnifiedVivoInterstitialAdListener mlistener = new UnifiedVivoInterstitialAdListener() {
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
            mState =  OrangeState.ORANGE_AD_CLICKED;
            if (adCallback != null) {
                adCallback.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_CLICKED);
            }

        }

        /**广告打开后的回调*/
        @Override
        public void onAdShow() {
            mState =  OrangeState.ORANGE_AD_OPENING;
            if (adCallback != null) {
                adCallback.onEvent(OrangeAdCallback.OrangeADEvet.ORANGE_AD_EVET_INIERS_SHOW);
            }
        }

        /**广告关闭时的回调*/
        @Override
        public void onAdClose() {
            mState =  OrangeState.ORANGE_AD_CLOSED;
            if (adCallback != null) {
                adCallback.onClose(false);
            }

            // Reload begins only after the caller has been told of the close, so the caller sees
            // onClose before the state moves to loading.
            loadAd();
        }
    };

    /**
     * No-op video listener, set on each new ad object.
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
     * Concatenates the asset's lines and reads the nested supplier, vivo, intersImageId keys. For
     * example, {"supplier":{"vivo":{"intersImageId":"B"}}} gives "B". A missing asset, bad JSON or
     * a missing key each end in the empty string.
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
        String intersImageId = "";
        try {
            String supplier = new JSONObject(json).getString("supplier");
            String vivo = new JSONObject(supplier).getString("vivo");
            intersImageId = new JSONObject(vivo).getString("intersImageId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return intersImageId;
    }

    public void loadAd() {
        isLoadSuccess = false;
        AdParams adParams = new AdParams.Builder(getInterstitialAdId()).build();

        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(OrangeTools.mActivity, adParams, mlistener);
        mVivoInterstitialAd.setMediaListener(mediaListener);
        // Plain loadAd here, and showAd with no activity argument in openAd, are the calls for the
        // image variant.
        mVivoInterstitialAd.loadAd();
        // LOADING is written after the load request has been issued.
        mState = OrangeState.ORANGE_AD_LOADING;
    }

    public boolean isAdReady() {
        return isLoadSuccess;
    }

    /**
     * Shows whenever an ad object exists, regardless of isLoadSuccess. If loadAd has never run, it
     * starts one and calls onError on the given callback straight away.
     */
    public void openAd(OrangeAdCallback callback) {
        if (mVivoInterstitialAd != null) {
            mState = OrangeState.ORANGE_AD_OPENING;
            adCallback = callback;
            mVivoInterstitialAd.showAd();
        }else {
            loadAd();
            callback.onError("播放广告出错");
        }
    }
}
