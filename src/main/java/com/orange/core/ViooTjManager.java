/*
 * Wraps the UMConfigure/MobclickAgent analytics SDK. The app key is read from the
 * supplierconfig.json asset. preInit registers the key with the channel name and turns on SDK
 * logging only in debug builds, and init completes setup. The onEvent methods report named events
 * using the activity stored by preInit, so preInit must run before any event is sent.
 */
package com.orange.core;

import android.app.Activity;
import android.util.Log;

import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooTjManager {
    //单例
    private static ViooTjManager mSingleton = null;
    public static ViooTjManager getInstance(){
        if (mSingleton == null){
            synchronized (ViooTjManager.class) {
                if (mSingleton == null){
                    mSingleton = new ViooTjManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Static and set only by preInit; every event method passes it to MobclickAgent.
     */
    public static Activity mActivity;

    // 初始化预加载
    public void preInit(Activity activity){
        mActivity = activity;
        String appkey = getUmengId(activity);

        UMConfigure.preInit(activity,appkey,ViooParams.mTJChannelName);
        UMConfigure.setLogEnabled(ViooTool.isApkInDebug());
        UMConfigure.setProcessEvent(true);
    }

    // 初始化加载
    public void init(Activity activity){
       // Reads the asset again rather than reusing the key from preInit.
       String appkey = getUmengId(activity);
       // Uses the same channel name as preInit and registers the device as a phone.
       UMConfigure.init(activity,appkey,ViooParams.mTJChannelName,UMConfigure.DEVICE_TYPE_PHONE,"");
    }

    // 统计事件
    public void onEvent(String eventName){
        MobclickAgent.onEvent(mActivity,eventName);
    }
    public void onEvent(String eventName,String value){
        MobclickAgent.onEvent(mActivity,eventName,value);
    }
    public void onEventObject(String eventName, Map<String, Object> objMap){
        MobclickAgent.onEventObject(mActivity,eventName, objMap);
    }

                //json读取
                private synchronized String  getUmengId(Activity activity){
                    String umengId = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    // If the asset is missing or unreadable, the builder stays empty, the JSON
                    // parse below fails, and the method returns the empty string.
                    try (InputStream is=activity.getAssets().open("supplierconfig.json")){
                        //读取assets里面的json，如果找不到对应的json返回空
                        BufferedReader bf = new BufferedReader(new InputStreamReader(is));
                        String line;
                        while((line = bf.readLine())!= null){
                            // Lines are joined without separators, which JSON parsing tolerates.
                            stringBuilder.append(line);
                        }
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                    String s = stringBuilder.toString();
                    try {
                        JSONObject json = new JSONObject(s);
                        // getString throws when the key is absent; the throw is caught below and
                        // leaves umengId empty.
                        umengId = json.getString("umengId");
                        Log.d(ViooParams.TAG, "友盟ID = " + umengId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return umengId;
                }
}
