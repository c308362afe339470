/*
 * Callback receiving a list of image URL strings and a position.
 */
package com.calterio.aichat.xm.common.view.richtext.callback;

import java.util.List;

public interface OnImageClickListener {

    void imageClicked(List<String> imageUrls, int position);
}
