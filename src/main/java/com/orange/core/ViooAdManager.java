/*
 * Opens ads for the game by position name. init builds the ad manager, hands it the backend
 * parameters cached on the device, and only logs its init result. openAd goes through three steps:
 * it applies the interstitial interval gate, scans the manager's ad list for a match, and gives
 * banners a shared bottom container before opening. If no manager was loaded, every openAd ends in
 * the listener's onError.
 */
package com.orange.core;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.orange.core.adPosition.ViooPosition;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

/**
 * Facade over one ad manager loaded by reflection from ViooParams.mAdPath. openAd picks a ready
 * ad by the position name's type.
 */
public class ViooAdManager {
    //单例
    private static ViooAdManager mSingleton = null;
    /**
     * Lazy singleton with a double-checked lock, so concurrent first calls share one instance.
     */
    public static ViooAdManager getInstance(){
        if (mSingleton == null){
            synchronized (ViooAdManager.class) {
                if (mSingleton == null){
                    mSingleton = new ViooAdManager();
                }
            }
        }
        return mSingleton;
    }

    //广告管理
    private ViooBaseAdManager mBaseAdManager;

    //横幅容器
    private FrameLayout mBannerContainer;

    //不关心结果时使用的监听
    private ViooAdListener mDefaultListener = new ViooAdListener() {
        @Override
        public void onClose(boolean isGiveReward) {
        }
        @Override
        public void onError(String msg) {
            Log.d(ViooParams.TAG, "openAd error = " + msg);
        }
        @Override
        public void onEvent(String event) {
        }
    };

    //初始化
    public void init(Activity activity){
        try{
            // Same loading rule as ViooChannel.init: a load or cast failure leaves no manager.
            Class<?> adClass = ViooAdManager.class.getClassLoader().loadClass(ViooParams.mAdPath);
            mBaseAdManager = (ViooBaseAdManager)adClass.newInstance();
        }catch(Exception e){
            Log.d(ViooParams.TAG, "加载广告管理出错 Error = " + e.getMessage());
            // Returning here skips the parameter update and the manager's init; mBaseAdManager
            // stays null, so openAd later reports that no ad is available.
            return;
        }
        //ViooNetWorking 缓存的后台参数
        String adInfo = activity.getSharedPreferences("local_data", Activity.MODE_PRIVATE).getString("PT1NFUlZFUkRBVEE", "");
        // Parameters are updated before the manager's init, so init runs with them already
        // applied.
        ViooParams.updataParams(adInfo);
        mBaseAdManager.init(activity, adInfo, new ViooInitListener() {
            @Override
            public void initResult(boolean isSuccess) {
                Log.d(ViooParams.TAG, "广告初始化结果 = " + isSuccess);
            }
        });
    }

    public void openAd(String name){
        openAd(name, mDefaultListener);
    }

    /**
     * Opens the first ready ad of the position's type; interstitials also wait for the interval.
     */
    public void openAd(String name, ViooAdListener listener){
        // The position's type is whatever ViooPosition derives from the name; nothing else of the
        // position is used here.
        ViooAdType type = new ViooPosition(name, name, "", true).type;
        // Interstitial positions are refused while ViooTool's interval has not passed; this method
        // saves no open record itself, the opening ad does.
        if (type == ViooAdType.INTERSTITIAL && !ViooTool.intertitialCanOpen()){
            Log.d(ViooParams.TAG, "插屏间隔未到 " + name);
            listener.onError("插屏间隔未到 " + name);
            return;
        }
        ViooBaseAd readyAd = null;
        if (mBaseAdManager != null){
            // The first match in list order wins, and for an INTERSTITIAL position any native,
            // image or video interstitial qualifies; e.g. [BANNER, IMAGE_INTERS ready,
            // VIDEO_INTERS ready] yields IMAGE_INTERS.
            for (ViooBaseAd ad : mBaseAdManager.mAdList) {
                boolean isInters = ad.type == ViooAdType.NATIVE_INTERS
                        || ad.type == ViooAdType.IMAGE_INTERS || ad.type == ViooAdType.VIDEO_INTERS;
                if ((ad.type == type || (type == ViooAdType.INTERSTITIAL && isInters)) && ad.isAdReady()){
                    readyAd = ad;
                    break;
                }
            }
        }
        if (readyAd == null){
            listener.onError("没有可用的广告 " + name);
            return;
        }
        if (type == ViooAdType.BANNER){
            // Banner ads show inside mAdContainer, so it is set before openAd; every banner shares
            // the one container.
            readyAd.mAdContainer = getBannerContainer();
        }
        readyAd.openAd(listener);
    }

    //横幅容器，添加在底部，只创建一次
    private FrameLayout getBannerContainer(){
        // Created once and kept; addContentView is posted to the UI thread, so the container can
        // be returned before it is attached. ViooTool.mActivity must be set before the first
        // banner opens.
        if (mBannerContainer == null){
            mBannerContainer = new FrameLayout(ViooTool.mActivity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViooTool.mActivity.addContentView(mBannerContainer, lp);
                }
            });
        }
        return mBannerContainer;
    }
}
