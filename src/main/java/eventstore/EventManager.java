package eventstore;

import java.util.ArrayList;

import callback.ResultCallback;
import events.ClickEvent;

/**
 * The events the event SDK builds while the debug panel is on (given to it as its ResultCallback),
 * newest first, for the panel's event check.
 */
public class EventManager implements ResultCallback {
    private static final EventManager INSTANCE = new EventManager();

    private final ArrayList<ReportEvent> events = new ArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void insert(ClickEvent event) {
        events.add(0, new ReportEvent(event, System.currentTimeMillis()));
    }

    /**
     * A copy: events recorded later do not change it.
     */
    public synchronized ArrayList<ReportEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
