/*
 * Callback receiving image URL strings and a position, returning a boolean.
 */
package com.calterio.aichat.xm.common.view.richtext.callback;

import java.util.List;

public interface OnImageLongClickListener {

    boolean imageLongClicked(List<String> imageUrls, int position);

}
