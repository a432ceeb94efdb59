/*
 * Describes an ad position, taking its ad type from a case-insensitive prefix of the type string.
 */
package com.orange.core.adPosition;

import com.orange.core.ViooAdType;

//广告位
public class ViooPosition{
    //广告位类型
    public ViooAdType type;
    //广告位名称
    public String name;
    //广告位描述
    public String desc;
    //广告位是否被使用
    public boolean isUsed = false;
    
    public ViooPosition(String adType,String adName,String adDesc,boolean used){
        // Uppercasing makes the match case-insensitive: "banner_top" gives BANNER, while "native"
        // matches no prefix and stays INTERSTITIAL.
        String upperName = adType.toUpperCase();
        //default
        type = ViooAdType.INTERSTITIAL;
        if (upperName.startsWith("BANNER")){
            //banner
            type = ViooAdType.BANNER;
        }
        if (upperName.startsWith("REWARD")){
            //reward
            type = ViooAdType.REWARD;
        }
        if (upperName.startsWith("SPLASH")){
            //splash
            type = ViooAdType.SPLASH;
        }
        name = adName;
        desc = adDesc;
        isUsed = used;
    }

}
