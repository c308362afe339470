package callback;

import events.ClickEvent;

/**
 * The event-check store given to EventSdk (InitConfig.Builder): each event built while tracking is
 * on is inserted into it.
 */
public interface ResultCallback {
    void insert(ClickEvent event);
}
