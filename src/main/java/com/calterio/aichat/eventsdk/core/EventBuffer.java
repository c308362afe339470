/*
 * Holds events in a static shared list; flushPending sends each one through PageTracker.sendEvent
 * and then empties the list.
 */
package com.calterio.aichat.eventsdk.core;

import app.analytics.EventModel;
import app.analytics.PageTracker;

import java.util.ArrayList;

public class EventBuffer {

    public static final ArrayList<EventModel> pendingEvents = new ArrayList<>();

    public static void flushPending() {
        for (EventModel event : pendingEvents) {
            PageTracker.sendEvent(event);
        }
        pendingEvents.clear();
    }

}
