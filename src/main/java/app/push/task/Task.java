package app.push.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one push-service request, completed once through TaskCompletionSource (which holds
 * lock while it sets done and result or exception, then calls notifyCompletion).
 */
public class Task<TResult> {
    public final Object lock = new Object();
    public boolean done;
    public TResult result;
    public Exception exception;
    private final List<TaskCompleteListener<TResult>> completeListeners = new ArrayList<>();
    private final List<TaskSuccessListener<TResult>> successListeners = new ArrayList<>();

    public boolean isSuccessful() {
        synchronized (lock) {
            return done && exception == null;
        }
    }

    /**
     * A listener added after completion is called at once.
     */
    public Task<TResult> addOnCompleteListener(TaskCompleteListener<TResult> listener) {
        synchronized (lock) {
            if (!done) {
                completeListeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(TaskSuccessListener<TResult> listener) {
        synchronized (lock) {
            if (!done) {
                successListeners.add(listener);
                return this;
            }
        }
        if (isSuccessful()) {
            listener.onSuccess(this);
        }
        return this;
    }

    /**
     * Calls every waiting listener once; success listeners only when no exception was set.
     */
    void notifyCompletion() {
        List<TaskCompleteListener<TResult>> complete;
        List<TaskSuccessListener<TResult>> success;
        synchronized (lock) {
            complete = new ArrayList<>(completeListeners);
            success = new ArrayList<>(successListeners);
            completeListeners.clear();
            successListeners.clear();
        }
        for (TaskCompleteListener<TResult> listener : complete) {
            listener.onComplete(this);
        }
        if (isSuccessful()) {
            for (TaskSuccessListener<TResult> listener : success) {
                listener.onSuccess(this);
            }
        }
    }
}
