package com.orange.core;

/**
 * Result of a channel or ad SDK initialisation.
 */
public interface ViooInitListener {
    void initResult(boolean isSuccess);
}
