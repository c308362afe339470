package com.calterio.aichat.xm.business.travelinquiry.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * wheel view item align
 * {@link #CENTER}: center
 * {@link #LEFT}: left
 * {@link #RIGHT}: right
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemTextAlign {
    /**
     * CENTER is 0, so an int field that is never assigned reads as centred.
     */
    int CENTER = 0x00;
    int LEFT = 0x01;
    int RIGHT = 0x02;
}
