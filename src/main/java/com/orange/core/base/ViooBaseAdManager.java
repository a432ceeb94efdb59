package com.orange.core.base;

import android.app.Activity;

import com.orange.core.ViooInitListener;

import java.util.ArrayList;

/**
 * Ad SDK wrapper, created reflectively by ViooAdManager from ViooParams.mAdPath, so it needs a
 * public no-arg constructor. init fills mAdList with the ads that the config enables.
 */
public abstract class ViooBaseAdManager {

    public Activity mActivity;
    public ArrayList<ViooBaseAd> mAdList = new ArrayList<ViooBaseAd>();
    public String appId = "";
    public String mediaId = "";

    public abstract void init(Activity activity, String adInfo, ViooInitListener listener);
}
