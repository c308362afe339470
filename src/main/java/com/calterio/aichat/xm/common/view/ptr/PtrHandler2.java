package com.calterio.aichat.xm.common.view.ptr;

import android.view.View;

/**
 * Adds load-more callbacks alongside the refresh callbacks it inherits. Only a handler of this
 * type lets the frame be pulled up.
 */
public interface PtrHandler2 extends PtrHandler {

    /**
     * Decides whether the current pull up may start a load more.
     */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
