/*
 * Covers ViooTool's static helpers, statistics through ViooTjManager, the interstitial interval
 * check, background music, and how ad types follow type strings. setUp makes a fresh game
 * ViooTool's activity and resolves the platform, because the helpers take no activity of their
 * own. Statistics go to a shadow of the analytics agent, which records each event as text. Music
 * plays from an asset file that the test packs into a zip and serves through its own activity.
 */
package com.orange.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import com.orange.SdkTestState;
import com.orange.ShadowMobclickAgent;
import com.orange.core.adPosition.ViooItemAd;
import com.orange.core.adPosition.ViooPosition;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The analytics shadow collects each event, so the test can compare them in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class)
public class ViooToolTest {

    private Activity game;

    @Before
    public void setUp() throws Exception {
        game = SdkTestState.newGame();
        ViooTool.mActivity = game;
        ViooParams.getPlatform(game);
    }

    @Test
    public void statisticsStartWithTheUmengIdAndSendEvents() {
        // Cleared first, so the key and channel seen after preInit must have been set by it.
        UMConfigure.sAppkey = null;
        ViooTjManager.getInstance().preInit(game);
        assertEquals("5f281b55d2260b6df670afd9", UMConfigure.sAppkey);
        assertEquals("VIVO", UMConfigure.sChannel);
        // Reset so that this init, not an earlier test, turns the status on.
        UMConfigure.isInit = false;
        ViooTjManager.getInstance().init(game);
        assertTrue(UMConfigure.getInitStatus());
        ViooTjManager.getInstance().onEvent("level_start");
        ViooTjManager.getInstance().onEvent("level_end", "3");
        ViooTjManager.getInstance().onEventObject("shop", Map.of("coins", 5));
        // Each event is recorded after an Activity: prefix, as the name followed, when given, by =
        // and its value or map.
        assertEquals(List.of("Activity:level_start", "Activity:level_end=3", "Activity:shop={coins=5}"), ShadowMobclickAgent.events);
    }

    @Test
    public void helpersReadTheGameItsManifestAndAssets() {
        ViooTool.toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals("橙子游戏", ViooTool.getAppName());
        assertEquals("1.0", ViooTool.getVersionName());
        assertEquals(1, ViooTool.getVersionCode());
        assertEquals("com.orange.vivo", ViooTool.getPackageName());
        assertFalse(ViooTool.isApkInDebug());
        assertEquals("2024SR0000001", ViooTool.getAndroidManifestParam("RZQUAN_ID"));
        // A missing key gives an empty string, and the int variant gives the string 0.
        assertEquals("", ViooTool.getAndroidManifestParam("NO_SUCH_KEY"));
        assertEquals("12", ViooTool.getAndroidManifestIntParam("SNTS_AGE"));
        assertEquals("0", ViooTool.getAndroidManifestIntParam("NO_SUCH_KEY"));
        // Spaces around the file name are ignored.
        assertTrue(ViooTool.isFileExists(" supplierconfig.json "));
        assertFalse(ViooTool.isFileExists("bgm.mp3"));

        assertFalse(ViooTool.isLandscape());
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertTrue(ViooTool.isLandscape());
        ViooTool.openWebWithUrl("https://games.example/privacy.html");
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://games.example/privacy.html", page.getDataString());
        for (int i = 0; i < 200; i++) {
            // random(n) must stay within 0 to n - 1; 200 draws check the range.
            int value = ViooTool.random(7);
            assertTrue(value >= 0 && value < 7);
        }
    }

    @Test
    public void interstitialWaitsTheIntervalAfterTheLastOpening() {
        assertTrue(ViooTool.intertitialCanOpen());
        ViooTool.saveIntertitialOpendRecord();
        assertFalse(ViooTool.intertitialCanOpen());
        long now = System.currentTimeMillis() / 1000;
        // Opened the interval minus 2 s ago, for example 28 s ago with 30, is still inside the
        // interval, so it is refused.
        game.getSharedPreferences("openInterstitialTime", 0).edit()
                .putLong("openInterstitialTime", now - ViooParams.interstitial_play_interval + 2).commit();
        assertFalse(ViooTool.intertitialCanOpen());
        // Opened exactly the interval ago counts as enough, so the bound is inclusive.
        game.getSharedPreferences("openInterstitialTime", 0).edit()
                .putLong("openInterstitialTime", now - ViooParams.interstitial_play_interval).commit();
        assertTrue(ViooTool.intertitialCanOpen());
    }

    /** A game whose assets hold the ones the test hands it. */
    public static class MusicGame extends Activity {
        /**
         * Static, so the test can set it before Robolectric creates the activity.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @Test
    public void musicPlaysPausesAndResumes() throws Exception {
        ViooTool.playBgm();
        // With no bgm.mp3 among the assets, nothing plays.
        assertFalse(ViooTool.isBgnPlaying());
        byte[] music = new byte[1024];
        CRC32 crc = new CRC32();
        crc.update(music);
        ZipEntry entry = new ZipEntry("assets/bgm.mp3");
        // A STORED entry must carry its size and CRC before it is written, or ZipOutputStream
        // rejects it.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(music.length);
        entry.setCrc(crc.getValue());
        File apk = new File(game.getCacheDir(), "music.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(entry);
            zip.write(music);
        }
        // The zip's assets folder becomes the asset manager that MusicGame returns.
        MusicGame.assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        // Gives every source a length of 60000 ms, so the shadow player can prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ViooTool.mActivity = Robolectric.buildActivity(MusicGame.class).setup().get();
        ViooTool.playBgm();
        assertTrue(ViooTool.isBgnPlaying());
        // pauseBgm stops the music, and a second playBgm resumes it.
        ViooTool.pauseBgm();
        assertFalse(ViooTool.isBgnPlaying());
        ViooTool.playBgm();
        assertTrue(ViooTool.isBgnPlaying());
    }

    @Test
    public void adTypesFollowTheirTypeStrings() {
        // As checked here, a position type is found in banner_home, Reward_coins and SPLASH alike,
        // and exit gives interstitial; an item typed Banner gets null.
        assertEquals(ViooAdType.BANNER, new ViooPosition("banner_home", "home", "", true).type);
        assertEquals(ViooAdType.REWARD, new ViooPosition("Reward_coins", "coins", "", true).type);
        assertEquals(ViooAdType.SPLASH, new ViooPosition("SPLASH", "open", "", false).type);
        assertEquals(ViooAdType.INTERSTITIAL, new ViooPosition("exit", "exit", "", true).type);
        assertEquals(ViooAdType.NATIVE_INTERS, new ViooItemAd("nativeInters", true, 50).type);
        assertEquals(ViooAdType.IMAGE_INTERS, new ViooItemAd("imageInters", true, 50).type);
        assertEquals(ViooAdType.VIDEO_INTERS, new ViooItemAd("videoInters", true, 50).type);
        assertEquals(ViooAdType.REWARD, new ViooItemAd("reward", false, 100).type);
        assertNull(new ViooItemAd("Banner", false, 100).type);
    }
}
