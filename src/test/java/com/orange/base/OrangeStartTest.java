package com.orange.base;

import android.app.Activity;
import android.content.Intent;

import com.orange.SdkTestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrangeStartTest {

    private Activity game;

    @Before
    public void setUp() throws Exception {
        SdkTestState.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Activity openLaunchScreen() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void startChainRunsConsentChannelAndAds() throws Exception {
        OrangeChannel.orangeStart(game);
        Activity launch = openLaunchScreen();
        assertTrue(launch instanceof OrangeLaunchScreenPortrait);
        launch.findViewById(R.id.protocol_agree).performClick();
        assertFalse(game.getSharedPreferences("share", 0).getBoolean("OrangeIsFirstRun", true));
        SdkTestState.idle(2000);
        assertTrue(launch.isFinishing());
        assertEquals("com.orange.base.ad.OrangeChannel", SdkTestState.get("com.orange.base.OrangeChannel.mBaseChannel").getClass().getName());
        assertEquals("com.orange.base.ad.OrangeAd", SdkTestState.get("com.orange.base.OrangeAdManager.mBaseAdManager").getClass().getName());
        assertTrue(game.getSharedPreferences("share", 0).getLong("OrangeLastrequestPermissions", 0) > 0);
        System.out.println("UM init " + com.umeng.commonsdk.UMConfigure.getInitStatus() + " " + com.umeng.commonsdk.UMConfigure.sAppkey + " " + com.umeng.commonsdk.UMConfigure.sChannel);
    }
}
