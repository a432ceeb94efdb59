// Stand-in for the float ball library (not served by any registry): a small working replacement
// written from this SDK's calls. Settings of the menu; its icons take each item's size, in pixels,
// and the menu is as wide as they are.
package com.huxq17.floatball.libarary.menu;

public class FloatMenuCfg {

    public final int itemSize;

    public FloatMenuCfg(int size, int itemSize) {
        this.itemSize = itemSize;
    }
}
