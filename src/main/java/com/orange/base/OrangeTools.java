/*
 * Static helpers for toasts from any thread, build and package queries, manifest metadata lookup,
 * opening a URL in a viewer, and picking a channel label from the package name suffix. Apart from
 * random, each reads the shared mActivity field, so it must hold an activity first. The package
 * and manifest lookups catch their own exceptions and fall back to false, null, 0 or an empty
 * string instead of throwing.
 */
package com.orange.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class OrangeTools {
	/*
	 * mActivity 当前使用的Activity
	 */
	public static Activity mActivity;
	/*
	 * 消息提示,用于替代android原生的Toast
	 * text: String 要提示的文字内容
	 */
	public static void toast(final String text) {
		// makeText throws on a thread without a Looper. The fallback then gives a new thread its
		// own Looper; loop() blocks until it quits, once the toast has had its time.
		try {
			Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			new Thread() {
				@Override
				public void run() {
					super.run();
					Looper.prepare();
					Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
					Looper.loop();
				}
			}.start();
		}
	}
	/*
	 * 判断当前是否是调试版
	 */
	public static boolean isApkInDebug() {
		// Stays false when the lookup throws, so a failure reads as a release build.
		boolean ret = false;
		try {
			ApplicationInfo info = mActivity.getApplicationInfo();
			ret = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		} catch (Exception e) {

		}
		return ret;
	}
	/*
    取得随机数
	 */
	public static int random(int endInt) {
		// Scales to an int in 0..7776, then takes the remainder; e.g. endInt 10 with Math.random
		// 0.5 gives 3888 % 10 = 8. For positive endInt the result lies in 0..endInt-1; endInt 0
		// throws ArithmeticException.
		return (int) (Math.random() * 7777) % endInt;
	}
	/*
	 * 判断当前是否为横屏
	 */
	public static boolean isLandscape() {
		// Compares against the plain landscape constant only, so sensor or reverse landscape
		// requests return false.
		return mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}
	/*
	 * 根据链接打开URL
	 * url: String 链接地址
	 */
	public static void openWebWithUrl(String url) {
		Intent intent= new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		mActivity.startActivity(intent);
	}
	/*
	获取应用名称
	 */
	public static synchronized String getAppName() {
		try {
			String packageName = mActivity.getPackageName();
			PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(packageName, 0);
			// labelRes is the string resource id of the app label; a label given as literal text
			// has id 0, getString throws, and null is returned.
			int labelRes = packageInfo.applicationInfo.labelRes;
			return mActivity.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/*
	获取VersionName
	 */
	public static synchronized String getVersionName() {
		try {
			String packageName = mActivity.getPackageName();
			PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(packageName, 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * 获取VersionCode
	 */
	public static synchronized int getVersionCode() {

		try {
			String packageName = mActivity.getPackageName();
			PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(packageName, 0);
			return packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 获取包名
	 */
	public static synchronized String getPackageName() {
		try {
			String packageName = mActivity.getPackageName();

			PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(packageName, 0);

			return packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	获取AndroidManifest.xml中的参数
	 */
	public static String getAndroidManifestParam(String key) {
		String value = "";
		try {
			ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key, "");
		} catch (Exception e) {

		}
		return value;
	}
	// 根据包名后缀获取渠道，后面匹配的优先
	public static String getChannel() {
		// Each suffix test overwrites the previous result, so when several match the last test
		// wins; with none the default label stays. The aligames and uc suffixes share one label.
		String pgn = getPackageName();
		String channel = "CSJ";
		if(pgn.endsWith("omg")) {
			channel = "MoMoYu";
		}
		if(pgn.endsWith("nearme.gamecenter")) {
			channel = "OPPO";
		}
		if(pgn.endsWith("vivo")) {
			channel = "VIVO";
		}

		if(pgn.endsWith("mi")) {
			channel = "XIAOMI";
		}

		if(pgn.endsWith("aligames")) {
			channel = "JIUGAME";
		}

		if(pgn.endsWith("uc")) {
			channel = "JIUGAME";
		}

		if(pgn.endsWith("mz")) {
			channel = "MEIZU";
		}

		if(pgn.endsWith("qihoo")) {
			channel = "360";
		}

		if(pgn.endsWith("m4399")) {
			channel = "4399";
		}

		if(pgn.endsWith("aha")) {
			channel = "Transsion";
		}

		return channel;
	}

}
