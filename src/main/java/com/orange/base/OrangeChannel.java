/*
 * Drives app startup and forwards lifecycle calls to a channel SDK chosen by package-name suffix.
 * orangeStart chains the steps: onCreate records the callback and shows the launch screen, whose
 * consent result fires that callback. On success, initChannel shows the floating menu and starts
 * the channel SDK, which then requests permissions, and on its success the ad SDK is initialised.
 * Each step runs only when the previous one reported true. The channel instance, the pending
 * callback and the floating menu are static state shared by all methods.
 */
package com.orange.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;
import com.huxq17.floatball.libarary.utils.BackGroudSeletor;
import com.huxq17.floatball.libarary.utils.DensityUtil;

public class OrangeChannel {

	private static OrangeBaseChannel mBaseChannel = null;
	private static FloatBallManager mFloatballManager = null;
	/**
	 * Held until the launch screen reports the user's consent choice; onCreate sets it, so
	 * onCreate must run before that screen calls it.
	 */
	public static OrangeInitCallback mUserpaCallback = null;

	public static void orangeStart(Activity activity){
		OrangeChannel.onCreate(activity, new OrangeInitCallback() {
			@Override
			public void reuslt(boolean ret, String msg) {
				if (ret) {
					OrangeChannel.initChannel(new OrangeInitCallback() {
						@Override
						public void reuslt(boolean ret, String msg) {
							if (ret) {
								// The ad init result is ignored here, so a failure at any step
								// ends the chain silently.
								OrangeAdManager.initAdSDK(new OrangeInitCallback() {
									@Override
									public void reuslt(boolean ret, String msg)
									{
									}
								});
							}
						}
					});
				}
			}
		});
	}

	public static void onCreate(Activity act,OrangeInitCallback callback) {
		mUserpaCallback = callback;
		// Every other method reads the activity from OrangeTools.mActivity, so it is set before
		// anything else.
		OrangeTools.mActivity = act;
		OrangeUmeng.preInit();
		Intent intent;
		if(OrangeTools.isLandscape()){
			intent = new Intent(OrangeTools.mActivity, OrangeLaunchScreenLandscape.class);
		}else {
			intent = new Intent(OrangeTools.mActivity, OrangeLaunchScreenPortrait.class);
		}
		act.startActivity(intent);
	}
	public static void initChannel(OrangeInitCallback cb) {
		OrangeUmeng.init();
		// The floating menu is shown before the channel lookup, so it appears even when no channel
		// is found.
		showFloatball();
		getBaseChannel();
		if(mBaseChannel == null){
			cb.reuslt(false, "通过包名没有找到对应的渠道");
			return;
		}
		mBaseChannel.initChannelSDK(OrangeTools.mActivity, new OrangeInitCallback() {
			@Override
			public void reuslt(boolean ret, String msg) {
				if (ret) {
					requestPermissions();
				}
				cb.reuslt(ret,msg);
			}
		});
	}

	/**
	 * The ball is 45 dp wide at the right centre edge. The menu is 180 by 40 dp, with two items
	 * that each close the menu and open the user agreement or the privacy policy page.
	 */
	private static void showFloatball(){
		//创建并初始化Floatball.
		int size = DensityUtil.dip2px(OrangeTools.mActivity, 45);

		Drawable drawable =BackGroudSeletor.getdrawble("ic_floatball",OrangeTools.mActivity);
		FloatBallCfg floatBallCfg = new FloatBallCfg(size, drawable,FloatBallCfg.Gravity.RIGHT_CENTER);

		int menuWidth = DensityUtil.dip2px(OrangeTools.mActivity,180);
		int menuHeight = DensityUtil.dip2px(OrangeTools.mActivity, 40);
		FloatMenuCfg floatMenuCfg = new FloatMenuCfg(menuWidth, menuHeight);

		mFloatballManager = new FloatBallManager(OrangeTools.mActivity, floatBallCfg, floatMenuCfg);

		MenuItem agreementItem = new MenuItem(BackGroudSeletor.getdrawble("ic_yhxy",OrangeTools.mActivity))
		{
			@Override
			public void action()
			{
				mFloatballManager.closeMenu();
				OrangeTools.openWebWithUrl("https://legal.example/agreement.html");
			}
		};
		MenuItem privacyItem = new MenuItem(BackGroudSeletor.getdrawble("ic_yszc",OrangeTools.mActivity))
		{
			@Override
			public void action()
			{
				mFloatballManager.closeMenu();
				OrangeTools.openWebWithUrl("https://legal.example/privacy.html");
			}
		};
		mFloatballManager.addMenuItem(agreementItem).addMenuItem(privacyItem).buildMenu();
		mFloatballManager.show();
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {

	}

	/**
	 * Requires mBaseChannel to be loaded; initChannel calls this only after its null check.
	 * Seconds are compared with 86400, one day: with 1000 stored, a call at 87400 does nothing,
	 * and a call at 87401 requests and stores 87401. A missing key reads as 0, so the first call
	 * always requests.
	 */
	public static void  requestPermissions() {

		long timenow = System.currentTimeMillis()/1000;
		SharedPreferences sp = OrangeTools.mActivity.getSharedPreferences("share", Context.MODE_PRIVATE);
		long last = sp.getLong("OrangeLastrequestPermissions", 0L);
		if ((timenow - last) > 86400) {
			mBaseChannel.requestPermissions(OrangeTools.mActivity);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("OrangeLastrequestPermissions", timenow);
			editor.apply();
		}
	}
	public static  void onResume(){
		if(mBaseChannel != null){
			mBaseChannel.onResume(OrangeTools.mActivity );
		}
	}
	public static  void onPause(){
		if(mBaseChannel != null){
			mBaseChannel.onPause(OrangeTools.mActivity);
		}
	}
	public static  void exitGame(int code){
		if(mBaseChannel != null){
			mBaseChannel.exitGame(OrangeTools.mActivity);
		}
	}
	public static  void onDestroy(){
		if(mBaseChannel != null){
			mBaseChannel.onDestroy(OrangeTools.mActivity);
		}
	}

	/**
	 * Uses the same suffix table as the ad lookup but names channel classes. Suffixes don't
	 * overlap, so at most one sets path. On a failed load the fallback class is tried, and
	 * mBaseChannel stays unchanged if that fails too.
	 */
	private static void getBaseChannel() {
		String packageName  = OrangeTools.getPackageName();
		String path="";
		if ( packageName.endsWith("omg")) {
			path = "com.orange.gromore.OrangeChannel";
		}
		if ( packageName.endsWith("meta")) {
			path = "com.orange.game233.OrangeChannel";
		}
		if ( packageName.endsWith("nearme.gamecenter")) {
			path = "com.orange.oppo.OrangeChannel";
		}
		if ( packageName.endsWith("vivo")) {
			path = "com.orange.vivo.OrangeChannel";
		}
		if ( packageName.endsWith("mi")) {
			path = "com.orange.xiaomi.OrangeChannel";
		}
		if ( packageName.endsWith("aligames")) {
			path = "com.orange.aligame.OrangeChannel";
		}
		if ( packageName.endsWith("uc")) {
			path = "com.orange.aligame.OrangeChannel";
		}
		if ( packageName.endsWith("mz")) {
			path = "com.orange.meizu.OrangeChannel";
		}
		if ( packageName.endsWith("qihoo")) {
			path = "com.orange.game360.OrangeChannel";
		}
		if ( packageName.endsWith("m4399")) {
			path = "com.orange.game4399.OrangeChannel";
		}
		if ( packageName.endsWith("aha")) {
			path = "com.orange.transsion.OrangeChannel";
		}

		try {
			mBaseChannel = (OrangeBaseChannel) OrangeChannel.class.getClassLoader().loadClass(path).newInstance();

		} catch (Exception e) {
			Log.d("WANG", "获取子渠道出错 Error = "+e.getMessage());
			try {
				mBaseChannel = (OrangeBaseChannel) OrangeChannel.class.getClassLoader().loadClass("com.orange.base.ad.OrangeChannel").newInstance();
			}catch(Exception e1){}
		}

	}


}
