package events;

import app.analytics.EventModel;

import java.util.HashMap;
import java.util.Set;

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

    /**
     * The keys the event check expects a value for: every attribute the event was given, those
     * given as null included.
     */
    public Set<String> getRequiredKeys() {
        return getAllAttributes().keySet();
    }

    public HashMap<String, Object> getCheckParams() {
        return getAllAttributes();
    }

    /**
     * The common parameters that went out with the event (app_model, device, page, ...).
     */
    public HashMap<String, String> getBasicInfo() {
        return params == null ? new HashMap<>() : params;
    }
}
