// Stand-in for the float ball library (not served by any registry): a small working replacement
// written from this SDK's calls. One menu entry: its icon, and action() run on a tap.
package com.huxq17.floatball.libarary.menu;

import android.graphics.drawable.Drawable;

public abstract class MenuItem {

    public final Drawable icon;

    public MenuItem(Drawable icon) {
        this.icon = icon;
    }

    public abstract void action();
}
