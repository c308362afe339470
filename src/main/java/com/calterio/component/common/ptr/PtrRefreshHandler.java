/*
 * Contract for pull-down refresh: a permission check given the frame, content and header, then a
 * begin callback.
 */
package com.calterio.component.common.ptr;

import android.view.View;

public interface PtrRefreshHandler {


    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);


    void onRefreshBegin(PtrFrameLayout frame);


}
