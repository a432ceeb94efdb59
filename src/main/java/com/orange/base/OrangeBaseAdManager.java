/*
 * Abstract contract that each reflectively loaded ad implementation extends, with a no-argument
 * constructor: SDK init reporting through a callback, splash, banner, and load, ready and show
 * methods for interstitial and reward video.
 */
package com.orange.base;

import android.app.Activity;

public abstract class OrangeBaseAdManager {

	public abstract void initAdSDK(Activity act, OrangeInitCallback _cb);
	public abstract void openSplash();
	public abstract void openBanner();
	public abstract void closeBanner();

    public abstract void loadInterstitial();
	public abstract boolean isInterstitialReady();
	public abstract void openInterstitial(OrangeAdCallback callback);

    public abstract void loadRewardVideo();
	public abstract boolean isRewardVideoReady();
	public abstract void openRewadVideo(OrangeAdCallback callback);

}
