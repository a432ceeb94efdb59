/*
 * Shows a vivo splash ad when this activity is created and finishes it once the ad ends. onCreate
 * reads the splash id from a bundled JSON asset, builds the request and starts the load with the
 * listener. The listener puts the ad view in the container when it is ready. Failure, click, skip
 * and countdown end each clear the container and call finish.
 */
package com.orange.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.orange.base.OrangeTools;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class OrangeSplash extends Activity{


    /**
     * The view the ad is placed into; it is found in onCreate before any listener callback can use
     * it.
     */
    private FrameLayout mSplashContainer;
    UnifiedVivoSplashAd mVivoSplashAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        mSplashContainer = findViewById(R.id.splash_container);

        // The asset is opened through OrangeTools.mActivity, not this activity, so that field must
        // be non-null before this screen starts.
        String splashid =  getSplashAdId();

        AdParams.Builder builder = new AdParams.Builder(splashid);
        //设置拉取广告超时时间
        builder.setFetchTimeout(3000);

        // 竖屏开屏
        builder.setSplashOrientation(1);
        AdParams adParams = builder.build();
        // Passes the listener field, which is already initialised because field initialisers run
        // before onCreate.
        mVivoSplashAd = new UnifiedVivoSplashAd(this, mListener, adParams);
        mVivoSplashAd.loadAd();
        Log.d("OrangeSplash","进入开屏页");
    }

    private UnifiedVivoSplashAdListener mListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("OrangeSplash","开屏广告加载失败");
                mSplashContainer.removeAllViews();
                // With no ad to show, the activity ends at once.
                finish();
        }

        @Override
        public void onAdReady(View view) {
            // The view change is posted to the UI thread, since Android view hierarchies may only
            // be changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // Clearing first leaves the container holding only the newly delivered ad
                    // view.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                }
            });
        }

        /**
         * 开屏广告曝光的时候调用
         */
        @Override
        public void onAdShow() {

        }

        /**
         * 广告点击的时候调用
         */
        @Override
        public void onAdClick() {
            // A click ends the splash screen the same way a skip or timeout does.
            mSplashContainer.removeAllViews();
            finish();
        }

        /**开屏广告点击跳过按钮*/
        @Override
        public void onAdSkip() {
            mSplashContainer.removeAllViews();
            finish();
        }

        /**开屏广告倒计时结束*/
        @Override
        public void onAdTimeOver() {
            mSplashContainer.removeAllViews();
            finish();
        }
    };

    /**
     * Reads the asset into one string and walks supplier, vivo, splashId.
     * {"supplier":{"vivo":{"splashId":"D"}}} yields "D". An I/O or JSON failure yields the empty
     * string, and that empty id is still used for the request.
     */
    private String getSplashAdId(){
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = OrangeTools.mActivity.getAssets().open("supplierconfig.json")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = stringBuilder.toString();
        String splashId = "";
        try {
            String supplier = new JSONObject(json).getString("supplier");
            String vivo = new JSONObject(supplier).getString("vivo");
            splashId = new JSONObject(vivo).getString("splashId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return splashId;
    }
}
