package com.calterio.aichat.xm.business.travelinquiry.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * constants for each states of scrolling
 * {@link #IDLE}: No scrolling now
 * {@link #DRAGGING}: Is dragging now
 * {@link #SCROLLING}: Is scrolling now
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScrollState {
    /**
     * IDLE is 0, so an unassigned int state reads as idle. Source retention means the annotation
     * does not exist at runtime.
     */
    int IDLE = 0x00;
    int DRAGGING = 0x01;
    int SCROLLING = 0x02;
}
