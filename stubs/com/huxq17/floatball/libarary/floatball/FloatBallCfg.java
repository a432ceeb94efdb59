// Stand-in for the float ball library (not served by any registry): a small working replacement
// written from this SDK's calls. Settings of the ball: its size in pixels, icon and place.
package com.huxq17.floatball.libarary.floatball;

import android.graphics.drawable.Drawable;

public class FloatBallCfg {

    public enum Gravity {
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

        public final int layoutGravity;

        Gravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }
    }

    public final int size;
    public final Drawable icon;
    public final Gravity gravity;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
    }
}
