/*
 * Starts the launch screen: it stores the caller's callback, prepares platform parameters and
 * analytics pre-initialisation, and requests server parameters. It then opens the landscape or
 * portrait launch activity to match the calling activity's requested orientation.
 */
package com.orange.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.orange.core.launch.ViooLaunchLacdscape;
import com.orange.core.launch.ViooLaunchPortrait;
import com.orange.core.net.ViooNetWorking;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

public class ViooLaunchScreen{
    
    //监听
    public interface ViooLaunchListener{
        void launchOver(Boolean show,boolean isOvertime);
    }
    
    /**
     * Held statically so it outlives this call; each openLaunchScreen call overwrites the earlier
     * callback.
     */
    public static ViooLaunchListener mLaunchCallback = null;
    
    /**
     * 打开闪屏
     * @param cb 监听
     */
    public static void openLaunchScreen(Activity activity, ViooLaunchListener cb){
        //初始化
        mLaunchCallback = cb;
        ViooTool.mActivity = activity;
        ViooParams.getPlatform(activity);
        ViooTjManager.getInstance().preInit(activity);
        //获取后台参数
        ViooNetWorking.requestSeverParams(activity);
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE picks the landscape screen; sensor, reverse
        // or unspecified orientations fall to portrait.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            //横屏
            Intent intent =new Intent(activity, ViooLaunchLacdscape.class);
            activity.startActivity(intent);
        }else{
            //竖屏
            Intent intent =new Intent(activity, ViooLaunchPortrait.class);
            activity.startActivity(intent);
        }

    }
    
}
