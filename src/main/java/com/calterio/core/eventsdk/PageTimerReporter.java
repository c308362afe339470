/*
 * Reports a page_timer event whose launch_time parameter carries the given duration, with the page
 * name and uri.
 */
package com.calterio.core.eventsdk;

public class PageTimerReporter {
    public static void reportPageTimer(long duration, String businessName, String pageUri) {
        Event event = new Event("page_timer");
        event.putParam("launch_time", duration);
        event.putParam("page_name", businessName);
        event.putParam("page_uri", pageUri);
        EventTracker.reportEvent(event);
    }
}
