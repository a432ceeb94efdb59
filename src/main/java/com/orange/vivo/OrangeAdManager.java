/*
 * Initializes the vivo ad SDK from a JSON config and builds the list of ad slots to load. init
 * first calls setAdInfos to fill appId, mediaId and mAdList, then refuses when mediaId is shorter
 * than five characters. Otherwise it passes mediaId and the app's debuggable flag to
 * VivoAdManager, and only in the success callback is each ad in mAdList told to load. mActivity,
 * mAdList, appId and mediaId are not declared here and come from ViooBaseAdManager.
 */
package com.orange.vivo;

import android.app.Activity;
import android.util.Log;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrangeAdManager extends ViooBaseAdManager {

    /**
     * Each override returns the VCustomController default unchanged, so the SDK's own defaults
     * decide which device data it may use; changing a return value here is how to restrict or
     * allow each kind.
     */
    VCustomController mVcontroller = new VCustomController() {
        @Override
        public boolean isCanUseLocation() {
            return super.isCanUseLocation();
        }

        @Override
        public VLocation getLocation() {
            return super.getLocation();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return super.isCanUsePhoneState();
        }

        @Override
        public String getImei() {
            return super.getImei();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            return super.isCanUseWriteExternal();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            return super.isCanPersonalRecommend();
        }

        @Override
        public boolean isCanUseImsi() {
            return super.isCanUseImsi();
        }

        @Override
        public boolean isCanUseApplist() {
            return super.isCanUseApplist();
        }

        @Override
        public boolean isCanUseAndroidId() {
            return super.isCanUseAndroidId();
        }

        @Override
        public boolean isCanUseMac() {
            return super.isCanUseMac();
        }

        @Override
        public boolean isCanUseIp() {
            return super.isCanUseIp();
        }
    };


    @Override
    public void init(Activity activity, final String adInfo, final ViooInitListener listener) {

        mActivity = activity;
        // mAdList must exist before setAdInfos adds to it; recreating it drops the ads from any
        // earlier init.
        mAdList = new ArrayList<ViooBaseAd>();
        setAdInfos(activity,adInfo);

        // The supplierconfig.json path sets mediaId to "", so that path always ends here with
        // initResult(false) and the SDK is not initialized.
        if (mediaId.length() < 5){
            listener.initResult(false);
            return;
        }

        // Debug mode of the SDK follows the app's debuggable manifest flag.
        boolean debug = ViooTool.isApkInDebug();

        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(mediaId)
                .setDebug(debug)
                .setCustomController(mVcontroller)
                .build();

        // Ads are loaded only inside the success callback, so no ad requests before the SDK is
        // ready; the listener hears success before the loads start.
        VivoAdManager.getInstance().init(activity.getApplication(), adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d(ViooParams.TAG,"**************** 广告初始化成功 ****************");
                listener.initResult(true);
                for (ViooBaseAd ad : mAdList) {
                    ad.loadAd();
                }
            }

            @Override
            public void failed(VivoAdError adError) {
                // On failure no ad is loaded, and mAdList keeps its unloaded entries.
                listener.initResult(false);
                Log.d(ViooParams.TAG,"**************** 广告初始化失败 ****************");
            }
        });
    }

    //解析广告参数，无参数时从 supplierconfig.json 读取 appid
    private void setAdInfos(Activity activity,String adinfoJson){
        // A config shorter than five characters, including null and "", is treated as absent. The
        // expected shape is
        // {"appId":..,"mediaId":..,"isAudit":bool,"adSource":[{"adType":..,"isUsed":bool,"value":posId}]}.
        if (adinfoJson != null && adinfoJson.length() >= 5){
            try {
                JSONObject result = new JSONObject(adinfoJson);
                appId = result.getString("appId");
                mediaId = result.getString("mediaId");
                // When isAudit is true, all three interstitial kinds are skipped while banner and
                // reward slots are still created.
                boolean isAudit = result.getBoolean("isAudit");
                JSONArray adArr = result.getJSONArray("adSource");
                for (int i = 0; i < adArr.length(); i++) {
                    JSONObject obj = adArr.getJSONObject(i);
                    String type = obj.getString("adType");
                    boolean isUsed = obj.getBoolean("isUsed");
                    String posId = obj.getString("value");

                    // Each type is tested on its own. Unknown types are ignored, and duplicate
                    // entries each add a separate ad object.
                    if (type.equals("INTERS_NATIVE") && isUsed && !isAudit) {
                        mAdList.add(new OrangeNativeAd(mediaId,posId));
                    }

                    if (type.equals("INTERS_IMAGE") && isUsed && !isAudit) {
                        mAdList.add(new OrangeImageIntersAd(mediaId,posId));
                    }

                    if (type.equals("INTERS_VIDEO") && isUsed && !isAudit) {
                        mAdList.add(new OrangeVideoIntersAd(mediaId,posId));
                    }

                    if (type.equals("BANNER") && isUsed) {
                        mAdList.add(new OrangeBanner(mediaId,posId));
                    }

                    if (type.equals("REWARD") && isUsed) {
                        mAdList.add(new OrangeRewardAd(mediaId,posId));
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            StringBuilder stringBuilder = new StringBuilder();

            // Lines are joined without newlines, which JSON parsing does not need.
            try (InputStream inputStream = activity.getAssets().open("supplierconfig.json")) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            String json = stringBuilder.toString();
            try {
                // getString on a nested object returns its JSON text, which is parsed again, so
                // the expected shape is {"supplier":{"vivo":{"appid":..}}}.
                String supplier = new JSONObject(json).getString("supplier");
                supplier = new JSONObject(supplier).getString("vivo");
                appId = new JSONObject(supplier).getString("appid");
                mediaId = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
