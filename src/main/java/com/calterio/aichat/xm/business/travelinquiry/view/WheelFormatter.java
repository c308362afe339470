package com.calterio.aichat.xm.business.travelinquiry.view;

import androidx.annotation.NonNull;

/**
 * The class to format each text when display on the wheel
 */
public interface WheelFormatter {

    /**
     * Formats the item
     * @param item source object
     * @return the text need display
     */
    String formatItem(@NonNull Object item);
}
