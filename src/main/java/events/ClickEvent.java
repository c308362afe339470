package events;

import app.analytics.EventModel;

import java.util.HashMap;

/**
 * A copy of a tracked event as the event-check store keeps it (EventSdk.cacheConfig): the event
 * code and attributes of the event, plus every parameter that went out with it.
 */
public class ClickEvent extends EventModel {

    private HashMap<String, String> params;

    public ClickEvent(EventModel event) {
        super(event);
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
