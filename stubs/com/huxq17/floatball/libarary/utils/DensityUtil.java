// Stand-in for the float ball library (not served by any registry): a small working replacement
// written from this SDK's calls.
package com.huxq17.floatball.libarary.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
