/*
 * Batches event JSON objects in a static list and uploads them from a background HandlerThread as
 * one multipart POST. Producers call addEvent, which appends under the list's monitor. drainQueue
 * packs the non-null events into a JSONArray, hands it to upload and clears the list even if
 * upload throws. flushTask drains and then, unless pause has set stopped, reposts itself one
 * second later; stop, when paused, clears the flag and restarts that chain. Failed uploads of
 * queued events go to LogFileCache, and success and failure counts accumulate in GlobalParams.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.calterio.muskmelon.Muskmelon;
import com.calterio.muskmelon.aichatbiz.cookie.AIXMCookieManager;
import com.calterio.muskmelon.aichatbiz.domain.DomainHelper;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.aichatbiz.net.custom.AIXiMAGo;
import com.calterio.muskmelon.cache.model.CacheMode;
import com.calterio.muskmelon.cookie.BaseCookieManager;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.muskmelon.options.HttpParams;
import com.calterio.muskmelon.request.UploadType;

import java.util.ArrayList;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calterio.aichat.eventsdk.core.LogFileCache;

public class EventSender {
    public static EventSender instance;
    /**
     * Bound to the looper of the HandlerThread started in the constructor, so every posted
     * flushTask runs on that thread.
     */
    public final Handler handler;

    /**
     * Set by pause, read by flushPeriodically to end the repeating chain, and cleared by stop.
     */
    public boolean stopped = false;

    /**
     * Guards the GlobalParams counters updated in upload callbacks. pendingEvents is guarded by
     * its own monitor instead.
     */
    public final Object lock = new Object();
    /**
     * Static, so every instance shares it; access goes through synchronized (pendingEvents).
     */
    public static final ArrayList<JSONObject> pendingEvents = new ArrayList<>();

    public final Runnable flushTask = () -> {
        flushPeriodically();
    };

    public EventSender() {
        HandlerThread thread = new HandlerThread("EventSender");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Created lazily on first use. Construction starts the background thread that runs the flush
     * loop.
     */
    public static EventSender getInstance() {
        if (instance == null) {
            instance = new EventSender();
        }
        return instance;
    }

    private void flushPeriodically() {
        drainQueue(2);
        if (!stopped) {
            scheduleNext();
        }
    }

    /**
     * Adds the PageTracker session id and CommonParamsGlobal.OpenUuid as cookies when the cookie
     * jar is an AIXMCookieManager; other jars get neither.
     */
    public final void attachCookies() {
        HttpUrl url = HttpUrl.parse("https://events.example");
        BaseCookieManager cookieManager = Muskmelon.getCookieJar();
        if (url != null && cookieManager instanceof AIXMCookieManager) {
            AIXMCookieManager aixmCookieManager = (AIXMCookieManager) cookieManager;

            aixmCookieManager.addSpCookieForCur("__mfwapp_launch_guid", PageTracker.getSessionId());
            aixmCookieManager.addSpCookieForCur("__openudid", CommonParamsGlobal.OpenUuid);
        }
    }

    public final void enqueue(JSONObject event) {
        synchronized (pendingEvents) {
            pendingEvents.add(event);
        }
    }

    public void flush() {
        drainQueue(2);
    }

    public void scheduleFlush(long delayMs) {
        handler.postDelayed(flushTask, delayMs);
    }

    /**
     * "ts" is in seconds and "tms" in milliseconds from the same clock read. For example, 12345678
     * ms gives ts 12345 and tms 12345678. "is_cache" is "1" for resent cache data and "0"
     * otherwise.
     */
    public final JsonObject buildPayload(String eventLogs, boolean isCache) throws JSONException {
        JsonObject object = new JsonObject();
        long startTime = System.currentTimeMillis();
        long startTs = startTime / 1000;
        object.addProperty("data", eventLogs);
        object.addProperty("sign", "");
        object.addProperty("ts", startTs);
        object.addProperty("tms", startTime);
        object.addProperty("is_cache", isCache ? "1" : "0");
        return object;
    }

    /**
     * Acts only when paused. It removes every pending post, including the one-off flushes from
     * scheduleFlush, before starting a single new one-second chain.
     */
    public void stop() {
        if (stopped) {
            stopped = false;
            handler.removeCallbacksAndMessages(null);
            scheduleNext();
        }
    }

    // source 1 marks events resent from the file cache, 2 marks freshly queued events
    public final void upload(int source, String eventLogs, int eventCount) {
        if (TextUtils.isEmpty(eventLogs)) return;

        // With debug mode off, this returns before any request or cache write.
        if (!EventSdk.isDebugMode()) return;

        HttpParams params = new HttpParams();
        // If the payload cannot be built, the exception is printed and the request is still sent
        // without "jsondata".
        try {
            JsonObject root = new JsonObject();
            root.addProperty("post_style", "default");
            JsonObject update = buildPayload(eventLogs, 1 == source);
            root.add("update", update);
            params.put("jsondata", root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("count", TextUtils.isEmpty(String.valueOf(eventCount)) ? "0" : String.valueOf(eventCount));
        params.put("app_code", GlobalParams.deviceInfo.getAppCode());
        params.put("real_app_code", GlobalParams.deviceInfo.getPackageName());
        params.put("app_ver", GlobalParams.deviceInfo.getVersionName());

        attachCookies();

        AIXiMAGo.post("/mobilelog/rest/EventLog/")
                .baseUrl(DomainHelper.getEventDomain(Muskmelon.getContext()))
                .uploadType(UploadType.PART)
                .addInterceptor(new RequestInterceptor())
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .cacheKey(getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Only fresh batches (source 2) are cached on error. Batches resent from
                        // the cache (source 1) are not written again, because replayCachedLogs
                        // deletes their file after sendRaw in every case.
                        if (2 == source && !TextUtils.isEmpty(eventLogs)) {
                            LogFileCache.getInstance().writeLog(eventLogs);
                        }

                        synchronized (lock) {
                            // Failures add to GlobalParams.sessionCount and successes add to
                            // startCount. Both updates take lock so the read-modify-write of each
                            // counter is not interleaved.
                            GlobalParams.sessionCount += eventCount;
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        synchronized (lock) {
                            GlobalParams.startCount += eventCount;
                        }
                    }
                });
    }

    /**
     * The list's monitor is held through the whole upload call, so addEvent on other threads waits
     * until the batch is handed off and cleared.
     */
    public final void drainQueue(int source) {
        synchronized (pendingEvents) {
            if (pendingEvents.size() > 0) {
                JSONArray array = new JSONArray();
                for (JSONObject event : pendingEvents) {
                    // Null entries are skipped, so the count sent is array.length(); for example,
                    // three queued events with one null upload with count 2.
                    if (event != null) {
                        array.put(event);
                    }
                }

                try {
                    upload(source, array.toString(), array.length());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                } finally {
                    pendingEvents.clear();
                }
            }
        }
    }

    /**
     * A null event is ignored. Otherwise the method takes this instance's lock and then the list's
     * lock inside enqueue.
     */
    public synchronized void addEvent(JSONObject event) {
        if (event == null) return;

        enqueue(event);
    }

    @SuppressLint("StaticFieldLeak")
    public void sendRaw(String eventLogs) {
        if (TextUtils.isEmpty(eventLogs)) return;

        // Source 1 with count 0: counters do not change, and a failure is not written back to the
        // file cache.
        upload(1, eventLogs, 0);
    }

    /**
     * Each call posts flushTask once more. Because flushPeriodically reposts itself, every posted
     * task keeps its own one-second chain running until pause.
     */
    public void scheduleNext() {
        handler.postDelayed(flushTask, 1000L);
    }

    /**
     * Does not remove tasks already posted. A pending flushTask still drains once and then stops
     * reposting.
     */
    public void pause() {
        stopped = true;
    }

}
