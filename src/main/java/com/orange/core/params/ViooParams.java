/*
 * Holds process-wide static game settings and ad timing values, filled from the bundled
 * supplierconfig.json and optionally replaced by values from another JSON string. getPlatform
 * rereads that asset on every call. It then picks the distribution platform from the package-name
 * suffix and records that platform's class names and channel label in static fields. updataParams
 * overwrites three timing fields from a JSON string with its own key names. None of the fields is
 * synchronized.
 */
package com.orange.core.params;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooParams {

    //打印输出标识
    public static String TAG = "***VIOOGAMES***";

    //游戏ID
    public static String gameId = "";

    //发布平台
    public enum ViooPlatform{
        /**
         * Returned when no known package suffix matches, which is the internal test build.
         */
        Vioo_Base_platform,
        Vioo_vivo_platform,
        Vioo_oppo_platform,
        Vioo_xiaomi_platform,
        Vioo_mumuyu_platform,
        Vioo_233_platform,
        Vioo_huawei_platform,
        Vioo_meizu_platform,
        Vioo_honor_platform,
        Vioo_4399_platform,
    }

    // 广告管理类和渠道类的类名
    public static String mAdPath;
    /**
     * Fully qualified class names, left empty for platforms that have no class here; only
     * getPlatform assigns this and mAdPath.
     */
    public static String mChannelPath;
    //统计渠道
    public static String mTJChannelName;


    //游戏适龄提醒
    public static String age_reminder = "12";

    //版权号
    public static String copyrights_id = "";
    //运营商
    public static String company_name = "";
    //友盟ID
    public static String umengId = "";

    //默认参数
    //自动弹插页
    public static boolean isAutoInters=true;
    /**
     * Defaults to true; neither setLocalParams nor updataParams changes this or isAutoInters.
     */
    public static boolean open_launch_interstitial=true;
    //两次弹广告之间的最小间隔(秒)
    public static int interstitial_play_interval=30;
    //自动弹插页的间隔(秒)
    public static int auto_open_intertitial_tnterval=300;
    //进入后台多长时间(秒)再回到游戏才弹广告
    public static int over_background_time_interstitial=10;
    /**
     * Overwritten by the asset's show_back_home value when setLocalParams reaches that key.
     */
    public static boolean show_back_home=true;

    //vivo appid
    public static String vivoAppId = "";


    /**
     * Calls setLocalParams first, so every call rereads the asset and can overwrite timing values
     * that updataParams applied. After that, the first matching package-name suffix wins. For
     * example, a package ending in .mi gives Vioo_xiaomi_platform with its class names, and a
     * package matching no suffix gives Vioo_Base_platform with the local test classes.
     */
    public static ViooPlatform getPlatform(Activity activity) {

        setLocalParams(activity);

        String pkgName = activity.getPackageName();
        //MuMuYu
        if (pkgName.endsWith("omg")) {
            mChannelPath = "com.orange.csj.OrangeChannel";
            mAdPath = "com.orange.csj.OrangeAdManager";

            mTJChannelName = "MoMoYu";

            return ViooPlatform.Vioo_mumuyu_platform;
        }
        //荣耀
        else if (pkgName.endsWith("honor")) {
            mChannelPath = "com.orange.honor.OrangeChannel";
            mAdPath = "com.orange.honor.OrangeAdManager";
            mTJChannelName = "Honor";

            return ViooPlatform.Vioo_honor_platform;
        }
        //233乐园
        else if (pkgName.endsWith("meta")) {
            mChannelPath = "com.orange.game233.OrangeChannel";
            mAdPath = "com.orange.game233.OrangeAdManager";
            mTJChannelName = "233";

            return ViooPlatform.Vioo_233_platform;
        }

        //oppo
        else if (pkgName.endsWith("nearme.gamecenter")) {
            mChannelPath = "com.orange.oppo.OrangeChannel";
            mAdPath = "com.orange.oppo.OrangeAdManager";
            mTJChannelName = "OPPO";

            return ViooPlatform.Vioo_oppo_platform;
        }

        //vivo
        else if (pkgName.endsWith("vivo")) {
            mChannelPath = "com.orange.vivo.OrangeChannel";
            mAdPath = "com.orange.vivo.OrangeAdManager";
            mTJChannelName = "VIVO";

            return ViooPlatform.Vioo_vivo_platform;
        }

        //小米
        else if (pkgName.endsWith("mi")) {
            mChannelPath = "com.orange.xiaomi.OrangeChannel";
            mAdPath = "com.orange.xiaomi.OrangeAdManager";
            mTJChannelName = "XiaoMi";

            return ViooPlatform.Vioo_xiaomi_platform;
        }

        //魅族
        else if (pkgName.endsWith("mz")) {
            mChannelPath = "";
            mAdPath = "";
            mTJChannelName = "MeiZu";

            return ViooPlatform.Vioo_meizu_platform;
        }
        //4399
        else if (pkgName.endsWith("m4399")) {
            mChannelPath = "";
            mAdPath = "";
            mTJChannelName = "4399";

            return ViooPlatform.Vioo_4399_platform;
        }
        //华为
        else if (pkgName.endsWith("huawei")) {
            mChannelPath = "";
            mAdPath = "";
            mTJChannelName = "HuaWei";

            return ViooPlatform.Vioo_huawei_platform;
        }
        else{
            //内部测试
            mChannelPath = "com.orange.core.ad.ViooLocalChannal";
            mAdPath = "com.orange.core.ad.ViooLocalAdManager";
            mTJChannelName = "Test";
            return ViooPlatform.Vioo_Base_platform;
        }

    }

    /**
     * A missing key or wrong type throws JSONException at that key, so fields before it keep their
     * new values and fields after it keep their old ones. An absent asset leaves an empty string
     * whose parse fails before any field is assigned.
     */
    public static void setLocalParams(Activity activity){



        //读取json文件
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = activity.getAssets();
        // Lines are appended without separators before the JSON is parsed.
        try (InputStream in = assetManager.open("supplierconfig.json")) {
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            String line;
            while((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String jsonString = stringBuilder.toString();

        try {
            JSONObject result = new JSONObject(jsonString);
            //游戏id
            gameId = result.getString("gameId");
            //年龄提醒
            age_reminder = result.getString("age_reminder");
            //版权信息
            copyrights_id = result.getString("copyrights_id");
            //运营单位
            company_name = result.getString("company_name");
            //友盟id
            umengId = result.getString("umengId");
            //两次弹广告之间的最小间隔(秒)
            interstitial_play_interval = result.getInt("interstitial_play_interval");
            //自动弹广告间隔
            auto_open_intertitial_tnterval = result.getInt("auto_open_intertitial_tnterval");
            //进入后台多长时间(秒)回到游戏才弹广告
            over_background_time_interstitial = result.getInt("over_background_time_interstitial");
            //是否显示返回主页
            show_back_home = result.getBoolean("show_back_home");

            //供应商配置
            String supplier = result.getString("supplier");
            // The supplier value is read as text and parsed again, then its vivo entry is parsed
            // once more to reach the nested appid.
            JSONObject supplierObj = new JSONObject(supplier);
            supplier = supplierObj.getString("vivo");
            supplierObj = new JSONObject(supplier);
            vivoAppId = supplierObj.getString("appid");

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads intersInterval, autoInterstitial and awakeInterval; a missing key or bad value stops
     * at that point, keeping the fields already set and leaving the later ones unchanged.
     */
    public static void updataParams(String data){

        try {
            JSONObject result = new JSONObject(data);
            interstitial_play_interval = result.getInt("intersInterval");
            auto_open_intertitial_tnterval = result.getInt("autoInterstitial");
            // Raises the auto interval to at least 60 seconds, so 30 becomes 60 while 300 stays
            // 300.
            auto_open_intertitial_tnterval = Math.max(auto_open_intertitial_tnterval, 60);
            over_background_time_interstitial = result.getInt("awakeInterval");

        } catch (JSONException e) {
            e.printStackTrace();
        }

     }


    }
