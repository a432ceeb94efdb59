/*
 * Checks that ViooAdManager picks an ad by position name once its config is in place, and that it
 * refuses ads before init or inside the interstitial interval. Each test starts from a fresh game,
 * makes it ViooTool's activity and resolves the platform, because init and the later static
 * helpers rely on both. A config is written to the "local_data" cache before init, and each openAd
 * is followed by idling the main looper so that posted views appear. The listener appends one
 * string per callback to heard, so the order of openAd calls sets the expected list.
 */
package com.orange.core;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.orange.PackageActivity;
import com.orange.SdkTestState;
import com.orange.core.ad.ViooLocalChannal;
import com.orange.core.net.ViooNetWorking;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ViooAdManagerTest {

    private Activity game;
    private final List<String> heard = new ArrayList<>();
    private final ViooAdListener listener = SdkTestState.listener(heard);

    @Before
    public void setUp() throws Exception {
        game = SdkTestState.newGame();
        ViooTool.mActivity = game;
        ViooParams.getPlatform(game);
    }

    private void initWithCachedConfig() {
        // The assets copy with intersInterval changed from 30 to 45, so a 45 in ViooParams can
        // only come from this cached copy.
        String config = ViooNetWorking.getLocalAdConfig(game, "vivoAdConfig.json").replace("\"intersInterval\": 30", "\"intersInterval\": 45");
        // commit() writes at once, so the config is already in the cache when init reads it.
        game.getSharedPreferences("local_data", 0).edit().putString("PT1NFUlZFUkRBVEE", config).commit();
        ViooAdManager.getInstance().init(game);
        SdkTestState.idle(0);
    }

    @Test
    public void initAppliesTheCachedConfigAndOpenAdPicksByPositionName() {
        initWithCachedConfig();
        assertEquals(45, ViooParams.interstitial_play_interval);

        ViooAdManager.getInstance().openAd("banner_home", listener);
        SdkTestState.idle(0);
        // The banner's text view is found by its label; its parent is the banner, and the banner's
        // parent is the container whose gravity is checked.
        View banner = (View) SdkTestState.findText(game.getWindow().getDecorView(), "横幅广告 banner00001").getParent();
        FrameLayout container = (FrameLayout) banner.getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        ViooAdManager.getInstance().openAd("reward_coins", listener);
        SdkTestState.idle(0);
        SdkTestState.tap(game, "看完视频");
        ViooAdManager.getInstance().openAd("pause_inters", listener);
        SdkTestState.idle(0);
        assertTrue(game.findViewById(com.orange.vivo.R.id.native_container).isShown());
        ViooAdManager.getInstance().openAd("splash_open", listener);
        // One entry per openAd: the banner shown, the reward closed with its reward after the tap
        // on the watched-video text, the interstitial shown, and the splash refused with an error.
        assertEquals(List.of("onAdShow", "close true", "onAdShow", "error"), heard);
    }

    @Test
    public void noAdBeforeInitAndNoInterstitialWithinTheInterval() {
        ViooAdManager.getInstance().openAd("reward_coins", listener);
        assertEquals(List.of("error"), heard);
        initWithCachedConfig();
        // Records an interstitial as opened just now, so game_over falls inside the interval and
        // is refused without any native container.
        ViooTool.saveIntertitialOpendRecord();
        ViooAdManager.getInstance().openAd("game_over", listener);
        SdkTestState.idle(0);
        assertEquals(List.of("error", "error"), heard);
        assertNull(game.findViewById(com.orange.vivo.R.id.native_container));
    }

    @Test
    public void unmatchedPackageGetsTheLocalTestPlatform() throws Exception {
        // This package matches no platform suffix, so the channel falls back to the local test
        // channel.
        Activity local = PackageActivity.start("com.game.demo");
        ViooParams.getPlatform(local);
        ViooChannel.getInstance().init(local, false, () -> heard.add("home"));
        Field channel = ViooChannel.class.getDeclaredField("mBaseChannel");
        channel.setAccessible(true);
        assertTrue(channel.get(ViooChannel.getInstance()) instanceof ViooLocalChannal);

        ViooAdManager.getInstance().init(local);
        ViooAdManager.getInstance().openAd("banner", listener);
        SdkTestState.idle(0);
        assertTrue(local.findViewById(com.orange.base.R.id.banner_container).isShown());
        ViooAdManager.getInstance().openAd("inters", listener);
        SdkTestState.idle(0);
        View inters = local.findViewById(com.orange.base.R.id.interstitial_container);
        assertTrue(inters.isShown());
        inters.performClick();
        SdkTestState.idle(0);
        assertFalse(inters.isShown());
        ViooAdManager.getInstance().openAd("reward", listener);
        assertEquals("模拟视频播放,3秒后发放视频播放奖励", ShadowToast.getTextOfLatestToast());
        SdkTestState.idle(3000);
        // The interstitial closed by its tap reports close false, and the simulated reward video
        // reports close true once the 3 s have been idled.
        assertEquals(List.of("close false", "close true"), heard);
    }
}
