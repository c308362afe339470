package com.calterio.aichat.xm.common.view.ptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Decides whether the current pull down may start a refresh.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
