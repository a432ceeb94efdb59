/*
 * Test helper giving an Activity a chosen package name, both from getPackageName and in the shadow
 * package manager, for code that derives the channel from it.
 */
package com.orange;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** A game Activity whose package name ends in another channel's suffix. */
public class PackageActivity extends Activity {

    private String packageName;

    public static PackageActivity start(String packageName) {
        PackageActivity activity = Robolectric.buildActivity(PackageActivity.class).setup().get();
        activity.packageName = packageName;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Installing the package lets package-manager lookups by the new name succeed.
        shadowOf(activity.getPackageManager()).installPackage(info);
        return activity;
    }

    @Override
    public String getPackageName() {
        // packageName is still null while setup runs the lifecycle, so the real name is used then.
        return packageName == null ? super.getPackageName() : packageName;
    }
}
