package com.orange.core;

/**
 * Kinds of ad objects, plus INTERSTITIAL and SPLASH, which only ad positions use.
 */
public enum ViooAdType {
    BANNER,
    NATIVE_INTERS,
    IMAGE_INTERS,
    VIDEO_INTERS,
    REWARD,
    INTERSTITIAL,
    SPLASH,
}
