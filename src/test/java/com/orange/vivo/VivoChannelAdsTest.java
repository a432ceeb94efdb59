/*
 * Robolectric tests for the Vioo-generation vivo channel and ad classes, which record listener
 * events as strings in heard. OrangeAdManager must build its ad list from a JSON config, drop
 * interstitials in audit mode and fail on a bad or missing config. Each ad type is shown, closed
 * and reloaded, ids under five characters are refused, and OrangeChannel's init, toast and exit
 * dialog are exercised. The vivo ad SDK classes here post every init and load result to the main
 * looper, so each step is followed by idle(0) before its effect is checked.
 */
package com.orange.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.orange.SdkTestState;
import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.net.ViooNetWorking;
import com.orange.core.tool.ViooTool;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The vivo channel and ads of the Vioo generation. */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelAdsTest {

    private Activity game;
    private final List<String> heard = new ArrayList<>();
    private final ViooAdListener listener = SdkTestState.listener(heard);

    @Before
    public void setUp() throws Exception {
        game = SdkTestState.newGame();
        // Ads draw into this static activity, and the findText calls below search its window.
        ViooTool.mActivity = game;
    }

    /**
     * init only queues its result: VivoAdManager posts the outcome to the main looper and each ad
     * load posts too, so idle(0) runs them before the caller checks heard or the list.
     */
    private OrangeAdManager initAds(String config) {
        OrangeAdManager manager = new OrangeAdManager();
        manager.init(game, config, isSuccess -> heard.add("init " + isSuccess));
        SdkTestState.idle(0);
        return manager;
    }

    /**
     * Gives the ad types in list order, so the assertions also check the order in which the
     * manager builds them.
     */
    private static List<ViooAdType> types(OrangeAdManager manager) {
        List<ViooAdType> types = new ArrayList<>();
        for (ViooBaseAd ad : manager.mAdList) {
            types.add(ad.type);
        }
        return types;
    }

    @Test
    public void initParsesTheConfigAndLoadsEveryAd() {
        // With the bundled config every position id is non-empty, so all five ads finish loading
        // during initAds.
        OrangeAdManager manager = initAds(ViooNetWorking.getLocalAdConfig(game, "vivoAdConfig.json"));
        assertEquals(List.of("init true"), heard);
        assertEquals("105000001", manager.appId);
        assertEquals(List.of(ViooAdType.BANNER, ViooAdType.NATIVE_INTERS, ViooAdType.IMAGE_INTERS,
                ViooAdType.VIDEO_INTERS, ViooAdType.REWARD), types(manager));
        for (ViooBaseAd ad : manager.mAdList) {
            assertTrue(ad.type.name(), ad.isAdReady());
        }
    }

    @Test
    public void auditDropsInterstitialsAndBadOrMissingConfigFails() {
        String config = ViooNetWorking.getLocalAdConfig(game, "vivoAdConfig.json");
        // Turning isAudit on leaves only banner and reward; the three interstitial kinds are not
        // created.
        assertEquals(List.of(ViooAdType.BANNER, ViooAdType.REWARD),
                types(initAds(config.replace("\"isAudit\": false", "\"isAudit\": true"))));
        heard.clear();
        // A four-character media id makes init report false, and the second ad's state stays null.
        OrangeAdManager shortMedia = initAds(config.replace("media00001", "m001"));
        assertEquals(List.of("init false"), heard);
        assertNull(shortMedia.mAdList.get(1).adState);
        heard.clear();
        // An empty config also reports false and creates no ads, while appId is still 105000001,
        // so that value is not read from the config text.
        OrangeAdManager none = initAds("");
        assertEquals(List.of("init false"), heard);
        assertEquals("105000001", none.appId);
        assertTrue(none.mAdList.isEmpty());
    }

    /**
     * The text view sits inside the ad layout that handles the tap, so the click goes to the
     * text's parent.
     */
    private void tapAd(String text) {
        ((View) SdkTestState.findText(game.getWindow().getDecorView(), text).getParent()).performClick();
    }

    @Test
    public void adsShowCloseReportAndReload() {
        OrangeBanner banner = new OrangeBanner("media00001", "banner00001");
        banner.mAdContainer = new FrameLayout(game);
        // The banner shows inside the container it holds, so the container is put on screen first.
        game.addContentView(banner.mAdContainer, new ViewGroup.LayoutParams(-1, -2));
        // openAd comes before the queued load result has run; after idle the banner is displayed.
        banner.loadAd();
        banner.openAd(listener);
        SdkTestState.idle(0);
        assertNotNull(SdkTestState.findText(banner.mAdContainer, "横幅广告 banner00001"));
        assertEquals(ViooAdState.DISPLAYING, banner.adState);
        SdkTestState.tap(game, "关闭");
        assertEquals(List.of("close false"), heard);
        // Closing removed the banner view; opening again shows it once more after the queued work
        // runs.
        banner.openAd(listener);
        SdkTestState.idle(0);
        assertNotNull(SdkTestState.findText(banner.mAdContainer, "横幅广告 banner00001"));
        heard.clear();

        OrangeImageIntersAd image = new OrangeImageIntersAd("media00001", "intersimage00001");
        OrangeVideoIntersAd video = new OrangeVideoIntersAd("media00001", "intersvideo00001");
        for (ViooBaseAd inters : new ViooBaseAd[] {image, video}) {
            // The interstitial gate keeps its last open time in these preferences, and after a
            // showing intertitialCanOpen is false. Clearing them lets each interstitial start with
            // the gate open.
            game.getSharedPreferences("openInterstitialTime", 0).edit().clear().commit();
            inters.loadAd();
            SdkTestState.idle(0);
            assertTrue(inters.isAdReady());
            inters.openAd(listener);
            SdkTestState.idle(0);
            assertFalse(ViooTool.intertitialCanOpen());
            // The click lands on the ad layout and gives onAdClick; 关闭 then detaches the view and
            // reports close false.
            tapAd("插屏广告 " + inters.posId);
            SdkTestState.tap(game, "关闭");
            // A closed interstitial is no longer ready; its reload completes on the next idle.
            assertFalse(inters.isAdReady());
            SdkTestState.idle(0);
            assertTrue(inters.isAdReady());
        }
        assertEquals(List.of("onAdShow", "onAdClick", "close false", "onAdShow", "onAdClick", "close false"), heard);

        heard.clear();
        // The native ad passes through the same interstitial time gate, as the assertion after its
        // opening shows.
        game.getSharedPreferences("openInterstitialTime", 0).edit().clear().commit();
        OrangeNativeAd nativeAd = new OrangeNativeAd("media00001", "native00001");
        nativeAd.loadAd();
        SdkTestState.idle(0);
        nativeAd.openAd(listener);
        SdkTestState.idle(0);
        assertFalse(ViooTool.intertitialCanOpen());
        ViewGroup nativeContainer = game.findViewById(R.id.native_container);
        assertTrue(nativeContainer.isShown());
        assertNotNull(SdkTestState.findText(nativeContainer, "原生广告 native00001"));
        SdkTestState.tap(game, "关闭");
        assertFalse(nativeAd.isAdReady());
        SdkTestState.idle(0);
        // After close and idle the native container is hidden again. Only onAdShow and close were
        // reported, because nothing was tapped.
        assertFalse(nativeContainer.isShown());
        assertEquals(List.of("onAdShow", "close false"), heard);
        assertTrue(nativeAd.isAdReady());
    }

    @Test
    public void rewardFlagCountsOnlyTheShowingThatEarnedIt() {
        OrangeRewardAd reward = new OrangeRewardAd("media00001", "reward00001");
        reward.loadAd();
        SdkTestState.idle(0);
        reward.openAd(listener);
        SdkTestState.idle(0);
        // 看完视频 ends the first showing as watched, so its close carries true, and the reward has
        // reloaded by the next idle.
        SdkTestState.tap(game, "看完视频");
        SdkTestState.idle(0);
        assertTrue(reward.isAdReady());
        reward.openAd(listener);
        SdkTestState.idle(0);
        // Closing the second showing without watching must report false, so the earned flag is
        // reset for each showing.
        SdkTestState.tap(game, "关闭");
        assertEquals(List.of("onAdShow", "close true", "onAdShow", "close false"), heard);
    }

    @Test
    public void idsUnderFiveCharactersAreRefused() {
        ViooBaseAd[] ads = {new OrangeImageIntersAd("media00001", "abcd"), new OrangeVideoIntersAd("media00001", "abcd"),
                new OrangeNativeAd("media00001", "abcd"), new OrangeRewardAd("media00001", "abcd")};
        for (ViooBaseAd ad : ads) {
            // The ad SDK classes here fail only an empty position id, so these four-character ids
            // are turned away by the ad classes themselves.
            ad.loadAd();
            SdkTestState.idle(0);
            assertFalse(ad.getClass().getSimpleName(), ad.isAdReady());
        }
        OrangeBanner banner = new OrangeBanner("media00001", "abcd");
        banner.loadAd();
        banner.openAd(listener);
        // The short-id banner's state is still LOAD_SUCCESS right after openAd.
        assertEquals(ViooAdState.LOAD_SUCCESS, banner.adState);
    }

    @Test
    public void channelAgreesPrivacyLogsInAndAsksBeforeExit() {
        OrangeChannel channel = new OrangeChannel();
        // After initChannel the vivo union SDK holds privacy as agreed, an account callback, and
        // this activity as the login activity.
        channel.initChannel(game, isSuccess -> heard.add("init " + isSuccess));
        assertTrue(VivoUnionSDK.privacyAgreed);
        assertNotNull(VivoUnionSDK.accountCallback);
        assertSame(game, VivoUnionSDK.loginActivity);

        channel.moreAction();
        assertEquals("努力开发，敬请期待!", ShadowToast.getTextOfLatestToast());

        // exitGame asks first: the negative button only dismisses the dialog, and the game keeps
        // running.
        channel.exitGame(game);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SdkTestState.idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        channel.exitGame(game);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // checkPermission is overridden to allow everything, so installing and restoring the
        // manager succeed. Only checkExit throws, which turns System.exit into an exception that
        // carries its status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SdkTestState.idle(0);
            // Reached only if the positive button did not call System.exit.
            fail("confirm did not exit");
        } catch (SecurityException e) {
            // The positive button exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The manager is restored in finally so that later tests do not run under this one.
            System.setSecurityManager(before);
        }
    }
}
