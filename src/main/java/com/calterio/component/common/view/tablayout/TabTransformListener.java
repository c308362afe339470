/*
 * Declares the enter and leave callbacks that tab views use to animate with scroll progress.
 */
package com.calterio.component.common.view.tablayout;

public interface TabTransformListener {

    // 当前View进入屏幕
    void onEnter(int position, float positionOffset, boolean enter);

    // 当前View离开屏幕
    void onLeave(int position, float positionOffset, boolean enter);
}
