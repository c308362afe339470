package app.push.task;

/**
 * Push-service requests waiting for their answers; Entry is one waiting item (ResultWrapper:
 * payload + callback).
 */
public class RequestTracker {
    public static class Entry {
    }
}
