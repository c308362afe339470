/*
 * Direction values for how a tracked page was entered or left, passed to PageTracker as pageIn and
 * pageOut; getDirection returns each lowercase label.
 */
package com.calterio.aichat.eventsdk.core;

public enum PageDirection {
    BACKGROUND("background"),
    CHILD("child"),
    PARENT("parent"),
    TAB("tab"),
    UNKNOWN("unknown");

    private String direction;

    private PageDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }
}
