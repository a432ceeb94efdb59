package com.orange;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.base.OrangeAdCallback;
import com.orange.core.ViooAdListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK keeps its state in statics, which outlive a Robolectric test: reset() puts them back to
 * how a fresh process starts. The rest finds what the SDK shows.
 */
public final class SdkTestState {

    public static void reset() throws Exception {
        for (String name : new String[] {"com.orange.base.OrangeChannel.mBaseChannel",
                "com.orange.base.OrangeChannel.mUserpaCallback", "com.orange.base.OrangeAdManager.mBaseAdManager",
                "com.orange.core.ViooChannel.mSingleton", "com.orange.core.ViooAdManager.mSingleton",
                "com.orange.core.ViooTjManager.mSingleton", "com.orange.core.floatball.ViooFloatBall.mSingleton",
                "com.orange.core.tool.ViooTool.mediaPlayer", "com.orange.core.ViooLaunchScreen.mLaunchCallback",
                "com.vivo.unionsdk.open.VivoUnionSDK.accountCallback", "com.vivo.unionsdk.open.VivoUnionSDK.loginActivity"}) {
            set(name, null);
        }
        set("com.orange.core.customerservice.ViooCustomerService.isOpening", false);
        set("com.vivo.unionsdk.open.VivoUnionSDK.privacyAgreed", false);
        ShadowMobclickAgent.events.clear();
        // A TimerTask runs once per Timer, so each start gets a new timer and reload task.
        ((Timer) get("com.orange.base.OrangeAdManager.timer")).cancel();
        set("com.orange.base.OrangeAdManager.timer", new Timer());
        Constructor<?> task = Class.forName("com.orange.base.OrangeAdManager$1").getDeclaredConstructor();
        task.setAccessible(true);
        set("com.orange.base.OrangeAdManager.reloadTask", (TimerTask) task.newInstance());
    }

    /** Resets the SDK's statics and starts a plain game Activity. */
    public static Activity newGame() throws Exception {
        reset();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An ad listener of the Vioo generation that writes what it hears into heard. */
    public static ViooAdListener listener(List<String> heard) {
        return new ViooAdListener() {
            @Override public void onClose(boolean isGiveReward) { heard.add("close " + isGiveReward); }
            @Override public void onError(String msg) { heard.add("error"); }
            @Override public void onEvent(String event) { heard.add(event); }
        };
    }

    /** An ad callback of the Orange generation that writes what it hears into heard. */
    public static OrangeAdCallback callback(List<String> heard) {
        return new OrangeAdCallback() {
            @Override public void onClose(boolean isRewardValid) { heard.add("close " + isRewardValid); }
            @Override public void onError(String msg) { heard.add("error"); }
            @Override public void onEvent(OrangeADEvet adEvent) { heard.add(adEvent.name()); }
        };
    }

    /** Runs what the main looper holds for the next given milliseconds. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Object get(String classAndField) throws Exception {
        return field(classAndField).get(null);
    }

    public static void set(String classAndField, Object value) throws Exception {
        field(classAndField).set(null, value);
    }

    private static Field field(String classAndField) throws Exception {
        int dot = classAndField.lastIndexOf('.');
        Field field = Class.forName(classAndField.substring(0, dot)).getDeclaredField(classAndField.substring(dot + 1));
        field.setAccessible(true);
        return field;
    }

    public static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The float ball's menu: the row of icons that the ball opens. */
    public static LinearLayout floatMenu(Activity activity) {
        ViewGroup content = content(activity);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof LinearLayout && ((LinearLayout) child).getChildAt(0) instanceof ImageView) {
                return (LinearLayout) child;
            }
        }
        return null;
    }

    public static ImageView floatBall(Activity activity) {
        ViewGroup content = content(activity);
        return (ImageView) content.getChildAt(content.indexOfChild(floatMenu(activity)) - 1);
    }

    /** The last shown view whose text is given, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with that text, such as a stand-in ad's Close button. */
    public static void tap(Activity activity, String text) {
        findText(activity.getWindow().getDecorView(), text).performClick();
    }
}
