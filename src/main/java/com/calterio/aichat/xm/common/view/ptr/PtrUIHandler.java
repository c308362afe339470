package com.calterio.aichat.xm.common.view.ptr;

import com.calterio.aichat.xm.common.view.ptr.indicator.PtrIndicator;

/**
 * Callbacks that receive the PtrFrameLayout at each stage of a refresh or a load more. Every
 * handler added to the frame hears both ends; PtrIndicator.isHeader tells which one moves.
 */
public interface PtrUIHandler {

    /**
     * The header or footer is back at its start position and the frame is idle again.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * The header or footer has just left its start position.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame, boolean success);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
