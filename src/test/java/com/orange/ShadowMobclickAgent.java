/*
 * Robolectric shadow that replaces Umeng's event calls with appends to a static list, one string
 * per event.
 */
package com.orange;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Records the events handed to Umeng, which keeps them out of sight. */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    /**
     * Shared across tests, so SdkTestState.reset clears it.
     */
    public static final List<String> events = new ArrayList<>();

    @Implementation
    public static void onEvent(Context context, String name) {
        // Entries are prefixed with the context's simple class name, e.g. a plain Activity and
        // level_start give "Activity:level_start".
        events.add(context.getClass().getSimpleName() + ":" + name);
    }

    @Implementation
    public static void onEvent(Context context, String name, String value) {
        events.add(context.getClass().getSimpleName() + ":" + name + "=" + value);
    }

    @Implementation
    public static void onEventObject(Context context, String name, Map<String, Object> values) {
        // The map appears through its toString, e.g. {coins=5}.
        events.add(context.getClass().getSimpleName() + ":" + name + "=" + values);
    }
}
