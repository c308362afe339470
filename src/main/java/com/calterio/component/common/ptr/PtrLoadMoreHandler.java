/*
 * Adds a load-more pair to the refresh contract: a check whether load-more may start, then its
 * begin callback.
 */
package com.calterio.component.common.ptr;

import android.view.View;

public interface PtrLoadMoreHandler extends PtrRefreshHandler{

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header);


    void onLoadMoreBegin(PtrFrameLayout frame);


}
