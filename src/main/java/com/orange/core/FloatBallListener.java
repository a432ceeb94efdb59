/*
 * Lets the game handle the float ball's back-home tap.
 */
package com.orange.core;

//悬浮球中需要游戏处理的点击
public interface FloatBallListener {
    void backHomeClicked();
}
