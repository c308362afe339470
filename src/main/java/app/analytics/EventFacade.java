/*
 * Static entry points that forward tracking calls to EventSdk, PageTracker and EventSender, and
 * keep a launch-source history in GlobalParams and preferences. Page views, clicks and custom
 * events go to PageTracker, which builds event models and queues their JSON on the EventSender
 * singleton; flush drains that queue at once. recordLaunchSource writes the source name and data
 * into GlobalParams before calling storeLaunchSource. storeLaunchSource reads the JSON history
 * from preferences, keeps or drops it by the age of its oldest entry, and may append a new entry.
 * It then writes the result to both GlobalParams.launchSourceHistory and preferences.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calterio.aichat.eventsdk.core.BaseEventActivity;
import com.calterio.aichat.eventsdk.core.PageDirection;
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.base.leaveapp.AppFrontBackManager;

import app.config.FifoQueue;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.jetbrains.annotations.Nullable;

public class EventFacade {

    /**
     * Reads the development-build flag from GlobalParams, not the debug flag held by EventSdk.
     */
    public static boolean isEnabled() {
        return GlobalParams.isDevelopmentBuild();
    }

    public static void init(InitConfig config) {
        EventSdk.init(config);
    }

    public static void release() {
        EventSdk.release();
    }

    public static void registerFrontBackListener(AppFrontBackManager.AppFrontBackListener listener) {
        PageTracker.addFrontBackListener(listener);
    }

    public static void unregisterFrontBackListener(AppFrontBackManager.AppFrontBackListener listener) {
        PageTracker.removeFrontBackListener(listener);
    }

    /**
     * PageTracker takes the referrer from ClickTriggerCache's previous key and value and marks the
     * event type as "web".
     */
    public static void trackPageEvent(BaseEventActivity page, String business,
                                      long start, ClickTriggerModel clickTrigger,
                                      PageDirection in, PageDirection out, String uri, String pageInstanceId,
                                      long nowDate, long initDuration, HashMap<String, String> extParams) {
        PageTracker.trackPageView(page, business, start, clickTrigger, in, out,
                uri, pageInstanceId, nowDate, initDuration, extParams);
    }

    public static void trackClick(String eventName, HashMap<String, Object> params,
                                  ClickTriggerModel clickTrigger) {
        PageTracker.trackClick(eventName, params, clickTrigger);
    }

    /**
     * Unlike trackClick, the caller supplies the referrer uri and page instead of
     * ClickTriggerCache's previous entry. A null params map or trigger drops the event.
     */
    public static void trackClickWithRef(String eventName, HashMap<String, Object> params,
                                         ClickTriggerModel clickTrigger,
                                         String refUri, String refPage) {
        PageTracker.trackEvent(eventName, params, clickTrigger, refUri, refPage);
    }

    public static void sendEvent(EventModel eventModel) {
        PageTracker.sendEvent(eventModel);
    }

    /**
     * Drains on the calling thread with source 2, so a failed upload of these events is written to
     * the file cache.
     */
    public static void flush() {
        EventSender.getInstance().flush();
    }

    public static void reportShumengDid(String did) {
        PageTracker.reportShumengDid(did);
    }

    public static void setChannel(String channel) {
        GlobalParams.oaid = channel;
    }

    public static void setShumengDid(String shumengDid) {
        GlobalParams.shumengDid = shumengDid;
    }

    /**
     * Preconditions: maxQueueSize is passed to FifoQueue only when the stored history is kept, and
     * expireDays is compared against the age of the first stored entry in whole days. A new entry
     * is added only when GlobalParams.launchSourceName is non-empty, which recordLaunchSource sets
     * from source just before calling here.
     */
    public static void storeLaunchSource(Context context, @Nullable String source,
                                         @Nullable String data,
                                         int maxQueueSize,
                                         int expireDays) {
        FifoQueue<HashMap<String, String>> queue;
        String historyJson = readLaunchSourceParams(context);

        // No saved history means the queue starts empty.
        if (!TextUtils.isEmpty(historyJson)) {
            try {
                TypeToken<LinkedList<HashMap<String, String>>> token =
                        new TypeToken<LinkedList<HashMap<String, String>>>() {
                        };
                // Malformed JSON throws and lands in the catch, which resets the history. A stored
                // empty array also ends there, because getLast on an empty LinkedList throws
                // NoSuchElementException.
                LinkedList<HashMap<String, String>> linked =
                        new Gson().fromJson(readLaunchSourceParams(context), token.getType());

                if (linked != null && linked.getLast() != null) {
                    // A missing or non-numeric ts parses to 0. That makes the age the whole epoch
                    // span in days, so the history is dropped unless expireDays is at least that
                    // large.
                    long firstTs = parseLongSafe(linked.getFirst().get("ts"));
                    long now = System.currentTimeMillis();

                    // Clear expired data
                    if ((now - firstTs) / (1000 * 60 * 60 * 24) <= expireDays) {
                        // Integer division floors the age to whole days. At 3.5 days with
                        // expireDays 3, the age is 3 and the history is kept; at 4 days it is
                        // dropped.
                        queue = new FifoQueue<>(linked, maxQueueSize);
                    } else {
                        queue = new FifoQueue<>();
                    }
                } else {
                    queue = new FifoQueue<>();
                }
            } catch (Exception e) {
                queue = new FifoQueue<>();
            }
        } else {
            queue = new FifoQueue<>();
        }

        // Each entry has the keys "s", "d" and "ts". "d" carries data only when
        // GlobalParams.launchSourceData is non-empty and is "" otherwise.
        if (!TextUtils.isEmpty(GlobalParams.launchSourceName)) {
            HashMap<String, String> entry = new HashMap<>();
            entry.put("s", source);
            if (!TextUtils.isEmpty(GlobalParams.launchSourceData)) {
                entry.put("d", data);
            } else {
                entry.put("d", "");
            }
            entry.put("ts", String.valueOf(System.currentTimeMillis()));
            queue.enqueue(entry);
        }

        // This runs even when no entry was added, so an expired or unreadable history is
        // overwritten with the serialized empty queue.
        GlobalParams.launchSourceHistory = new Gson().toJson(queue.getQueue());
        PrefUtil.putString(context, "launch_source_params_name",
                "launch_source_params_key", GlobalParams.launchSourceHistory);
    }


    /**
     * Returns "" when nothing is stored, and storeLaunchSource treats that as no history.
     */
    public static String readLaunchSourceParams(Context context) {
        return PrefUtil.getString(context, "launch_source_params_name",
                "launch_source_params_key", "");
    }

    public static void setLaunchSource(String launchSourceId, String appKey) {
        GlobalParams.launchSourceId = launchSourceId;
        GlobalParams.appKey = appKey;
    }

    /**
     * GlobalParams must be set before storeLaunchSource runs, because that method checks
     * launchSourceName and launchSourceData to decide whether to add an entry.
     */
    public static void recordLaunchSource(Context context, @Nullable String source,
                                          @Nullable String data,
                                          int maxQueueSize,
                                          int expireDays) {
        GlobalParams.launchSourceData = data;
        GlobalParams.launchSourceName = source;
        storeLaunchSource(context, source, data, maxQueueSize, expireDays);
    }

    public static void setDebugMode(boolean mode) {
        EventSdk.setDebugMode(mode);
    }

    /**
     * Long.parseLong throws NumberFormatException for null, empty or non-numeric text. Every such
     * case returns 0 here.
     */
    public static long parseLongSafe(String input) {
        try {
            return Long.parseLong(input);
        } catch (Exception e) {
            return 0;
        }
    }

}
