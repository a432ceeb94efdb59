// Stand-in for the float ball library (not served by any registry): a small working replacement
// written from this SDK's calls.
package com.huxq17.floatball.libarary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BackGroudSeletor {

    /**
     * The app's drawable resource of that name, or null when there is none.
     */
    public static Drawable getdrawble(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
