package com.calterio.aichat.xm.modularbus;

import com.calterio.aichat.xm.net.request.LinkPoint;

import java.util.List;

/**
 * Payload of the itinerary add-place event, carrying the chosen points as a public list.
 */
public class UserSelectPlaceEvent {
    public List<LinkPoint> points;
}
