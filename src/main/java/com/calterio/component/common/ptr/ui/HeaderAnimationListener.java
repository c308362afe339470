/*
 * Callbacks a refresh header uses to report its loading animation stages and position changes.
 */
package com.calterio.component.common.ptr.ui;

public interface HeaderAnimationListener {
    void animationLoadingPrepare();

    void animationLoadingComplete();

    void headerPositionChange(int startY, int distance, boolean isPulltoDistance);
}
