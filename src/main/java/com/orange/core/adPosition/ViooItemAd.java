/*
 * Holds one ad slot's configuration: its ad type, its cycle percentage, whether loading resumes
 * from the last position, and a list of ad instances that starts empty.
 */
package com.orange.core.adPosition;

import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;

import java.util.ArrayList;

public class ViooItemAd {
    
    public ViooAdType type;
    //广告循环比例
    public int percent;
    //是否从上一次的广告位置信息开始加载
    public boolean priority;
    //广告列表
    public ArrayList<ViooBaseAd> adList;
    
    /**
     * Type strings must match exactly, case included; an unknown string such as "Banner" leaves
     * type null. Example: "videoInters" gives VIDEO_INTERS.
     */
    public ViooItemAd(String typeStr,boolean priority,int percent){
        if (typeStr.equals("banner")){
            type = ViooAdType.BANNER;
        }
        if (typeStr.equals("nativeInters")){
            type = ViooAdType.NATIVE_INTERS;
        }
        if (typeStr.equals("imageInters")){
            type = ViooAdType.IMAGE_INTERS;
        }
        if (typeStr.equals("videoInters")){
            type = ViooAdType.VIDEO_INTERS;
        }
        if (typeStr.equals("reward")){
            type = ViooAdType.REWARD;
        }
        this.percent = percent;
        this.priority = priority;
        adList = new ArrayList<ViooBaseAd>();
    }
}
