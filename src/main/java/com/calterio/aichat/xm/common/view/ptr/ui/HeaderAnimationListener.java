/*
 * Callbacks a refresh header fires to report its offset, background color, and loading-animation
 * start and end.
 */
package com.calterio.aichat.xm.common.view.ptr.ui;

public interface HeaderAnimationListener {
    void headerPositionChange(int totalOffset, int movedDistance, boolean isInTouching);

    void headerBackgroundColorChange(String headerColor);

    void animationLoadingPrepare();

    void animationLoadingComplete();
}
