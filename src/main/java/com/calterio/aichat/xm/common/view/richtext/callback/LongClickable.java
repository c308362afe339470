/*
 * Callback invoked with the touched view; returns a boolean result.
 */
package com.calterio.aichat.xm.common.view.richtext.callback;

import android.view.View;

public interface LongClickable {

    boolean onLongClick(View view);
}
