/*
 * A set of static helpers that all use the Activity in mActivity and read it without a null check,
 * so it must be assigned before any helper runs. They show toasts, read package and manifest
 * metadata, check assets, keep an interstitial cooldown and drive one looping background-music
 * player. The cooldown is a pair: saveIntertitialOpendRecord stores the current second, and
 * intertitialCanOpen compares the elapsed seconds with ViooParams.interstitial_play_interval. The
 * music methods are synchronized on the class and share mediaPlayer: playBgm builds it from
 * bgm.mp3 once, and later calls resume it.
 */
package com.orange.core.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.orange.core.params.ViooParams;

import java.io.IOException;

public class ViooTool {

    /**
     * Nothing in this class assigns this field, so it stays null until it is set from outside.
     */
    public static Activity mActivity;

    public static void toast(final String text){
        try {
            Toast.makeText(mActivity,text,Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Showing the toast failed, typically because the caller's thread has no Looper. Retry
            // on a new thread that prepares its own Looper; loop() then keeps this thread alive so
            // the toast can be shown, and quits once the toast has had its time.
            new Thread() {
                public void run() {
                    super.run();
                    Looper.prepare();
                    Toast.makeText(mActivity,text,Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * Returns true when the installed app is marked debuggable; any exception, including one from
     * a null mActivity, yields false.
     */
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = mActivity.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Math.random()*9+1 lies in [1,10), so scaling by 100000 gives 100000..999999, and the modulo
     * maps that into 0..value-1. Example: 0.5 gives 550000, and with value 7 that is 550000 % 7 =
     * 3. A value of 0 throws ArithmeticException.
     */
    public static int random(int value){
        return (int)((Math.random()*9+1)*100000) % value;
    }

    /**
     * Only the exact requested value SCREEN_ORIENTATION_LANDSCAPE counts, so sensor or reverse
     * landscape returns false, as does an orientation that was never requested.
     */
    public static boolean isLandscape(){
        int screenOrientation = mActivity.getRequestedOrientation();
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            return true;
        }
        return false;
    }

    /**
     * The URL goes to whatever app handles ACTION_VIEW; if none exists, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public static void openWebWithUrl(String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mActivity.startActivity(intent);
    }

    /**
     * 得到程序的appName
     *
     * @return
     */
    public synchronized static String getAppName() {
        // Resolves the label resource id from the package info. A label written as a literal
        // string has labelRes 0, so getString throws and null is returned.
        String appName;
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mActivity.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            appName = mActivity.getResources().getString(labelRid);

        } catch (Exception e) {
            appName = null;
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 得到versionName
     *
     * @return
     */
    public synchronized static String getVersionName() {
        // Returns null if the package lookup fails.
        String versionName;
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            versionName = null;
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 得到versionCode
     *
     * @return
     */
    public synchronized static int getVersionCode() {
        // Falls back to 0 when the lookup fails, so 0 cannot be told apart from a real code of 0.
        int versionCode = 0;
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mActivity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            versionCode = 0;
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 得到packageName
     *
     * @return
     */
    public synchronized static String getPackageName() {
        // Returns the name the package manager reports for this app's own package, or null on
        // failure.
        String packageName;
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mActivity.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            packageName = null;
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Returns "" when the key is missing, when the manifest has no meta-data (metaData is null and
     * the exception is caught) or when the lookup fails. A numeric meta-data value is stored as an
     * int, which Bundle.getString does not return, so it also gives "" here; such keys need
     * getAndroidManifestIntParam.
     */
    public static String getAndroidManifestParam(String key){
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key, "");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns integer meta-data as decimal text, so 12345 becomes "12345". A missing key yields
     * getInt's default 0 and therefore "0"; "" comes only from a failed lookup or absent
     * meta-data.
     */
    public static String getAndroidManifestIntParam(String key){
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getInt(key) + "";
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Stores whole seconds (milliseconds / 1000). commit writes synchronously, so
     * intertitialCanOpen sees the new value at once.
     */
    public static void saveIntertitialOpendRecord(){
        Long time = System.currentTimeMillis() / 1000;
        SharedPreferences sp = mActivity.getSharedPreferences("openInterstitialTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("openInterstitialTime", time);
        edit.commit();
    }

    public static boolean intertitialCanOpen(){
        SharedPreferences sp = mActivity.getSharedPreferences("openInterstitialTime", Context.MODE_PRIVATE);
        // With no record yet, last_time is 0, so t equals the whole epoch-seconds count and the
        // first interstitial is always allowed.
        Long last_time = sp.getLong("openInterstitialTime", 0);
        Long time = System.currentTimeMillis() / 1000;
        Long t = time - last_time;
        Log.d(ViooParams.TAG,"两次插屏广告的时间间隔为 t = " + t);
        // Example: with an interval of 30 and the last record at 1000, t is 25 at 1025 (false) and
        // 30 at 1030 (true).
        if( t >= ViooParams.interstitial_play_interval){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Only the top level of the assets folder is listed, so a path such as "a/b.png" never
     * matches; the name is trimmed before comparing, and an IOException gives false.
     */
    public static boolean isFileExists(String name){
        synchronized (ViooTool.class){
            AssetManager assets = mActivity.getAssets();
            String files[];
            try {
                files = assets.list("");
                for (int i = 0; i < files.length; i++) {
                    if (files[i].equals(name.trim()))
                        return true;
                }
            } catch (IOException e) {
                return false;
            }
            return false;
        }
    }

    /**
     * Null until a setup succeeds, and reset to null after a failed one; every method that touches
     * it is synchronized on ViooTool.class.
     */
    static MediaPlayer mediaPlayer = null;

    public static synchronized void playBgm(){
        if (null == mediaPlayer){
            // openFd works only for assets stored uncompressed in the APK. A compressed bgm.mp3
            // throws FileNotFoundException, an IOException, so no music plays. The descriptor is
            // closed when this block ends.
            try (AssetFileDescriptor fileDescriptor = mActivity.getAssets().openFd("bgm.mp3")) {
                mediaPlayer = new MediaPlayer();
                // The descriptor covers the whole APK, so the asset's offset and length are needed
                // to select just the sound file.
                mediaPlayer.setDataSource(
                        fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                // prepare is synchronous and blocks the calling thread until the file is ready.
                mediaPlayer.prepare();
                mediaPlayer.setLooping(true);
            } catch (IOException e) {
                e.printStackTrace();
                // A player that could not be set up is released, so the next call tries again.
                if (null != mediaPlayer){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
        // Starts a new player or resumes a paused one; a player that is already playing is left
        // alone.
        if (null != mediaPlayer && !mediaPlayer.isPlaying()){
            mediaPlayer.start();
        }
    }

    public static synchronized boolean isBgnPlaying(){
        if ( null != mediaPlayer){
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public static synchronized void pauseBgm(){
        if (null != mediaPlayer && mediaPlayer.isPlaying()){
            // pause keeps the playback position, so the next playBgm resumes from it.
            mediaPlayer.pause();
        }
    }
}
