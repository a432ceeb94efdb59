/*
 * Checks the Orange ad facade against the fallback simulated ads: nothing happens before init, and
 * after init the banner, interstitial and reward ad show, close and report as expected.
 */
package com.orange.base;

import android.app.Activity;
import android.view.View;

import com.orange.SdkTestState;
import com.orange.ShadowMobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class)
public class OrangeAdManagerTest {

    private Activity game;
    private final List<String> heard = new ArrayList<>();
    private final OrangeAdCallback callback = SdkTestState.callback(heard);

    @Before
    public void setUp() throws Exception {
        game = SdkTestState.newGame();
        // Set after newGame, since reset does not clear OrangeTools.mActivity.
        OrangeTools.mActivity = game;
    }

    @Test
    public void everyCallBeforeInitIsANoOp() {
        OrangeAdManager.openBanner();
        OrangeAdManager.closeBanner();
        OrangeAdManager.loadInterstitial();
        OrangeAdManager.openInterstitial(callback);
        OrangeAdManager.loadRewardVideo();
        OrangeAdManager.openRewadVideo(callback);
        assertFalse(OrangeAdManager.isInterstitialReady());
        assertFalse(OrangeAdManager.isRewardVideoReady());
        assertNull(game.findViewById(R.id.banner_container));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void testAdsShowBannerInterstitialAndReward() {
        OrangeAdManager.initAdSDK((ret, msg) -> heard.add("init " + ret));
        // Init reports through the callback before initAdSDK returns.
        assertEquals(List.of("init true"), heard);
        assertTrue(OrangeAdManager.isInterstitialReady() && OrangeAdManager.isRewardVideoReady());

        OrangeAdManager.openBanner();
        // idle(0) runs the view changes posted to the main looper.
        SdkTestState.idle(0);
        View banner = game.findViewById(R.id.banner_container);
        assertTrue(banner.isShown());
        OrangeAdManager.closeBanner();
        SdkTestState.idle(0);
        // Closing hides the same container, and reopening shows it again.
        assertFalse(banner.isShown());
        OrangeAdManager.openBanner();
        SdkTestState.idle(0);
        assertTrue(banner.isShown());

        OrangeAdManager.openInterstitial(callback);
        SdkTestState.idle(0);
        View inters = game.findViewById(R.id.interstitial_container);
        assertTrue(inters.isShown());
        inters.performClick();
        SdkTestState.idle(0);
        assertFalse(inters.isShown());
        // Tapping the interstitial closes it with no reward; index 0 still holds the init result.
        assertEquals("close false", heard.get(1));

        OrangeAdManager.openRewadVideo(callback);
        assertEquals("模拟视频播放,3秒后发放视频播放奖励", ShadowToast.getTextOfLatestToast());
        // The reward closes exactly 3000 ms after opening: still two entries at 2999, then "close
        // true" at 3000.
        SdkTestState.idle(2999);
        assertEquals(2, heard.size());
        SdkTestState.idle(1);
        assertEquals("close true", heard.get(2));
    }

    @Test
    public void umengEventsGoOutWithTheGameActivity() {
        // Umeng events use the game Activity as context, hence the Activity prefix.
        OrangeUmeng.onEvent("level_start");
        OrangeUmeng.onEvent("level_end", "42");
        OrangeUmeng.onEventObject("shop", Map.of("coins", 5));
        assertEquals(List.of("Activity:level_start", "Activity:level_end=42", "Activity:shop={coins=5}"),
                ShadowMobclickAgent.events);
    }
}
