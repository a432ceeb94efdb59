/*
 * Connects the Umeng analytics SDK to OrangeTools: preInit and init each read the app key from
 * manifest metadata and the channel label from the package name suffix. The event methods forward
 * to MobclickAgent with mActivity as context.
 */
package com.orange.base;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class OrangeUmeng {
	public static void preInit() {
		String appKey = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
		String channel = OrangeTools.getChannel();
		UMConfigure.preInit(OrangeTools.mActivity, appKey, channel);
		// Log output is on only for debuggable builds.
		if (OrangeTools.isApkInDebug()) {
			// 测试阶段
			UMConfigure.setLogEnabled(true);
		} else {
			// 线上
			UMConfigure.setLogEnabled(false);
		}

		// 开启进程事件统计
		UMConfigure.setProcessEvent(true);
	}
	public static void init() {
		String appKey = OrangeTools.getAndroidManifestParam("UMENG_APPKEY");
		String channel = OrangeTools.getChannel();
		UMConfigure.init(OrangeTools.mActivity, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
	}
	public static void onEvent(String taskName) {
		MobclickAgent.onEvent(OrangeTools.mActivity, taskName);
	}
	public static void onEvent(String taskName, String taskTime) {
		MobclickAgent.onEvent(OrangeTools.mActivity, taskName, taskTime);
	}
	public static void onEventObject(String key, Map<String,Object> map) {
		MobclickAgent.onEventObject(OrangeTools.mActivity, key, map);
	}
}
