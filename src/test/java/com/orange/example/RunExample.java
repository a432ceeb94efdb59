/*
 * Runs each example game under Robolectric and prints a trace of what the SDK did, without
 * asserting anything. Each test resets the shared SDK state, builds the game, opens the launch
 * screen the game started, taps agree and idles past the hand-off delay. It then prints the
 * channel, the float ball menu and the ad managers, read through reflection, and opens ads with
 * callbacks that print each event. say indents every line so the trace stands apart from the
 * headings.
 */
package com.orange.example;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.SdkTestState;
import com.orange.base.OrangeAdCallback;
import com.orange.base.OrangeAdManager;
import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdManager;
import com.orange.core.ViooChannel;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.net.ViooNetWorking;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each example game under Robolectric, agrees on the launch screen that the SDK opened and
 * prints what the SDK did. Run: mvn -q test -Dtest=RunExample
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    private static void say(String line) {
        System.out.println("  " + line);
    }

    private static Activity openStartedScreen(Activity game) throws Exception {
        // Takes the activity the game started next and builds it with that same intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity launch = Robolectric.buildActivity(screen, intent).setup().get();
        say("screen: " + screen.getSimpleName());
        return launch;
    }

    private static void sayText(Activity screen, String idName) {
        // The id is looked up by name, because the two generations keep their ids in different R
        // classes.
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        say("  " + idName + ": " + ((TextView) screen.findViewById(id)).getText());
    }

    private static void sayMenu(Activity game) {
        LinearLayout menu = SdkTestState.floatMenu(game);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each item is an image, and its icon's resource name tells the items apart in the
            // trace.
            int icon = shadowOf(((ImageView) menu.getChildAt(i)).getDrawable()).getCreatedFromResId();
            items.append(' ').append(game.getResources().getResourceEntryName(icon));
        }
        say("float ball menu:" + items);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not at its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static final OrangeAdCallback orangeCallback = new OrangeAdCallback() {
        @Override public void onClose(boolean isRewardValid) { say("  callback onClose(" + isRewardValid + ")"); }
        @Override public void onError(String msg) { say("  callback onError(" + msg + ")"); }
        @Override public void onEvent(OrangeADEvet adEvent) { say("  callback onEvent(" + adEvent + ")"); }
    };

    private static final ViooAdListener viooListener = new ViooAdListener() {
        @Override public void onClose(boolean isGiveReward) { say("  listener onClose(" + isGiveReward + ")"); }
        @Override public void onError(String msg) { say("  listener onError(" + msg + ")"); }
        @Override public void onEvent(String event) { say("  listener onEvent(" + event + ")"); }
    };

    @Test
    public void orangeGame() throws Exception {
        // Both games share static singletons, so state left by the other test is cleared first.
        SdkTestState.reset();
        System.out.println("Orange generation: OrangeChannel.orangeStart");
        Activity game = Robolectric.buildActivity(OrangeGameActivity.class).setup().get();
        Activity launch = openStartedScreen(game);
        sayText(launch, "sixLine");
        launch.findViewById(com.orange.base.R.id.protocol_agree).performClick();
        // The Orange generation keeps its first-run flag under OrangeIsFirstRun in "share".
        say("tapped Agree: OrangeIsFirstRun = " + game.getSharedPreferences("share", 0).getBoolean("OrangeIsFirstRun", true));
        // Idles 2 s so the delayed hand-off after agreeing can run.
        SdkTestState.idle(2000);
        say("2 s later the launch screen finished: " + launch.isFinishing());
        say("channel: " + SdkTestState.get("com.orange.base.OrangeChannel.mBaseChannel").getClass().getName());
        sayMenu(game);
        say("ads: " + SdkTestState.get("com.orange.base.OrangeAdManager.mBaseAdManager").getClass().getName()
                + ", interstitial ready " + OrangeAdManager.isInterstitialReady() + ", reward ready " + OrangeAdManager.isRewardVideoReady());

        say("openInterstitial, then a tap on it");
        OrangeAdManager.openInterstitial(orangeCallback);
        SdkTestState.idle(0);
        // A tap on the interstitial closes it, and the callback prints what follows.
        game.findViewById(com.orange.base.R.id.interstitial_container).performClick();
        say("openRewadVideo: toast \"" + captureToast(() -> OrangeAdManager.openRewadVideo(orangeCallback)) + "\"");
        // The simulated reward pays out after 3 s, so the looper is idled that long.
        SdkTestState.idle(3000);
    }

    private static String captureToast(Runnable action) {
        action.run();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void viooGame() throws Exception {
        SdkTestState.reset();
        System.out.println("Vioo generation: ViooLaunchScreen.openLaunchScreen");
        ViooGameActivity game = Robolectric.buildActivity(ViooGameActivity.class).setup().get();
        String config = "";
        // Polls every 50 ms, for up to 30 s, until the background request has cached a config.
        for (int i = 0; i < 600 && config.isEmpty(); i++) {
            Thread.sleep(50);
            config = game.getSharedPreferences("local_data", 0).getString("PT1NFUlZFUkRBVEE", "");
        }
        // A config equal to the assets copy is reported as the fallback.
        boolean fromAssets = config.equals(ViooNetWorking.getLocalAdConfig(game, "vivoAdConfig.json"));
        say("ad config cached: " + (fromAssets ? "the assets copy (the config server is unreachable)" : config));
        Activity launch = openStartedScreen(game);
        sayText(launch, "fifthLine");
        sayText(launch, "sixLine");
        launch.findViewById(com.orange.core.R.id.protocol_agree).performClick();
        say("tapped Agree: UserAgree = " + game.getSharedPreferences("share", 0).getBoolean("UserAgree", true));
        SdkTestState.idle(1500);
        // isAudit and authSwitch are what the game received in its launchOver callback.
        say("1.5 s later: launchOver(isAudit " + game.isAudit + ", authSwitch " + game.authSwitch + ")");
        // login asked is true when the login activity recorded by VivoUnionSDK is this game.
        say("channel: " + field(ViooChannel.getInstance(), "mBaseChannel").getClass().getName()
                + ", privacy agreed " + VivoUnionSDK.privacyAgreed + ", login asked " + (VivoUnionSDK.loginActivity == game));
        sayMenu(game);
        SdkTestState.idle(0);
        ViooBaseAdManager ads = (ViooBaseAdManager) field(ViooAdManager.getInstance(), "mBaseAdManager");
        StringBuilder loaded = new StringBuilder();
        // Lists each ad the manager holds, with its type and whether it is ready.
        for (ViooBaseAd ad : ads.mAdList) {
            loaded.append(' ').append(ad.type).append(ad.isAdReady() ? " ready" : " not ready").append(',');
        }
        say("ads of " + ads.getClass().getName() + ":" + loaded);

        say("openAd(\"pause_inters\"), then its Close");
        ViooAdManager.getInstance().openAd("pause_inters", viooListener);
        SdkTestState.idle(0);
        // Closes the interstitial by tapping the view that carries its close text.
        SdkTestState.tap(game, "关闭");
        say("openAd(\"reward_coins\"), then Watched");
        ViooAdManager.getInstance().openAd("reward_coins", viooListener);
        SdkTestState.idle(0);
        // Tapping the watched-video text ends the reward ad.
        SdkTestState.tap(game, "看完视频");
        // Back runs the game's exit path, and the message of the dialog it shows is printed.
        game.onBackPressed();
        say("back: exit dialog \"" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "\"");
    }
}
