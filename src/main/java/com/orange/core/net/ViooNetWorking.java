/*
 * Fetches a per-platform ad configuration JSON over HTTP on a background thread, stores it in the
 * app's SharedPreferences under a fixed key, and hands the text to a ViooSeverListener. The
 * request path is built from ViooParams.gameId, the app's version code and a folder chosen from
 * the platform that ViooParams.getPlatform detects, so that call has to run first. When the
 * request fails, the last cached value is used. When that cache holds fewer than 10 characters, a
 * bundled asset named for the platform is read and cached instead. The listener is invoked on the
 * worker thread, not on the caller's thread.
 */
package com.orange.core.net;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import com.orange.core.params.ViooParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ViooNetWorking {



    /**
     * Callback that receives the configuration text, which may be an empty string when the
     * network, the cache and the asset all gave nothing.
     */
    public interface ViooSeverListener{
        void latestData(String data);
    }

    /**
     * Convenience overload that starts the request with a listener that ignores the result, so the
     * cache update is the only effect.
     */
    public static void requestSeverParams(Activity activity){
        requestSeverParams(activity, new ViooSeverListener(){
            @Override
            public void latestData(String data) {

            }
        });
    }

    public static void requestSeverParams(Activity activity, ViooSeverListener listener){

        // 读取本地配置并确定平台，gameId 在此之后才可用
        ViooParams.ViooPlatform platform = ViooParams.getPlatform(activity);
        // Read after getPlatform because setLocalParams, which runs inside it, fills gameId from
        // the asset; if that read fails, gameId keeps its previous value, initially empty.
        String packageName = ViooParams.gameId;
        // A failed lookup yields 0, so the path then contains the segment 0.
        String versionCode = getVersionCode(activity)+"";

        String urlString = "https://configs.example/android/gameList/"+packageName+"/";
        // Each platform listed here appends its folder, the version code and adConfig.json, e.g.
        // version 12 with Vioo_meizu_platform gives .../meizu/12/adConfig.json; Vioo_Base_platform
        // and Vioo_honor_platform reach default, leaving the URL ending at the package folder.
        switch (platform) {
            case Vioo_vivo_platform:
                urlString+="vivo/"+versionCode+"/adConfig.json";
                break;
            case Vioo_oppo_platform:
                urlString+="oppo/"+versionCode+"/adConfig.json";
                break;
            case Vioo_meizu_platform:
                urlString+="meizu/"+versionCode+"/adConfig.json";
                break;
            case Vioo_xiaomi_platform:
                urlString+="xiaomi/"+versionCode+"/adConfig.json";
                break;
            case Vioo_mumuyu_platform:
                urlString+="mmy/"+versionCode+"/adConfig.json";
                break;
            case Vioo_233_platform:
                urlString+="233/"+versionCode+"/adConfig.json";
                break;

            case Vioo_huawei_platform:
                urlString+="huawei/"+versionCode+"/adConfig.json";
                break;
            case Vioo_4399_platform:
                urlString+="4399/"+versionCode+"/adConfig.json";
                break;
            default:
                break;
        }
        // Copied into a final local so the anonymous thread can capture it.
        final String requestUrl = urlString;


        Log.d(ViooParams.TAG, "request url = "+requestUrl);


        // Network I/O runs off the calling thread, as Android requires when the caller is the main
        // thread, so this method returns before any result arrives.
        new Thread(){
            @Override
            public void run() {
                try {
                    URL url = new URL(requestUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(3000);   //设置连接超时时间
                    conn.setReadTimeout(3000);  //设置读取超时时间
                    conn.setRequestMethod("GET");   //设置请求方法
                    conn.setDoInput(true);  //设置获取服务器数据
                    conn.setDoOutput(false);    //不往服务器写数据

                    //连接服务器
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    // Any status other than 200 closes the connection and throws, which sends
                    // control to the cache fallback in the catch block.
                    if(responseCode!=200){
                        conn.disconnect();
                        throw new IOException("HTTP error code"+responseCode);

                    }


                    InputStream inputStream = conn.getInputStream();
                    // Null here means reading the body failed; an empty body still gives an empty
                    // string, and that empty string is cached.
                    String dataString = getStringByStream(inputStream);
                    conn.disconnect();
                    Log.d("222222222222","服务器数据 = "+dataString);

                    if (dataString != null) {
                        // Fresh text overwrites the cache so later failures can reuse it.
                        SharedPreferences sp = activity.getSharedPreferences("local_data", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("PT1NFUlZFUkRBVEE", dataString);
                        edit.apply();

                        if(listener!=null){
                            listener.latestData(dataString);
                        }
                        Log.d(ViooParams.TAG, "server data = "+dataString);
                    }else{
                        // On a read failure the cached text is passed on without the length check
                        // that the exception path applies.
                        SharedPreferences sp = activity.getSharedPreferences("local_data", Activity.MODE_PRIVATE);
                        String str = sp.getString("PT1NFUlZFUkRBVEE", "");

                        if(listener!=null){
                            listener.latestData(str);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // Connection, timeout and non-200 errors all land here and fall back to the
                    // cached value.
                    SharedPreferences sp = activity.getSharedPreferences("local_data", Activity.MODE_PRIVATE);
                    String str = sp.getString("PT1NFUlZFUkRBVEE", "");

                    // 缓存数据无效时使用本地 assets 中的配置
                    if (str.length() < 10){

                        // Stays empty for platforms without a case, so the asset lookup then gets
                        // an empty file name.
                        String filePath = "";
                        switch (ViooParams.getPlatform(activity)){
                            case Vioo_oppo_platform: filePath = "oppoAdConfig.json";break;
                            case Vioo_vivo_platform: filePath = "vivoAdConfig.json";break;
                            case Vioo_meizu_platform: filePath = "meizuAdConfig.json";break;
                            case Vioo_xiaomi_platform: filePath = "xiaomiAdConfig.json";break;
                            case Vioo_mumuyu_platform: filePath = "mmyAdConfig.json";break;
                            case Vioo_233_platform: filePath = "233AdConfig.json";break;
                            case Vioo_huawei_platform: filePath = "huaweiAdConfig.json";break;
                            case Vioo_4399_platform: filePath = "4399AdConfig.json";break;
                            default: break;
                        }

                        // The asset result is cached even when it is empty, so the next failure
                        // repeats this asset read because the cached length is still below 10.
                        str = getLocalAdConfig(activity, filePath);

                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("PT1NFUlZFUkRBVEE", str);
                        edit.apply();
                    }

                    if(listener!=null){
                        listener.latestData(str);
                    }


                }
            }
        }.start();

    }



    /**
     * Decodes the whole stream as UTF-8 in 512-character chunks and returns null if reading fails,
     * which the caller treats as a signal to use the cache.
     */
    private static String getStringByStream(InputStream inputStream) {

        try {
            Reader reader = new InputStreamReader(inputStream,"UTF-8");
            char[] rawBuffer = new char[512];
            StringBuffer buffer = new StringBuffer();

            int length;

            while ((length = reader.read(rawBuffer)) !=-1){
                buffer.append(rawBuffer,0,length);
            }

            return buffer.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;


    }



    /**
     * Returns the installed version code of the activity's own package, or 0 if the lookup throws.
     */
    public static synchronized int getVersionCode(Activity context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Joins the asset's lines without line breaks, using the platform default charset; on an
     * IOException it returns whatever was read before the error, possibly an empty string.
     */
    public static String getLocalAdConfig(Activity activity, String theFileName){
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = activity.getAssets();
        try (InputStream in = assetManager.open(theFileName)) {
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            String line;
            while((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
