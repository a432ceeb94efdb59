package com.orange.base.ad;

import android.app.Activity;

import com.orange.base.OrangeBaseChannel;
import com.orange.base.OrangeInitCallback;

// 测试用的渠道组件
public class OrangeChannel extends OrangeBaseChannel {
	/**
	 * Test channel: initialisation reports success at once, with no channel SDK involved.
	 */
	@Override
	public void initChannelSDK(Activity act, OrangeInitCallback callback) {
		callback.reuslt(true, "");
	}
	@Override
	public void requestPermissions(Activity act) {

	}

	@Override
	public void onPause(Activity act) {

	}
	@Override
	public void onResume(Activity act) {

	}
	@Override
	public void onDestroy(Activity act) {

	}
	@Override
	public void exitGame(Activity act) {

	}
}
