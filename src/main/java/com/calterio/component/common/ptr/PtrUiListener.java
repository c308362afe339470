/*
 * Callbacks, each given the PtrFrameLayout, through which header and footer views follow the
 * refresh cycle and the pull position.
 */
package com.calterio.component.common.ptr;

import indicator.PtrIndicator;

public interface PtrUiListener {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame, boolean isPullDown);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
