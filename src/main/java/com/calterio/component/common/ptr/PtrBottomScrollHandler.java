/*
 * Adds a static bottom-edge check to the top-scroll handler and takes on the load-more callbacks.
 */
package com.calterio.component.common.ptr;

import android.view.View;

public abstract class PtrBottomScrollHandler extends PtrTopScrollHandler implements PtrLoadMoreHandler{

    public static boolean canScrollDown(View view){
        // Direction 1 asks whether the view can scroll further down, which is true while content
        // remains below the visible area.
        return view.canScrollVertically(1);
    }
}
