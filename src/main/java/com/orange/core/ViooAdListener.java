package com.orange.core;

/**
 * Receives what happens to an opened ad: its close with the reward flag, an error, or a named
 * event such as "onAdShow" and "onAdClick".
 */
public interface ViooAdListener {
    void onClose(boolean isGiveReward);
    void onError(String msg);
    void onEvent(String event);
}
