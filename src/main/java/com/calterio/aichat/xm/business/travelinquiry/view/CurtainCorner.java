/*
 * Groups six sequential int constants, 0x00 to 0x05, in an annotation kept only at source level.
 */
package com.calterio.aichat.xm.business.travelinquiry.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CurtainCorner {
    int NONE = 0x00;
    int ALL = 0x01;
    int TOP = 0x02;
    int BOTTOM = 0x03;
    int LEFT = 0x04;
    int RIGHT = 0x05;
}
