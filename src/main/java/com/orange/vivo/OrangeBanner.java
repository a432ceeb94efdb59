/*
 * A banner slot that needs no preloading: loadAd only marks it loaded, and isAdReady is always
 * true. The real request happens in openAd, which destroys any earlier vivo banner and loads a new
 * one that refreshes every 30 seconds. When the banner is ready, openAd puts its view into
 * mAdContainer on the UI thread. adState goes to LOADING, then DISPLAYING or LOAD_FAILD, and to
 * CLOSED when closeAd runs.
 */
package com.orange.vivo;

import android.util.Log;
import android.view.View;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class OrangeBanner extends ViooBaseAd {

    private UnifiedVivoBannerAd mBannerAd;

    public OrangeBanner(String mediaId,String posId){
        this.mediaId = mediaId;
        this.posId = posId;
        type = ViooAdType.BANNER;
    }

    @Override
    public void loadAd() {
        adState = ViooAdState.LOAD_SUCCESS;
    }

    @Override
    public boolean isAdReady() {
        return true;
    }

    @Override
    public void openAd(final ViooAdListener listener) {
        adListener = listener;
        // An id shorter than five characters is rejected without a callback; a null posId passes
        // this check.
        if (posId!= null && posId.length() < 5){
            Log.d(ViooParams.TAG,"错误的BannerId");
            return;
        }

        // A banner that is showing is not rebuilt; after a close or failure, the next openAd
        // requests a new one.
        if (adState == ViooAdState.DISPLAYING){return;}

        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setRefreshIntervalSeconds(30);
        AdParams adParams = builder.build();
        if (mBannerAd != null) {
            // The previous banner is destroyed before it is replaced, so only one vivo banner
            // stays active.
            mBannerAd.destroy();
        }
        mBannerAd = new UnifiedVivoBannerAd(ViooTool.mActivity, adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                adState = ViooAdState.DISPLAYING;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                adState = ViooAdState.LOAD_FAILD;
                if (listener != null){
                    listener.onError("load failed");
                }
                Log.d(ViooParams.TAG,"vioo----vivo-----------加载失败-Error = " + vivoAdError);
            }

            @Override
            public void onAdReady(final View view) {
                // A null view is ignored, and adState stays LOADING.
                if (view == null) {
                    return;
                }
                adState = ViooAdState.LOAD_SUCCESS;
                // mAdContainer, from the base class, must be set by this point; the view is
                // swapped on the UI thread because this callback may arrive on another thread.
                ViooTool.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdContainer.setVisibility(View.VISIBLE);
                        mAdContainer.removeAllViews();
                        mAdContainer.addView(view);
                    }
                });
                Log.d(ViooParams.TAG,"vioo----vivo-----------Banner 加载成功");
            }

            @Override
            public void onAdClick() {
                Log.d(ViooParams.TAG,"vioo----vivo-----------Banner onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.d(ViooParams.TAG,"vioo----vivo-----------Banner onAdClose");
                // A close from the vivo banner goes through closeAd, so adListener receives
                // onClose(false) and adState becomes CLOSED.
                closeAd();
            }
        });
        mBannerAd.loadAd();
        adState = ViooAdState.LOADING;
        Log.d(ViooParams.TAG,"vioo----vivo-----------Banner 开始加载");
    }

    @Override
    public void closeAd() {
        adState = ViooAdState.CLOSED;
        if (adListener != null){
            adListener.onClose(false);
        }
    }
}
