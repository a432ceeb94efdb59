/*
 * Shows a vivo native express ad as a full-screen native interstitial over the current activity.
 * loadAd sends an SDK request, and the listener keeps the returned view when onAdReady fires.
 * openAd puts that view into an overlay that is inflated once and attached to the activity.
 * closeAd hides the overlay, drops the view and starts the next load at once. The inherited
 * adState, adListener and the held view are shared between SDK callbacks and UI-thread runnables,
 * and openAd adds whatever view is held at that moment.
 */
package com.orange.vivo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class OrangeNativeAd extends ViooBaseAd{
    private UnifiedVivoBannerAd mBannerAd;
    /**
     * Overlay root made once by getContainer and kept for the life of this object; closeAd only
     * hides it, so later openAd calls reuse the same view instead of adding another to the
     * activity.
     */
    private View mContainer;
    private UnifiedVivoNativeExpressAd mNativeExpressAd = null;
    /**
     * Set by onAdReady and cleared by closeAd and onAdFailed; openAd places this exact instance in
     * the overlay.
     */
    private VivoNativeExpressView mNativeExpressView = null;

    public OrangeNativeAd(String adMediaId, String adPosId){
        this.mediaId = adMediaId;
        this.posId = adPosId;
        type = ViooAdType.NATIVE_INTERS;
    }

    //获取欲添加的界面
    private View getContainer(){
        // Inflates and attaches the overlay only on the first call; later calls return the cached
        // view without touching the activity again.
        if (mContainer == null){
            //添加在底部
            final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // A subject of 0 tells RelativeLayout this rule is off, so only bottom alignment
            // remains; with MATCH_PARENT in both directions the overlay fills the content area
            // either way.
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            mContainer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.native_layout, null);

            //切换到主线程添加view
            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When getContainer is reached from openAd's runnable, it is already on the UI
                    // thread and runOnUiThread runs this at once, so the container is attached
                    // before openAd makes it visible.
                    ViooTool.mActivity.addContentView(mContainer,layout);
                }
            });
        }
        return mContainer;
    }

    @Override
    public void loadAd() {
        // Rejects a null id or one shorter than five characters, e.g. "1234", and leaves adState
        // unchanged so a later call can try again.
        if (posId == null || posId.length() < 5){
            Log.d(ViooParams.TAG, "错误的vivo_native_id,不执行加载操作");
            return;
        }

        // A pending, loaded or showing ad is kept; only other states, such as CLOSED or
        // LOAD_FAILD, let a new request replace mNativeExpressAd.
        if (adState == ViooAdState.LOADING
                || adState == ViooAdState.LOAD_SUCCESS
                || adState == ViooAdState.DISPLAYING){
            return;
        }
        // Set before the request is sent, so a second loadAd call made during the request stops at
        // the guard above.
        adState  = ViooAdState.LOADING;

        //创建广告请求对象
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setVideoPolicy(1);
        builder.setNativeExpressWidth(320);

        //创建广告对象
        mNativeExpressAd = new UnifiedVivoNativeExpressAd(ViooTool.mActivity,builder.build(),mListener);
        //加载广告
        mNativeExpressAd.loadAd();
        Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 开始加载");
    }

    @Override
    public boolean isAdReady() {
        // Readiness depends only on holding a view, not on adState; closeAd and onAdFailed clear
        // the view.
        return (mNativeExpressView != null);
    }

    @Override
    public void openAd(ViooAdListener listener) {
        adListener = listener;
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All steps run in one UI-thread pass, so the overlay is created, shown and filled
                // in order.
                getContainer();
                mContainer.setVisibility(View.VISIBLE);
                FrameLayout nativeContainer = mContainer.findViewById(R.id.native_container);
                // Removes the view from an earlier showing before adding the current one, because
                // a view can have only one parent.
                nativeContainer.removeAllViews();
                nativeContainer.addView(mNativeExpressView);
                ViooTool.saveIntertitialOpendRecord();


            }
        });
    }

    @Override
    public void closeAd() {
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.setVisibility(View.INVISIBLE);
            }
        });
        // Setting CLOSED before loadAd lets the load guard pass, so the next ad is requested right
        // after this one closes; this path runs both from onAdClose and from direct calls.
        adState = ViooAdState.CLOSED;
        mNativeExpressView = null;
        if (adListener != null){
            adListener.onClose(false);
        }
        loadAd();
    }


    UnifiedVivoNativeExpressAdListener mListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            mNativeExpressView = vivoNativeExpressView;
            adState = ViooAdState.LOAD_SUCCESS;
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 加载成功");
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 onAdClick");
            if (adListener != null){
                adListener.onEvent("onAdClick");
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            adState = ViooAdState.DISPLAYING;
            if (adListener != null){
                adListener.onEvent("onAdShow");
            }
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 onAdShow");
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            //关闭后销毁广告视图
            if (vivoNativeExpressView != null) {
                // The SDK view is destroyed before closeAd drops the last reference to it.
                vivoNativeExpressView.destroy();
            }
            closeAd();
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 onAdClose");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Clearing the view makes isAdReady return false, and LOAD_FAILD lets the next loadAd
            // call past the guard.
            mNativeExpressView = null;
            adState = ViooAdState.LOAD_FAILD;
            Log.d(ViooParams.TAG, "vioo----vivo-----------原生模板广告 加载失败 Error = " + vivoAdError.getMsg() + "  ErrorCode = " + vivoAdError.getCode());
        }
    };



}
