/*
 * Central entry point the game calls. init loads a channel implementation by class name, keeps the
 * activity for ViooTool, and shows the float ball, whose buttons route to music control, the
 * host's back-home listener, customer service or the channel. Lifecycle calls go to the loaded
 * channel when one exists. onStop and onStart together track trips to the background: onStop
 * records when the app left, and on return onStart opens an "awaken" ad after a long absence and
 * resumes music that had been playing.
 */
package com.orange.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.orange.core.base.ViooBaseChannel;
import com.orange.core.customerservice.ViooCustomerService;
import com.orange.core.floatball.ViooFloatBall;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

import java.util.List;

public class ViooChannel{
    //单例
    private static ViooChannel mSingleton = null;
    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ViooChannel getInstance(){
        if (mSingleton == null){
            synchronized (ViooChannel.class) {
                if (mSingleton == null){
                    mSingleton = new ViooChannel();
                }
            }
        }
        return mSingleton;
    }
    
    //Activity
    public Activity mActivity;
    
    //渠道
    private ViooBaseChannel mBaseChannel;
    
    //Listener
    private FloatBallListener mListener = null;
    
    //悬浮球
    private ViooFloatBall.ViooFloatBallListener floatBallListener = new ViooFloatBall.ViooFloatBallListener() {
        
        @Override
        public void click_music_open() {
            ViooTool.playBgm();
        }
        @Override
        public void click_music_close() {
            ViooTool.pauseBgm();
        }
        @Override
        public void click_backHome() {
            // The host listener is optional; without it a back-home tap does nothing.
            if (mListener != null){
                mListener.backHomeClicked();
            }
        }
        @Override
        public void click_customerService() {
            ViooCustomerService.open();
        }
        @Override
        public void click_moreAction() {
            // Before init loads a channel, or after loading failed, this tap is ignored.
            if (mBaseChannel != null){
                mBaseChannel.moreAction();
            }
        }
    };
    
    //初始化
    public void init(Activity activity,boolean isAudit,FloatBallListener listener){
        // The activity is kept here and in ViooTool; the float-ball music and customer-service
        // actions read ViooTool's copy.
        mActivity = activity;
        ViooTool.mActivity= activity;
        mListener = listener;
        
        try{
            // The class named by ViooParams.mChannelPath needs a public no-arg constructor and
            // must extend ViooBaseChannel. Any exception is logged: a load or cast failure leaves
            // mBaseChannel null, while a throwing initChannel leaves it set.
            ClassLoader cLoader = ViooChannel.class.getClassLoader();
            Class<?> channelClass = cLoader.loadClass(ViooParams.mChannelPath);
            mBaseChannel = (ViooBaseChannel)channelClass.newInstance();
            mBaseChannel.initChannel(activity, new ViooInitListener() {
                
                @Override
                public void initResult(boolean isSuccess) {
    
                }
            });
        }catch(Exception e){
            Log.e(ViooParams.TAG, "加载渠道出错", e);
        }
        // Runs after the try block, so the float ball appears whether or not the channel loaded.
        ViooFloatBall.getInstance().showFloatball(activity, isAudit, floatBallListener);
    }
    
    //生命周期相关
    public void onResume(Activity activity){
        // Each lifecycle forward is skipped when no channel was loaded.
        if (mBaseChannel != null){
            mBaseChannel.onResume(activity);
        }
    }
    
    public void onPause(Activity activity){
        if (mBaseChannel != null){
            mBaseChannel.onPause(activity);
        }
    }
    
    public void exitGame(Activity activity){
        // The exit ad is requested after the channel's own exit handling, and also when no channel
        // is loaded.
        if (mBaseChannel != null){
            mBaseChannel.exitGame(activity);
        }
        //退出广告
        ViooAdManager.getInstance().openAd("exit");
    }
    
    public void onDestroy(Activity activity){
        if (mBaseChannel != null){
            mBaseChannel.onDestroy(activity);
        }
    }
    
    //APP是否在前台
    private boolean isCurrentRunningForeground = true;
    //是否在播放音乐
    private boolean isBgmPlaying = false;
    
    /**
     * Acts only after onStop saw the app leave the foreground, and once per return. The flag starts
     * true, so the first onStart does nothing.
     */
    public void onStart(Activity mActivity) {
        if (!isCurrentRunningForeground) {
            //过后台回前台
            isCurrentRunningForeground = true;
            // Reads the second-resolution time that onStop stored; the default 0 applies only if
            // nothing was saved.
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences(
                "appEnterBackgroundTime", Context.MODE_PRIVATE);
            Long lastTime = sharedPreferences.getLong("appEnterBackgroundTime", 0);
            Long time = System.currentTimeMillis() / 1000;
            // Example: left at 1000 s and back at 1040 s gives 40, and the awaken ad opens only if
            // 40 exceeds the configured threshold.
            if ((time - lastTime) > ViooParams.over_background_time_interstitial) {
                Log.d(ViooParams.TAG, "处于后台时间长，打开唤醒广告");
                //唤醒广告
                ViooAdManager.getInstance().openAd("awaken");
            }
            
            //播放音乐
            if (ViooTool.isFileExists("bgm.mp3")){
                // Music resumes only if it was playing when onStop paused it, so music the player
                // had turned off stays off.
                if (isBgmPlaying){
                    //播放bgm
                    ViooTool.playBgm();
                }
            }
        }
    }
    
    public void onStop(Activity mActivity) {
        // onStop also fires when another of the app's activities covers this one; only a check
        // that the whole process left the foreground counts as going to the background.
        isCurrentRunningForeground = isRunningForeground(mActivity);
        if (!isCurrentRunningForeground) {
            //前台切后台
            Long time = System.currentTimeMillis() / 1000;
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences(
                "appEnterBackgroundTime", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("appEnterBackgroundTime", time);
            // commit writes synchronously, so the time is stored before the process can be killed
            // in the background.
            editor.commit();
            
            //判断并暂停音乐
            if (ViooTool.isFileExists("bgm.mp3")){
                // The playing state is read before pausing; reading it after pauseBgm would lose
                // whether music had been on.
                isBgmPlaying = ViooTool.isBgnPlaying();
                ViooTool.pauseBgm();
            }
        }
    }
    
    /**
     * Scans the running processes for one with this app's process name at foreground importance;
     * any other importance, or no match, returns false.
     */
    public boolean isRunningForeground (Activity mActivity) {
        ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> ls = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo appProcess : ls){
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(mActivity.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
