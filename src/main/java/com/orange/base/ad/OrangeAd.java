/*
 * Simulates an ad SDK for testing. Init reports success at once, loading and the splash do
 * nothing, and readiness checks always return true. Banner and interstitial each inflate a layout
 * over mActivity on first open and keep its container in a field; later opens only make it visible
 * again. The rewarded video is mimicked with toasts and a 3000 ms delay before the reward
 * callback.
 */
package com.orange.base.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeBaseAdManager;
import com.orange.base.OrangeInitCallback;
import com.orange.base.OrangeTools;
import com.orange.base.R;

// 测试用的广告组件
public class OrangeAd extends OrangeBaseAdManager {
	// 横幅广告容器
	private FrameLayout mBannerContainer = null;
	// 插屏广告容器
	private FrameLayout mIntersContainer = null;
	@Override
	public void initAdSDK(Activity activity, OrangeInitCallback callback) {
		// 需要开屏广告请加载开屏数据，加载失败与后面的逻辑无关
		callback.reuslt(true, "");
	}
	@Override
	public void loadRewardVideo() {

	}
	@Override
	public void loadInterstitial() {

	}


	@Override
	public void openSplash() {

	}
	@Override
	public void openBanner() {
		// 加载横幅
		if(mBannerContainer == null) {
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			// Inflated on the caller's thread but attached through runOnUiThread, since view tree
			// changes belong on the UI thread.
			final View banner_containerView = LayoutInflater.from(OrangeTools.mActivity).inflate(R.layout.orange_banner_layout, null);
			OrangeTools.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OrangeTools.mActivity.addContentView(banner_containerView, layout);
				}
			});
			// The lookup runs on the inflated tree, so it works even before the posted Runnable
			// has attached it.
			mBannerContainer = banner_containerView.findViewById(R.id.banner_container);

		} else {
			OrangeTools.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mBannerContainer.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void closeBanner() {
		if(mBannerContainer != null) {
			// 隐藏横幅
			OrangeTools.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// INVISIBLE keeps the banner's space in the layout, unlike GONE.
					mBannerContainer.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	@Override
	public boolean isInterstitialReady() {
		return true;
	}
	@Override
	public boolean isRewardVideoReady() {
		return true;
	}

	@Override
	public void openInterstitial(final OrangeAdCallback callback) {
		if(mIntersContainer == null) {
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			final View containerView = LayoutInflater.from(OrangeTools.mActivity).inflate(R.layout.orange_interstitial_layout, null);
			OrangeTools.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OrangeTools.mActivity.addContentView(containerView, layout);
				}
			});

			mIntersContainer = containerView.findViewById(R.id.interstitial_container);
		} else {
			OrangeTools.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mIntersContainer.setVisibility(View.VISIBLE);
				}
			});
		}
		// Set on every open, replacing the earlier listener, so a tap closes with the latest
		// callback; it passes false, unlike the true the video path sends with its reward.
		mIntersContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onClose(false);
				if(mIntersContainer != null) {
					OrangeTools.mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mIntersContainer.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
		});
	}

	@Override
	public void openRewadVideo(final OrangeAdCallback callback) {
		OrangeTools.toast("模拟视频播放,3秒后发放视频播放奖励");
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				OrangeTools.toast("视频播放成功,以返回发放奖励标识");
				callback.onClose(true);
			}
		},3000);
	}
}
