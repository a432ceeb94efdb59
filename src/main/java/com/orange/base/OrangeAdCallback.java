/*
 * Listener contract that ad code reports through: onEvent for each load, show, click or close
 * stage of video, interstitial and banner ads, onError with a message, and onClose with whether a
 * reward was earned.
 */
package com.orange.base;

public interface OrangeAdCallback {
	public static enum OrangeADEvet
	{
		ORANGE_AD_EVET_VIDEO_LOAD_SUCCESS,
		ORANGE_AD_EVET_VIDEO_LOAD_FAILED,
		ORANGE_AD_EVET_VIDEO_START_PLAY,
		ORANGE_AD_EVET_VIDEO_PLAY_COMPLETE,
		ORANGE_AD_EVET_VIDEO_CLICKED,
		ORANGE_AD_EVET_VIDEO_CLOSED,
		ORANGE_AD_EVET_INIERS_LOAD_SUCCESS,
		ORANGE_AD_EVET_INIERS_LOAD_FAILED,
		ORANGE_AD_EVET_INIERS_SHOW,
		ORANGE_AD_EVET_INIERS_SHOW_COMPLETE,
		ORANGE_AD_EVET_INIERS_SHOW_FAILED,
		ORANGE_AD_EVET_INIERS_CLICKED,
		ORANGE_AD_EVET_BANNERE_LOAD_SUCCESS,
		ORANGE_AD_EVET_BANNERE_LOAD_FAILED,
		ORANGE_AD_EVET_BANNERE_SHOW_SUCCESS,
		ORANGE_AD_EVET_BANNERE_SHOW_FAILED,
	};
	
	public void onClose(boolean isRewardValid);
	public void onError(String msg);
	public void onEvent(OrangeADEvet adEvent);
}
