package eventstore;

import events.ClickEvent;

/**
 * One analytics event as the debug panel's event check lists it: the event, when it was recorded,
 * and whether its detail was opened.
 */
public class ReportEvent {
    private final ClickEvent clickEvent;
    private final long time;
    private boolean viewed;

    public ReportEvent(ClickEvent clickEvent, long time) {
        this.clickEvent = clickEvent;
        this.time = time;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public String getEventCode() {
        return clickEvent.getEventCode();
    }

    /**
     * The event's item name (item_name), if it has one.
     */
    public String getLabel() {
        Object name = clickEvent.getAttributes().get("item_name");
        return name == null ? null : name.toString();
    }

    public long getTime() {
        return time;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
