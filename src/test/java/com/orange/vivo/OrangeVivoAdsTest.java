/*
 * Robolectric tests for the Orange-generation vivo ads, which drive them over a plain activity and
 * record each callback event as a string in heard. They check that the splash finishes by each of
 * three routes. They also check that interstitials and reward video report an error when opened
 * unready, show and close with the expected events, and load again afterwards.
 */
package com.orange.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.orange.SdkTestState;
import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The Orange-generation vivo classes, which a game opens itself. */
@RunWith(RobolectricTestRunner.class)
public class OrangeVivoAdsTest {

    private Activity game;
    private final List<String> heard = new ArrayList<>();
    private final OrangeAdCallback callback = SdkTestState.callback(heard);

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The shown ads are found in game's window, so this static is pointed at game before any
        // ad is created.
        OrangeTools.mActivity = game;
    }

    @Test
    public void splashShowsItsIdAndFinishesOnSkipTimeOverOrClick() {
        // Each route gets a fresh splash activity, since the previous one is already finishing.
        for (String way : new String[] {"skip", "time over", "click"}) {
            OrangeSplash splash = Robolectric.buildActivity(OrangeSplash.class).setup().get();
            // Running the queued main-looper work lets the splash put its ad view into the
            // container.
            SdkTestState.idle(0);
            ViewGroup container = splash.findViewById(R.id.splash_container);
            assertNotNull(SdkTestState.findText(container, "开屏广告 splash00001"));
            assertFalse(splash.isFinishing());
            if (way.equals("skip")) {
                SdkTestState.tap(splash, "跳过");
            } else if (way.equals("click")) {
                container.getChildAt(0).performClick();
            } else {
                // Advancing the looper clock by 5000 ms lets the splash's timer expire with no tap
                // at all.
                SdkTestState.idle(5000);
            }
            assertTrue(way, splash.isFinishing());
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void interstitialsLoadOpenCloseAndReload() {
        OrangeInterVideoAds video = new OrangeInterVideoAds();
        video.openAd(callback);
        // Opening before any load reports error at once. After the queued work runs the ad is
        // ready, although the test never called loadAd.
        assertEquals(List.of("error"), heard);
        SdkTestState.idle(0);
        assertTrue(video.isAdReady());
        video.openAd(callback);
        SdkTestState.idle(0);
        ((View) SdkTestState.findText(game.getWindow().getDecorView(), "插屏广告 intersvideo00001").getParent()).performClick();
        SdkTestState.tap(game, "关闭");
        // One showing yields show, clicked, then close with false; the first entry is the earlier
        // failed open.
        assertEquals(List.of("error", "ORANGE_AD_EVET_INIERS_SHOW", "ORANGE_AD_EVET_INIERS_CLICKED", "close false"), heard);
        assertFalse(video.isAdReady());
        // Closing uses up the ad, and running the queued work loads the next one.
        SdkTestState.idle(0);
        assertTrue(video.isAdReady());

        OrangeIntersImageAds image = new OrangeIntersImageAds();
        image.loadAd();
        SdkTestState.idle(0);
        assertTrue(image.isAdReady());
        image.openAd(callback);
        // No idle is needed here: a ready ad is on screen as soon as openAd returns.
        assertNotNull(SdkTestState.findText(game.getWindow().getDecorView(), "插屏广告 intersimage00001"));
        SdkTestState.tap(game, "关闭");
        assertEquals("close false", heard.get(heard.size() - 1));
    }

    @Test
    public void rewardIsReportedOnlyForTheShowingThatEarnedIt() {
        OrangeRewardVideo reward = new OrangeRewardVideo();
        reward.openAd(callback);
        assertEquals(List.of("ORANGE_AD_EVET_VIDEO_LOAD_FAILED"), heard);
        SdkTestState.idle(0);
        assertTrue(reward.isAdReady());
        reward.openAd(callback);
        assertNotNull(SdkTestState.findText(game.getWindow().getDecorView(), "激励视频 reward00001"));
        SdkTestState.tap(game, "看完视频");
        // Ending the first showing with 看完视频 gives close true. The second showing, closed with 关闭,
        // must report false, so the flag does not carry over between showings.
        SdkTestState.idle(0);
        reward.openAd(callback);
        SdkTestState.tap(game, "关闭");
        assertEquals(List.of("ORANGE_AD_EVET_VIDEO_LOAD_FAILED", "ORANGE_AD_EVET_VIDEO_START_PLAY", "close true",
                "ORANGE_AD_EVET_VIDEO_START_PLAY", "close false"), heard);
    }
}
