package com.orange.core.base;

import android.view.ViewGroup;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;

/**
 * One ad of one position id. mAdContainer is set by ViooAdManager before a banner opens.
 */
public abstract class ViooBaseAd {

    public String mediaId = "";
    public String posId = "";
    public ViooAdType type;
    public ViooAdState adState;
    public ViooAdListener adListener;
    //是否达到发放奖励标准
    public boolean isGiveReward = false;
    public ViewGroup mAdContainer;

    public abstract void loadAd();
    public abstract boolean isAdReady();
    public abstract void openAd(ViooAdListener listener);
    public abstract void closeAd();
}
