/*
 * States an ad moves through, from loading to shown and closed.
 */
package com.orange.core;

//广告状态
public enum ViooAdState {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILD,
    DISPLAYING,
    CLOSED,
}
