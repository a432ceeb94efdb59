// Stand-in for the float ball library (not served by any registry): a small working replacement
// written from this SDK's calls. show() puts the ball over the activity's content; a tap on the
// ball opens or closes a row of the items' icons beside it, and a tap on an icon runs its action.
package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class FloatBallManager {

    private final Activity mActivity;
    private final FloatBallCfg mBallCfg;
    private final FloatMenuCfg mMenuCfg;
    private final List<MenuItem> mItems = new ArrayList<>();
    private final ImageView mBall;
    private final LinearLayout mMenu;

    public FloatBallManager(Activity activity, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        mActivity = activity;
        mBallCfg = ballCfg;
        mMenuCfg = menuCfg;
        mMenu = new LinearLayout(activity);
        mMenu.setVisibility(View.GONE);
        mBall = new ImageView(activity);
        mBall.setImageDrawable(ballCfg.icon);
        mBall.setOnClickListener(v -> mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    public FloatBallManager addMenuItem(MenuItem item) {
        mItems.add(item);
        return this;
    }

    public void buildMenu() {
        mMenu.removeAllViews();
        for (MenuItem item : mItems) {
            ImageView icon = new ImageView(mActivity);
            icon.setImageDrawable(item.icon);
            icon.setOnClickListener(v -> item.action());
            mMenu.addView(icon, new LinearLayout.LayoutParams(mMenuCfg.itemSize, mMenuCfg.itemSize));
        }
    }

    public void show() {
        int gravity = mBallCfg.gravity.layoutGravity;
        mActivity.addContentView(mBall, new FrameLayout.LayoutParams(mBallCfg.size, mBallCfg.size, gravity));
        // The menu sits beside the ball, on its inner side.
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, mMenuCfg.itemSize, gravity);
        menuParams.rightMargin = mBallCfg.size;
        mActivity.addContentView(mMenu, menuParams);
    }

    public void closeMenu() {
        mMenu.setVisibility(View.GONE);
    }
}
