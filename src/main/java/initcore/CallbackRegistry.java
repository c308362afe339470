/*
 * Holds one process-wide instance whose list keeps callbacks in registration order. register
 * appends without checking for null or duplicates, so the same callback can be stored twice.
 */
package initcore;

import java.util.ArrayList;
import java.util.List;

import action.ActionCallback;

/**
 * Keeps the callbacks registered with the debug panel (AppInitManager.registerCallback).
 */
public class CallbackRegistry {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();

    private final List<ActionCallback> callbacks = new ArrayList<>();

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ActionCallback callback) {
        callbacks.add(callback);
    }
}
