/*
 * Base for refresh handlers that adds a static check of whether a view can scroll up.
 */
package com.calterio.component.common.ptr;

import android.view.View;

public abstract class PtrTopScrollHandler implements PtrRefreshHandler{

    public static boolean canScrollUp(View view){
        // Direction -1 asks whether the view can scroll further up, so false means the content is
        // at its top.
        return view.canScrollVertically(-1);
    }
}
