/*
 * Drives the launch screen. openLaunchScreen asks the config server and caches its answer or a
 * fallback under one key of "local_data". It then starts a portrait or landscape screen, which the
 * test builds from the started intent. Agreeing writes false under UserAgree in "share", and 1.5 s
 * later the listener gets isAudit and authSwitch from the cached config; a stored false skips the
 * agreement buttons. Other tests cover the request fallback order, the platform and class paths
 * picked from the package name, and the parameters read from the supplier config and from server
 * data.
 */
package com.orange.core;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.PackageActivity;
import com.orange.SdkTestState;
import com.orange.core.launch.ViooLaunchLacdscape;
import com.orange.core.launch.ViooLaunchPortrait;
import com.orange.core.net.ViooNetWorking;
import com.orange.core.params.ViooParams;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViooLaunchTest {

    private Activity game;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        game = SdkTestState.newGame();
    }

    /** Opens the launch screen, lets the config request fail over to its fallback, then shows it. */
    private Activity openLaunchScreen() throws Exception {
        ViooLaunchScreen.openLaunchScreen(game, (isAudit, authSwitch) -> heard.add(isAudit + " " + authSwitch));
        SharedPreferences cache = game.getSharedPreferences("local_data", 0);
        // The request runs off the main thread, so this polls every 50 ms, up to 600 times (30 s),
        // until the failed request has cached its fallback.
        for (int i = 0; i < 600 && cache.getString("PT1NFUlZFUkRBVEE", "").isEmpty(); i++) {
            Thread.sleep(50);
        }
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The screen class comes from the intent, because which one opens depends on orientation.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunAgreeHandsOnTheCachedConfigAfterOneAndAHalfSeconds() throws Exception {
        Activity launch = openLaunchScreen();
        assertEquals("10001", ViooParams.gameId);
        assertEquals("5f281b55d2260b6df670afd9", UMConfigure.sAppkey);
        assertEquals("VIVO", UMConfigure.sChannel);
        assertTrue(launch instanceof ViooLaunchPortrait);
        assertEquals(R.drawable.snts_12, shadowOf(((ImageView) launch.findViewById(R.id.snts_imgid)).getDrawable()).getCreatedFromResId());
        assertEquals("著作权人:示例工作室", text(launch, R.id.fifthLine));
        assertEquals("软作权登记号:2024SR0000001", text(launch, R.id.sixLine));

        launch.findViewById(R.id.protocol_agree).performClick();
        // Agreeing stores false under UserAgree, the same value the returning-user test seeds to
        // skip the agreement.
        assertFalse(game.getSharedPreferences("share", 0).getBoolean("UserAgree", true));
        // 1400 ms is not enough. The next 100 ms reach 1500 ms, when the callback fires and the
        // screen finishes.
        SdkTestState.idle(1400);
        assertTrue(heard.isEmpty());
        SdkTestState.idle(100);
        // The assets copy that the failed request cached says isAudit and authSwitch are false.
        assertEquals(List.of("false false"), heard);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void disagreeShowsTheNoticeAndStays() throws Exception {
        Activity launch = openLaunchScreen();
        launch.findViewById(R.id.protocol_user_disagree).performClick();
        // Disagreeing shows a notice, writes nothing and never hands on, even after the full 1.5
        // s.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        SdkTestState.idle(1500);
        assertTrue(heard.isEmpty());
        assertFalse(launch.isFinishing());
        assertTrue(game.getSharedPreferences("share", 0).getBoolean("UserAgree", true));
    }

    @Test
    public void returningUserInLandscapeGoesOnWithoutDialog() throws Exception {
        game.getSharedPreferences("share", 0).edit().putBoolean("UserAgree", false).commit();
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Activity launch = openLaunchScreen();
        assertTrue(launch instanceof ViooLaunchLacdscape);
        assertEquals("软件名称:《橙子游戏》 著作权人:示例工作室  软作权登记号:2024SR0000001", text(launch, R.id.thirdLine));
        // A returning user gets no agreement buttons and is handed on after 1.5 s.
        assertNull(launch.findViewById(R.id.protocol_agree));
        SdkTestState.idle(1500);
        assertEquals(List.of("false false"), heard);
    }

    private String request(Activity activity) throws Exception {
        // The callback completes the future, so this blocks for up to 30 s waiting for the
        // request's answer.
        CompletableFuture<String> data = new CompletableFuture<>();
        ViooNetWorking.requestSeverParams(activity, data::complete);
        return data.get(30, TimeUnit.SECONDS);
    }

    @Test
    public void failedRequestHandsOnTheCacheElseTheAssetsCopy() throws Exception {
        ShadowLog.clear();
        String assetsCopy = ViooNetWorking.getLocalAdConfig(game, "vivoAdConfig.json");
        // With no cache and no reachable server, the assets copy comes back and is also cached.
        assertEquals(assetsCopy, request(game));
        // The logged request address holds the game id 10001 and the platform name.
        assertTrue(ShadowLog.getLogsForTag(ViooParams.TAG).stream().anyMatch(log ->
                log.msg.equals("request url = https://configs.example/android/gameList/10001/vivo/1/adConfig.json")));
        SharedPreferences cache = game.getSharedPreferences("local_data", 0);
        assertEquals(assetsCopy, cache.getString("PT1NFUlZFUkRBVEE", ""));

        String cached = "{\"isAudit\":true,\"authSwitch\":true}";
        cache.edit().putString("PT1NFUlZFUkRBVEE", cached).commit();
        // A cache long enough to count wins over the assets copy.
        assertEquals(cached, request(game));
        // A cache under 10 characters counts as none.
        cache.edit().putString("PT1NFUlZFUkRBVEE", "{}").commit();
        assertEquals(assetsCopy, request(game));
    }

    @Test
    public void platformAndClassPathsFollowThePackageSuffix() {
        // The default game package ends in .vivo, so the vivo class paths are chosen.
        assertEquals(ViooParams.ViooPlatform.Vioo_vivo_platform, ViooParams.getPlatform(game));
        assertEquals("com.orange.vivo.OrangeChannel", ViooParams.mChannelPath);
        assertEquals("com.orange.vivo.OrangeAdManager", ViooParams.mAdPath);
        // Each row holds a package name, a platform enum name, an ad manager class path and a
        // statistics channel name. The .mz package gets no ad path, and the unmatched package gets
        // the local test classes.
        String[][] cases = {{"com.game.nearme.gamecenter", "Vioo_oppo_platform", "com.orange.oppo.OrangeAdManager", "OPPO"},
                {"com.game.honor", "Vioo_honor_platform", "com.orange.honor.OrangeAdManager", "Honor"},
                {"com.game.mz", "Vioo_meizu_platform", "", "MeiZu"},
                {"com.game.demo", "Vioo_Base_platform", "com.orange.core.ad.ViooLocalAdManager", "Test"}};
        for (String[] c : cases) {
            assertEquals(c[1], ViooParams.getPlatform(PackageActivity.start(c[0])).name());
            assertEquals(c[2], ViooParams.mAdPath);
            assertEquals(c[3], ViooParams.mTJChannelName);
        }
        // This value is left from the last case, the unmatched package, which gets the local
        // channel class.
        assertEquals("com.orange.core.ad.ViooLocalChannal", ViooParams.mChannelPath);
    }

    @Test
    public void localParamsComeFromSupplierConfigAndServerDataUpdatesIntervals() {
        // Both are cleared first, so the asserts prove that setLocalParams sets them.
        ViooParams.show_back_home = false;
        ViooParams.interstitial_play_interval = 0;
        ViooParams.setLocalParams(game);
        assertEquals("12", ViooParams.age_reminder);
        assertEquals("2024SR0000001", ViooParams.copyrights_id);
        assertEquals("示例工作室", ViooParams.company_name);
        assertEquals(30, ViooParams.interstitial_play_interval);
        assertEquals(10, ViooParams.over_background_time_interstitial);
        assertTrue(ViooParams.show_back_home);
        assertEquals("105000001", ViooParams.vivoAppId);

        // intersInterval and awakeInterval are taken as given, while an autoInterstitial of 30
        // ends up as 60.
        ViooParams.updataParams("{\"intersInterval\":5,\"autoInterstitial\":30,\"awakeInterval\":7}");
        assertEquals(5, ViooParams.interstitial_play_interval);
        assertEquals(60, ViooParams.auto_open_intertitial_tnterval);
        assertEquals(7, ViooParams.over_background_time_interstitial);
        // Without autoInterstitial, intersInterval still updates, but awakeInterval 9 is not
        // applied and 7 stays.
        ViooParams.updataParams("{\"intersInterval\":8,\"awakeInterval\":9}");
        assertEquals(8, ViooParams.interstitial_play_interval);
        assertEquals(7, ViooParams.over_background_time_interstitial);
    }
}
