/*
 * Builds a floating ball with a pop-up menu on top of an activity and forwards each menu tap to
 * one listener. getInstance hands out a single shared object. showFloatball stores the activity
 * and listener, sizes the ball and menu, adds menu entries according to whether bgm.mp3 exists,
 * the audit flag, the back-home setting and the platform, and then builds and shows the menu. Each
 * entry reads the listener and manager fields when it is tapped, not when it is built, so a later
 * showFloatball call redirects taps to the newer listener and manager.
 */
package com.orange.core.floatball;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;
import com.huxq17.floatball.libarary.utils.BackGroudSeletor;
import com.huxq17.floatball.libarary.utils.DensityUtil;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

public class ViooFloatBall {

    /**
     * Created lazily by getInstance; the second null check inside the lock stops two threads that
     * race on first use from each creating an instance.
     */
    private static ViooFloatBall mSingleton = null;

    /**
     * Static and public, and overwritten with the passed activity on every showFloatball call.
     */
    public static Activity mActivity;

    /**
     * May stay null; every menu action checks it before calling it.
     */
    private ViooFloatBallListener mListener = null;

    private FloatBallManager mFloatballManager;

    /**
     * Has one callback per possible menu entry, but only entries that showFloatball actually added
     * can fire; for example, click_moreAction is never reached unless the platform check passes.
     */
    public interface ViooFloatBallListener{
        public void click_music_open();
        public void click_music_close();
        public void click_backHome();
        public void click_moreAction();
        public void click_customerService();
    }

    public static ViooFloatBall getInstance() {
        if (mSingleton == null) {
            synchronized (ViooFloatBall.class) {
                if (mSingleton == null) {
                    mSingleton = new ViooFloatBall();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Passing isAudit as true hides the back-home entry whatever ViooParams.show_back_home says.
     * Each call creates a new FloatBallManager and replaces the field.
     */
    public void showFloatball(Activity activity, boolean isAudit, ViooFloatBallListener listener){

        mActivity = activity;
        mListener = listener;

        // Converts dp values to pixels for this activity's screen density; for example, 45dp
        // becomes 90px at a density of 2.0.
        int ballSize = DensityUtil.dip2px(activity,45.f);
        Drawable ballIcon = BackGroudSeletor.getdrawble("ic_floatball",activity);

        FloatBallCfg ballCfg = new FloatBallCfg(ballSize,ballIcon, FloatBallCfg.Gravity.RIGHT_CENTER);

        int menuSize =  DensityUtil.dip2px(activity,180.f);
        int menuItemSize = DensityUtil.dip2px(activity,40.f);
        FloatMenuCfg menuCfg = new FloatMenuCfg(menuSize,menuItemSize);

        mFloatballManager = new FloatBallManager(activity,ballCfg,menuCfg);

        // The two music entries and background playback go together: all three happen only when
        // bgm.mp3 is found, and playback starts here, before the ball is shown.
        if(ViooTool.isFileExists("bgm.mp3")){
            ViooTool.playBgm();
            MenuItem music_open = new MenuItem(BackGroudSeletor.getdrawble("music_open",activity)){
                @Override
                public void action(){
                    // The menu is closed first, so it is dismissed even when no listener is set.
                    mFloatballManager.closeMenu();
                    if( mListener != null ){
                        mListener.click_music_open();
                    }
                }
            };

            mFloatballManager.addMenuItem(music_open);

            MenuItem music_close = new MenuItem(BackGroudSeletor.getdrawble("music_close",activity)){
                @Override
                public void action(){
                    mFloatballManager.closeMenu();
                    if( mListener != null ){
                        mListener.click_music_close();
                    }
                }
            };

            mFloatballManager.addMenuItem(music_close);
        }

        if(ViooParams.show_back_home && isAudit == false){
            MenuItem back_home = new MenuItem(BackGroudSeletor.getdrawble("ic_back_home",activity)){
                @Override
                public void action(){
                    mFloatballManager.closeMenu();
                    if( mListener != null ){
                        mListener.click_backHome();
                    }
                }
            };
            mFloatballManager.addMenuItem(back_home);
        }

        // This entry is added only when getPlatform returns this one platform constant.
        if(ViooParams.getPlatform(activity) == ViooParams.ViooPlatform.Vioo_oppo_platform){
            MenuItem gameMore = new MenuItem(BackGroudSeletor.getdrawble("ic_more",activity)){
                @Override
                public void action(){
                    mFloatballManager.closeMenu();
                    if( mListener != null ){
                        mListener.click_moreAction();
                    }
                }
            };

            mFloatballManager.addMenuItem(gameMore);
        }

        // This entry is added on every path, so the menu is never empty and always ends with it.
        MenuItem custom = new MenuItem(BackGroudSeletor.getdrawble("ic_about_us",activity)){
            @Override
            public void action(){
                mFloatballManager.closeMenu();
                if( mListener != null ){
                    mListener.click_customerService();
                }
            }
        };

        // buildMenu runs only after every conditional entry has been added, and show comes last,
        // once the menu exists.
        mFloatballManager.addMenuItem(custom).buildMenu();
        mFloatballManager.show();
    }
}
