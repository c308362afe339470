package com.calterio.aichat.xm.business.travelinquiry.view;

/**
 * Used in {@link WheelView} data source, provides the text of an item.
 */
public interface TextProvider {

    /**
     * Displays text on wheel
     * @return text need to display
     */
    String provideText();
}
