/*
 * Batches event JSON objects in a static queue and uploads them from a dedicated handler thread.
 * Callers add events, and a flush task drains the queue into one JSON array per flush; stop() and
 * start() decide whether that task keeps rescheduling itself every second. send either submits a
 * silent upload request or, without privacy consent, writes the batch to EventFileCache so it can
 * be replayed later.
 */
package com.calterio.core.eventsdk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import request.RequestTask;
import request.ResponseType;
import privacy.PrivacyUtil;
import task.TaskDispatcher;

public class EventSender {
    public static EventSender instance;

    public Handler handler;

    /**
     * Static, so all instances share it; both enqueue and flush synchronize on the list itself.
     */
    public static final ArrayList<JSONObject> eventQueue = new ArrayList<>();

    /**
     * Every flush and scheduled post runs on this background thread, not on the caller's.
     */
    public EventSender() {
        HandlerThread thread = new HandlerThread("EventSender");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static EventSender getInstance() {
        if (instance == null) {
            instance = new EventSender();
        }
        return instance;
    }

    public boolean running = false;

    public synchronized void add(JSONObject event) {
        if (event == null) {
            return;
        }
        enqueue(event);
    }

    public final Object queueLock = new Object();

    public final void enqueue(JSONObject event) {
        synchronized (eventQueue) {
            eventQueue.add(event);
        }
    }

    public void start() {
        running = true;
    }

    /**
     * Cancels every pending post, including the 300 and 800 ms flushes set by EventTracker, then
     * restarts the one-second loop; calling it while not running does nothing.
     */
    public void stop() {
        if (running) {
            running = false;
            handler.removeCallbacksAndMessages(null);
            scheduleFlushDelayed();
        }
    }

    public void scheduleFlush(long delay) {
        handler.postDelayed(flushTask, delay);
    }

    public Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flush(2);
            // Keeps flushing periodically until start() is called
            if (!running) {
                scheduleFlushDelayed();
            }
        }
    };

    public void scheduleFlushDelayed() {
        handler.postDelayed(flushTask, 1_000L);
    }

    /**
     * All non-null queued events go into one array sent with this priority; the queue is cleared
     * in finally, so a batch is handed off once whether send succeeds or throws.
     */
    public final void flush(int priority) {
        synchronized (eventQueue) {
            if (eventQueue.size() > 0) {
                JSONArray array = new JSONArray();
                for (JSONObject event : eventQueue) {
                    if (event != null) {
                        array.put(event);
                    }
                }
                try {
                    send(priority, array.toString(), array.length());
                } catch (Throwable e) {
                } finally {
                    eventQueue.clear();
                }
            }
        }
    }

    public final void send(final int priority, final String data, final int count) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Without privacy consent the events are cached to file instead of being uploaded
        if (!PrivacyUtil.isAgreed()) {
            EventFileCache.getInstance().write(data);
            return;
        }
        // Priority 1 sets the first request flag to true; flushes pass 2 and so give false.
        final EventUploadRequest uploadRequest =
                new EventUploadRequest(
                        1 == priority, data, count);
        RequestTask<Object> task =
                new EventRequest(uploadRequest, new ResponseType<Object>() {});
        task.setSilent(true);
        TaskDispatcher.submit(task);
    }

    @SuppressLint("StaticFieldLeak")
    public void sendJson(final String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Count 0 is passed because the JSON arrives already serialized and its event count is not
        // computed here.
        send(1, json, 0);
    }
}
