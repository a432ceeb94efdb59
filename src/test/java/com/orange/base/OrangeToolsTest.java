/*
 * Checks OrangeTools' helpers against the test manifest and resources: app info, meta-data lookup,
 * orientation, browser intents, the random range, the debug flag and the channel chosen from the
 * package name.
 */
package com.orange.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;

import com.orange.PackageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrangeToolsTest {

    private Activity game;

    @Before
    public void setUp() {
        // The helpers read the game through OrangeTools.mActivity, which each test sets afresh.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        OrangeTools.mActivity = game;
    }

    @Test
    public void helpersReadTheGameAndItsManifest() {
        OrangeTools.toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals("橙子游戏", OrangeTools.getAppName());
        assertEquals("1.0", OrangeTools.getVersionName());
        assertEquals(1, OrangeTools.getVersionCode());
        assertEquals("com.orange.vivo", OrangeTools.getPackageName());
        assertEquals("5f281b55d2260b6df670afd9", OrangeTools.getAndroidManifestParam("UMENG_APPKEY"));
        // A missing meta-data key yields an empty string rather than null.
        assertEquals("", OrangeTools.getAndroidManifestParam("NO_SUCH_KEY"));
        assertEquals("VIVO", OrangeTools.getChannel());

        assertFalse(OrangeTools.isLandscape());
        // isLandscape turns true once landscape is requested.
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertTrue(OrangeTools.isLandscape());

        OrangeTools.openWebWithUrl("https://legal.example/privacy.html");
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://legal.example/privacy.html", page.getDataString());

        // random(n) stays within 0 to n-1; 200 draws of random(7) check the range.
        for (int i = 0; i < 200; i++) {
            int value = OrangeTools.random(7);
            assertTrue(value >= 0 && value < 7);
        }
    }

    @Test
    public void debugFlagFollowsTheApplicationAndFailsClosed() {
        assertFalse(OrangeTools.isApkInDebug());
        game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(OrangeTools.isApkInDebug());
        // With no activity the check fails closed, returning false instead of throwing.
        OrangeTools.mActivity = null;
        assertFalse(OrangeTools.isApkInDebug());
    }

    /**
     * A bound of zero throws ArithmeticException rather than returning a value.
     */
    @Test(expected = ArithmeticException.class)
    public void randomOfZeroThrows() {
        OrangeTools.random(0);
    }

    @Test
    public void channelNameFollowsTheLastMatchingSuffix() {
        // Each package name ends in one channel's suffix; com.game.demo gives CSJ.
        String[][] cases = {{"com.game.omg", "MoMoYu"}, {"com.game.nearme.gamecenter", "OPPO"},
                {"com.game.mi", "XIAOMI"}, {"com.game.uc", "JIUGAME"}, {"com.game.m4399", "4399"},
                {"com.game.aha", "Transsion"}, {"com.game.demo", "CSJ"}};
        for (String[] pair : cases) {
            OrangeTools.mActivity = PackageActivity.start(pair[0]);
            // The package name is the assertion message, so a failure names its case.
            assertEquals(pair[0], pair[1], OrangeTools.getChannel());
        }
    }
}
