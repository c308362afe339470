/*
 * Keeps events in a shared list; flush reports each through EventTracker.reportEvent in order,
 * then clears the list.
 */
package com.calterio.core.eventsdk;

import java.util.ArrayList;

public class PendingEvents {
    public static final ArrayList<Event> events = new ArrayList<>();

    public static void flush() {
        for (Event event : events) {
            EventTracker.reportEvent(event);
        }
        events.clear();
    }
}
