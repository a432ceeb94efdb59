package com.orange.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Process;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.SdkTestState;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrangeStartTest {

    private Activity game;
    private final List<String> results = new ArrayList<>();
    /**
     * Records each init result as "true" or "false".
     */
    private final OrangeInitCallback recorder = (ret, msg) -> results.add(ret + "");

    @Before
    public void setUp() throws Exception {
        game = SdkTestState.newGame();
    }

    private Activity openLaunchScreen() throws Exception {
        // Robolectric only records started activities, so the launch screen is built from the
        // intent the SDK started, which must be the next one.
        Intent intent = shadowOf(game).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Bundle metaData() throws Exception {
        // The internal mutable package info lets a test change manifest meta-data before the
        // launch screen is next created.
        return shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void startChainRunsConsentChannelAndAds() throws Exception {
        OrangeChannel.orangeStart(game);
        // orangeStart configures Umeng from the manifest's app key and channel.
        assertEquals("5f281b55d2260b6df670afd9", UMConfigure.sAppkey);
        assertEquals("VIVO", UMConfigure.sChannel);
        Activity launch = openLaunchScreen();
        // The game starts in portrait, so the portrait launch screen opens.
        assertTrue(launch instanceof OrangeLaunchScreenPortrait);
        launch.findViewById(R.id.protocol_agree).performClick();
        // Agreeing records that the first run is over, so later starts skip the dialog.
        assertFalse(game.getSharedPreferences("share", 0).getBoolean("OrangeIsFirstRun", true));

        // After two seconds the launch screen finishes and the float ball is on the game's content
        // view.
        SdkTestState.idle(2000);
        assertTrue(launch.isFinishing());
        assertNotNull(SdkTestState.floatBall(game));
        // com.orange.vivo.OrangeChannel and OrangeAdManager are Vioo classes: both fall back.
        assertEquals("com.orange.base.ad.OrangeChannel", SdkTestState.get("com.orange.base.OrangeChannel.mBaseChannel").getClass().getName());
        assertTrue(SdkTestState.get("com.orange.base.OrangeAdManager.mBaseAdManager") instanceof com.orange.base.ad.OrangeAd);
        // A stored timestamp shows the permission request ran during the chain.
        assertTrue(game.getSharedPreferences("share", 0).getLong("OrangeLastrequestPermissions", 0) > 0);
        assertTrue(OrangeAdManager.isInterstitialReady());
    }

    @Test
    public void disagreeReportsFalseAndKillsTheProcess() throws Exception {
        OrangeChannel.onCreate(game, recorder);
        openLaunchScreen().findViewById(R.id.protocol_user_disagree).performClick();
        assertEquals(List.of("false"), results);
        // Disagreeing reports false once, then kills the app's process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void returningUserConsentsAfterTwoSecondsWithoutDialog() throws Exception {
        // A stored false first-run flag marks a returning user.
        game.getSharedPreferences("share", 0).edit().putBoolean("OrangeIsFirstRun", false).commit();
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        OrangeChannel.onCreate(game, recorder);
        Activity launch = openLaunchScreen();
        assertTrue(launch instanceof OrangeLaunchScreenLandscape);
        assertNull(launch.findViewById(R.id.protocol_agree));
        // Starting the screen itself takes some of the clock, so a margin stands before 2 s.
        SdkTestState.idle(1900);
        assertEquals(List.of(), results);
        SdkTestState.idle(100);
        // Consent is given automatically at two seconds and the launch screen finishes.
        assertEquals(List.of("true"), results);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void launchScreenShowsAgeBadgeAndCopyright() throws Exception {
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        OrangeChannel.onCreate(game, recorder);
        Activity launch = openLaunchScreen();
        assertEquals("软件名称:《橙子游戏》 著作权人:示例工作室  软作权登记号:2024SR0000001",
                ((TextView) launch.findViewById(R.id.thirdLine)).getText().toString());
        assertEquals(R.drawable.snts_12, badge(launch));

        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The age badge follows SNTS_AGE: 16 gives snts_16, and with the key removed it falls back
        // to snts_8.
        metaData().putInt("SNTS_AGE", 16);
        OrangeChannel.onCreate(game, recorder);
        launch = openLaunchScreen();
        assertEquals(R.drawable.snts_16, badge(launch));
        assertEquals("软作权登记号:2024SR0000001", ((TextView) launch.findViewById(R.id.sixLine)).getText().toString());

        metaData().remove("SNTS_AGE");
        OrangeChannel.onCreate(game, recorder);
        assertEquals(R.drawable.snts_8, badge(openLaunchScreen()));
    }

    private static int badge(Activity launch) {
        // Identifies the badge by the resource id its drawable was created from.
        return shadowOf(((ImageView) launch.findViewById(R.id.snts_imgid)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void floatBallMenuOpensAgreementThenPrivacy() throws Exception {
        OrangeTools.mActivity = game;
        OrangeChannel.initChannel(recorder);
        LinearLayout menu = SdkTestState.floatMenu(game);
        assertEquals(2, menu.getChildCount());
        String[] pages = {"https://legal.example/agreement.html", "https://legal.example/privacy.html"};
        for (int i = 0; i < 2; i++) {
            // Each round taps the ball to show the menu, then entry i, which hides the menu and
            // opens page i.
            SdkTestState.floatBall(game).performClick();
            assertTrue(menu.isShown());
            menu.getChildAt(i).performClick();
            assertFalse(menu.isShown());
            assertEquals(pages[i], shadowOf(game).getNextStartedActivity().getDataString());
        }
    }

    /** Records what OrangeChannel hands on to its channel. */
    public static class RecordingChannel extends OrangeBaseChannel {
        /**
         * Filled in call order, so a test can check both which calls arrived and their sequence.
         */
        public final List<String> calls = new ArrayList<>();
        @Override public void initChannelSDK(Activity act, OrangeInitCallback callback) { calls.add("init"); }
        @Override public void requestPermissions(Activity act) { calls.add("permissions"); }
        @Override public void onPause(Activity act) { calls.add("pause"); }
        @Override public void onResume(Activity act) { calls.add("resume"); }
        @Override public void onDestroy(Activity act) { calls.add("destroy"); }
        @Override public void exitGame(Activity act) { calls.add("exit"); }
    }

    @Test
    public void lifecycleReachesTheChannelOnlyOnceItIsLoaded() throws Exception {
        OrangeTools.mActivity = game;
        // With no channel loaded each call must return without throwing.
        OrangeChannel.onResume();
        OrangeChannel.onPause();
        OrangeChannel.onDestroy();
        OrangeChannel.exitGame(0);
        RecordingChannel channel = new RecordingChannel();
        SdkTestState.set("com.orange.base.OrangeChannel.mBaseChannel", channel);
        OrangeChannel.onResume();
        OrangeChannel.onPause();
        OrangeChannel.onDestroy();
        OrangeChannel.exitGame(0);
        // Only the calls made after the channel was set arrive, each once and in order.
        assertEquals(List.of("resume", "pause", "destroy", "exit"), channel.calls);
    }

    @Test
    public void permissionsAreAskedAtMostOnceADay() throws Exception {
        OrangeTools.mActivity = game;
        RecordingChannel channel = new RecordingChannel();
        SdkTestState.set("com.orange.base.OrangeChannel.mBaseChannel", channel);
        long now = System.currentTimeMillis() / 1000;
        // One second short of a day of 86400 s, so the request is skipped.
        game.getSharedPreferences("share", 0).edit().putLong("OrangeLastrequestPermissions", now - 86399).commit();
        OrangeChannel.requestPermissions();
        assertTrue(channel.calls.isEmpty());
        // Two seconds past a day, leaving a margin for the clock ticking during the test, so the
        // channel is asked and the stored time is updated.
        game.getSharedPreferences("share", 0).edit().putLong("OrangeLastrequestPermissions", now - 86402).commit();
        OrangeChannel.requestPermissions();
        assertEquals(List.of("permissions"), channel.calls);
        assertTrue(game.getSharedPreferences("share", 0).getLong("OrangeLastrequestPermissions", 0) >= now);
    }
}
