/*
 * Abstract contract for a reflectively loaded channel SDK: asynchronous init reported through a
 * callback, permission requests, and activity lifecycle and exit hooks.
 */
package com.orange.base;

import android.app.Activity;

public abstract class OrangeBaseChannel {

	public abstract void initChannelSDK(Activity act, OrangeInitCallback _callback);
	public abstract void requestPermissions(Activity act);
	
	public abstract void onPause(Activity act);
	public abstract void onResume(Activity act);
	public abstract void onDestroy(Activity act);
	public abstract void exitGame(Activity act);
}
