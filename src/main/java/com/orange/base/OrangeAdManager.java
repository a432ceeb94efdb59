/*
 * Static front for ads: it picks an ad implementation by the app's package-name suffix, loads it
 * by reflection, and forwards each call to it, doing nothing or reporting not ready while none is
 * loaded. initAdSDK must run first, after OrangeTools.mActivity is set. On a successful init it
 * opens the splash and starts a timer that keeps interstitial and reward video ads loaded. The
 * loaded manager is one static instance shared by all methods and by the timer's thread.
 */
package com.orange.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class OrangeAdManager {

	private static OrangeBaseAdManager mBaseAdManager = null;

	/**
	 * The Timer's own thread runs reloadTask, so its ready checks and loads reach the ad manager
	 * off the main thread.
	 */
	private static Timer timer = new Timer();
	private static TimerTask reloadTask = new TimerTask() {
		@Override
		public void run() {
			// Ready checks return false while no manager exists, and the loads then do nothing, so
			// a tick before any manager is loaded has no effect.
			if (!OrangeAdManager.isInterstitialReady()) {
				OrangeAdManager.loadInterstitial();
			}
			if (!OrangeAdManager.isRewardVideoReady()) {
				OrangeAdManager.loadRewardVideo();
			}

		}
	};

	public static void initAdSDK(OrangeInitCallback cb) {
		getBaseAdManager();
		if (mBaseAdManager == null) {
			cb.reuslt(false, "通过包名没有找到对应的广告SDK");
			return;
		}
		mBaseAdManager.initAdSDK(OrangeTools.mActivity, new OrangeInitCallback() {
			@Override
			public void reuslt(boolean ret, String msg) {
				if (ret) {
					OrangeAdManager.openSplash();
					// The first reload check comes 30 s after init, then one every 15 s. A
					// TimerTask can be scheduled only once, so a second successful init makes
					// schedule throw IllegalStateException.
					timer.schedule(reloadTask, 30000, 15000);
				}
				cb.reuslt(ret, msg);
			}
		});
	}

	/**
	 * Suffixes are tested in turn without else, but none is a suffix of another, so at most one
	 * branch sets path; with no match, path stays empty.
	 */
	private static void getBaseAdManager() {
		String packageName  = OrangeTools.getPackageName();
		String path="";
		if ( packageName.endsWith("omg")) {
		    path = "com.orange.gromore.OrangeAdManager";
		}
		if ( packageName.endsWith("meta")) {
			path = "com.orange.game233.OrangeAdManager";
		}
		if ( packageName.endsWith("nearme.gamecenter")) {
		    path = "com.orange.oppo.OrangeAdManager";
		}
		if ( packageName.endsWith("vivo")) {
			path = "com.orange.vivo.OrangeAdManager";
		}
		if ( packageName.endsWith("mi")) {
			path = "com.orange.xiaomi.OrangeAdManager";
		}
		if ( packageName.endsWith("aligames")) {
			path = "com.orange.aligame.OrangeAdManager";
		}
		if ( packageName.endsWith("uc")) {
			path = "com.orange.aligame.OrangeAdManager";
		}
		if ( packageName.endsWith("mz")) {
			path = "com.orange.meizu.OrangeAdManager";
		}
		if ( packageName.endsWith("qihoo")) {
			path = "com.orange.game360.OrangeAdManager";
		}
		if ( packageName.endsWith("m4399")) {
			path = "com.orange.game4399.OrangeAdManager";
		}
		if ( packageName.endsWith("aha")) {
			path = "com.orange.transsion.OrangeAdManager";
		}
		Log.d("WANG", "path = "+path);

		// Loading needs a public no-argument constructor and a subclass of OrangeBaseAdManager.
		// Any failure falls through to the fallback class, and if that fails too the field keeps
		// its earlier value, which is null on first use.
		try {
			mBaseAdManager = (OrangeBaseAdManager) OrangeChannel.class.getClassLoader().loadClass(path).newInstance();
		} catch (Exception e) {

			Log.d("WANG", "获取子广告出错 Error = "+e.getMessage());
			try {
				mBaseAdManager = (OrangeBaseAdManager) OrangeChannel.class.getClassLoader().loadClass("com.orange.base.ad.OrangeAd").newInstance();
			}catch(Exception e1){ }
		}

    }
	public static void openSplash() {
		// Splash opens only in portrait with a loaded manager. Any failure reading the
		// GRO_MORE_SPLASHID metadata, including a missing metaData bundle, is swallowed and no
		// splash opens; a missing key reads as 0 and opens none either.
		if(mBaseAdManager != null && !OrangeTools.isLandscape()){
			//竖屏模式,请检查参数
			try {
				ApplicationInfo applicationInfo = OrangeTools.mActivity.getPackageManager().getApplicationInfo(OrangeTools.mActivity.getPackageName(), PackageManager.GET_META_DATA);
				String  splashId = applicationInfo.metaData.getInt("GRO_MORE_SPLASHID") + "";
				if (splashId != null && splashId.length() > 0 && !splashId.equals("0")) {
					mBaseAdManager.openSplash();
				}
			} catch (Exception e) {
			}
		}else{
			Log.d("WANG", "竖屏且配置了开屏广告参数  才能打开开屏广告");
		}
	}

	public static void openBanner() {
		if(mBaseAdManager != null){
			mBaseAdManager.openBanner();
		}
	}

	public static void closeBanner() {
		if(mBaseAdManager != null){
			mBaseAdManager.closeBanner();
		}
    }

	public static void loadInterstitial() {
		if(mBaseAdManager != null){
			mBaseAdManager.loadInterstitial();
		}
    }
	public static boolean isInterstitialReady() {
		if(mBaseAdManager != null){
			return mBaseAdManager.isInterstitialReady();
		}
		return false;
    }
	public static void openInterstitial(OrangeAdCallback callback) {
		if(mBaseAdManager != null){
			mBaseAdManager.openInterstitial(callback);
		}
    }

	public static void loadRewardVideo() {
		if(mBaseAdManager != null){
			mBaseAdManager.loadRewardVideo();
		}
    }
	public static boolean isRewardVideoReady() {
		if(mBaseAdManager != null){
			return mBaseAdManager.isRewardVideoReady();
		}
		return false;
    }
	public static void openRewadVideo(OrangeAdCallback callback) {
		if(mBaseAdManager != null){
			mBaseAdManager.openRewadVideo(callback);
		}
    }
}
