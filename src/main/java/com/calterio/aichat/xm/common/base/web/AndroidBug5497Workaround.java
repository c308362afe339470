/*
 * Keeps the first child of the activity's content frame as tall as the window's visible display
 * frame plus the status bar height. The constructor takes that child and its layout params and
 * registers a global-layout listener. On each layout pass the listener calls resizeFromListener,
 * which calls possiblyResizeChildOfContent; that method recomputes the height and writes it back
 * only when it changed. The listener stays attached until removeOnGlobalLayoutListener removes
 * this same instance.
 */
package com.calterio.aichat.xm.common.base.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.calterio.muskmelon.aichatbiz.global.CommonGlobal;

public class AndroidBug5497Workaround {
    /**
     * Last height written to the layout params. It starts at 0, so the first layout pass applies a
     * height unless the computed value is also 0.
     */
    private int usableHeightPrevious;
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    public AndroidBug5497Workaround(final Activity activity) {
        // setContentView must already have run: content needs a child at index 0 with FrameLayout
        // params, or these lines throw.
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.mChildOfContent = content.getChildAt(0);
        this.frameLayoutParams = (FrameLayout.LayoutParams) this.mChildOfContent.getLayoutParams();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidBug5497Workaround.resizeFromListener(AndroidBug5497Workaround.this);
            }
        };
        this.mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public static void resizeFromListener(AndroidBug5497Workaround androidBug5497Workaround) {
        androidBug5497Workaround.possiblyResizeChildOfContent();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        this.mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Example: a frame with top 80 and bottom 2000, plus a status bar height of 80, gives
        // 2000.
        return r.bottom - r.top + CommonGlobal.STATUS_BAR_HEIGHT;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = this.computeUsableHeight();
        if (usableHeightNow != this.usableHeightPrevious) {
            this.frameLayoutParams.height = usableHeightNow;
            this.mChildOfContent.requestLayout();
            this.usableHeightPrevious = usableHeightNow;
        }
    }

    public void removeOnGlobalLayoutListener() {
        this.mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
