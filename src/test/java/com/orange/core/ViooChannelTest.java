/*
 * Exercises ViooChannel. Init with an audit flag and a back-home callback builds the float ball
 * menu, and the about-us item opens the customer service overlay. Lifecycle calls are handed to
 * the channel held in the private mBaseChannel. Returning from the background opens an awaken ad
 * only after the set interval. initChannel resolves the platform before init and returns the menu.
 * For the lifecycle checks, a RecordingChannel is put into mBaseChannel by reflection, and ads are
 * initialised from the unchanged assets config.
 */
package com.orange.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.orange.PackageActivity;
import com.orange.SdkTestState;
import com.orange.core.base.ViooBaseChannel;
import com.orange.core.customerservice.ViooCustomerService;
import com.orange.core.net.ViooNetWorking;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViooChannelTest {

    private Activity game;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        game = SdkTestState.newGame();
        ViooTool.mActivity = game;
    }

    private LinearLayout initChannel(Activity activity, boolean isAudit) {
        ViooParams.getPlatform(activity);
        ViooChannel.getInstance().init(activity, isAudit, () -> heard.add("home"));
        return SdkTestState.floatMenu(activity);
    }

    @Test
    public void initLoadsTheChannelAndItsFloatBallMenuWorks() {
        LinearLayout menu = initChannel(game, false);
        assertTrue(VivoUnionSDK.privacyAgreed);
        // No assets/bgm.mp3 and not oppo: back home and about us.
        assertEquals(2, menu.getChildCount());
        SdkTestState.floatBall(game).performClick();
        // The first item is back home: it runs the callback and hides the menu.
        menu.getChildAt(0).performClick();
        assertEquals(List.of("home"), heard);
        assertFalse(menu.isShown());
        SdkTestState.floatBall(game).performClick();
        // The second item opens the customer service overlay, recognised by its confirm button.
        menu.getChildAt(1).performClick();
        SdkTestState.idle(0);
        assertTrue(game.findViewById(R.id.surebtn).isShown());
    }

    @Test
    public void backHomeNeedsTheFlagWithoutAuditAndMoreIsOppoOnly() {
        // Under audit the menu has one item and no back home. Without audit, back home also needs
        // show_back_home. The com.game.nearme.gamecenter package adds a third item for more.
        assertEquals(1, initChannel(game, true).getChildCount());
        ViooParams.show_back_home = false;
        ViooChannel.getInstance().init(game, false, () -> heard.add("home"));
        assertEquals(1, SdkTestState.floatMenu(game).getChildCount());
        assertEquals(3, initChannel(PackageActivity.start("com.game.nearme.gamecenter"), false).getChildCount());
    }

    @Test
    public void customerServiceOpensOnceAndEachButtonClosesIt() {
        // A second open while the overlay is up adds no second copy, so exactly one overlay shows
        // the confirm button.
        ViooCustomerService.open();
        ViooCustomerService.open();
        SdkTestState.idle(0);
        assertEquals(1, countShown(R.id.surebtn));
        game.findViewById(R.id.surebtn).performClick();
        SdkTestState.idle(0);
        assertEquals(0, countShown(R.id.surebtn));

        // Each link button closes the overlay and starts a view of its matching page, which is
        // checked through the next intent the game started.
        int[] buttons = {R.id.user_protocol, R.id.user_yszc};
        String[] pages = {"https://games.example/agreement.html", "https://games.example/privacy.html"};
        for (int i = 0; i < 2; i++) {
            ViooCustomerService.open();
            SdkTestState.idle(0);
            game.findViewById(buttons[i]).performClick();
            SdkTestState.idle(0);
            assertEquals(0, countShown(R.id.surebtn));
            assertEquals(pages[i], shadowOf(game).getNextStartedActivity().getDataString());
        }
    }

    /** How many overlays on the content show the view of that id. */
    private int countShown(int id) {
        int count = 0;
        // Overlays sit as children of the content view, so each child is searched for the id.
        for (int i = 0; i < SdkTestState.content(game).getChildCount(); i++) {
            View view = SdkTestState.content(game).getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                count++;
            }
        }
        return count;
    }

    /** Records what ViooChannel hands on to its channel. */
    public static class RecordingChannel extends ViooBaseChannel {
        public final List<String> calls = new ArrayList<>();
        /**
         * initChannel only records the call and never calls cb.
         */
        @Override public void initChannel(Activity activity, ViooInitListener cb) { calls.add("init"); }
        @Override public void requestPermissions(Activity activity) { calls.add("permissions"); }
        @Override public void onResume(Activity activity) { calls.add("resume"); }
        @Override public void onPause(Activity activity) { calls.add("pause"); }
        @Override public void onDestroy(Activity activity) { calls.add("destroy"); }
        @Override public void exitGame(Activity activity) { calls.add("exit"); }
        @Override public void moreAction() { calls.add("more"); }
    }

    private void initAds() {
        ViooParams.getPlatform(game);
        // The unchanged assets copy is cached, so ads and intervals come from the shipped config.
        game.getSharedPreferences("local_data", 0).edit()
                .putString("PT1NFUlZFUkRBVEE", ViooNetWorking.getLocalAdConfig(game, "vivoAdConfig.json")).commit();
        ViooAdManager.getInstance().init(game);
        SdkTestState.idle(0);
    }

    @Test
    public void lifecycleReachesTheChannelAndExitOpensTheExitAd() throws Exception {
        initAds();
        ViooChannel channel = ViooChannel.getInstance();
        RecordingChannel recording = new RecordingChannel();
        java.lang.reflect.Field field = ViooChannel.class.getDeclaredField("mBaseChannel");
        field.setAccessible(true);
        // With the private channel replaced, every forwarded call lands in the recorder.
        field.set(channel, recording);
        channel.onResume(game);
        channel.onPause(game);
        channel.onDestroy(game);
        // exitGame is forwarded and also opens the exit ad, which appears in the native container
        // once the looper is idled.
        channel.exitGame(game);
        assertEquals(List.of("resume", "pause", "destroy", "exit"), recording.calls);
        SdkTestState.idle(0);
        assertTrue(game.findViewById(com.orange.vivo.R.id.native_container).isShown());
    }

    @Test
    public void awakenAdOpensOnlyAfterMoreThanTheBackgroundInterval() {
        initAds();
        ViooChannel channel = ViooChannel.getInstance();
        SharedPreferences background = game.getSharedPreferences("appEnterBackgroundTime", Context.MODE_PRIVATE);
        ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
        // Android names the process after the package; Robolectric leaves the name out.
        game.getApplicationInfo().processName = game.getPackageName();
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(
                game.getPackageName(), 1, null);
        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The app's own process is listed as foreground, so onStop sees the app still in front and
        // stores no time.
        shadowOf(am).setProcesses(List.of(self));
        // Stopping while the app stays in front, as when it opens another of its screens.
        channel.onStop(game);
        assertFalse(background.contains("appEnterBackgroundTime"));

        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Cached importance counts as background, so onStop stores the current time in seconds.
        channel.onStop(game);
        long now = System.currentTimeMillis() / 1000;
        assertTrue(background.getLong("appEnterBackgroundTime", 0) >= now - 1);
        // Backdating by the interval minus one second means, with a 10 s interval, 9 s away. That
        // is not more than the interval, so onStart opens no ad.
        background.edit().putLong("appEnterBackgroundTime", now - ViooParams.over_background_time_interstitial + 1).commit();
        channel.onStart(game);
        SdkTestState.idle(0);
        assertNull(game.findViewById(com.orange.vivo.R.id.native_container));
        channel.onStop(game);
        // Backdating by the interval plus two seconds means 12 s away with a 10 s interval. That
        // is more than the interval, so the awaken ad shows.
        background.edit().putLong("appEnterBackgroundTime", now - ViooParams.over_background_time_interstitial - 2).commit();
        channel.onStart(game);
        SdkTestState.idle(0);
        assertTrue(game.findViewById(com.orange.vivo.R.id.native_container).isShown());
    }
}
