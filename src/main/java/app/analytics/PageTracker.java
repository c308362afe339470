/*
 * Turns page views, clicks and custom events into EventModel objects and queues their JSON on
 * EventSender, while keeping per-launch session state in static fields. startTracking resets the
 * launch counters, replays cached log files, starts the sender's one-second flush loop and
 * registers a listener. That listener's background callback runs initOnce, which calls
 * LaunchReporter, pauses the loop, schedules two short flushes and sets initialized. The next
 * beginPage while initialized clears the flag, starts a fresh session id and counters, and
 * restarts the sender loop. reportPage, trackEvent and sendEvent all end in emitEvent, which sets
 * the uri, referrer and parent fields before queueing.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calterio.aichat.eventsdk.core.BaseEventActivity;
import com.calterio.aichat.eventsdk.core.BaseEventFragment;
import com.calterio.aichat.eventsdk.core.EventBuffer;
import com.calterio.aichat.eventsdk.core.LogFileCache;
import com.calterio.aichat.eventsdk.core.PageDirection;
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.base.leaveapp.AppFrontBackManager;

import app.config.ClickTriggerCache;
import app.report.DeviceReporter;
import app.report.LaunchReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageTracker {
    /**
     * Reset to -1 so the first reportPage afterwards writes index_in_launch 0, the next 1, and so
     * on.
     */
    public static long launchIndex = -1;
    /**
     * When set, the next reportPage adds ref_name and ref_trigger from ClickTriggerCache and
     * clears the flag, so only that one page carries them.
     */
    public static boolean pendingReferrer;
    /**
     * Set by initOnce when the app goes to background. Cleared by beginPage, which then starts a
     * new session, or reset by startTracking.
     */
    public static boolean initialized;
    public static String sessionId;
    public static long sessionStartTime;
    /**
     * The listener registered by startTracking. clearFrontBackListener removes it, whereas
     * addFrontBackListener and removeFrontBackListener act on caller-supplied listeners.
     */
    public static AppFrontBackManager.AppFrontBackListener frontBackListener;


    public static void initTrackingFromContext(Context context) {
        initOnce(context);
    }

    public static void addFrontBackListener(AppFrontBackManager.AppFrontBackListener listener) {
        AppFrontBackManager.getInstance().addListener(listener);
    }

    public static void clearFrontBackListener() {
        AppFrontBackManager.getInstance().removeListener(frontBackListener);
        frontBackListener = null;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Reports only when fromOnStop is true. Uri, page and instance id come from
     * currentClickTrigger, the parent fields from clickTriggerHis, and the type is "native".
     * trackFragmentExit has the same body.
     */
    public static void trackPageExit(BaseEventActivity page, boolean fromOnStop, ClickTriggerModel currentClickTrigger,
                              ClickTriggerModel clickTriggerHis, String refUri, String refPage,
                              PageDirection in, PageDirection out, long startAt, long endTime,
                              long initDuration, HashMap<String, String> extParams) {
        if (fromOnStop) {
            reportPage(page, currentClickTrigger.getUri(), currentClickTrigger.getPage(),
                    currentClickTrigger.getPageInstanceId(), startAt, clickTriggerHis, refUri, refPage, in, out,
                    false, endTime, initDuration, extParams);
        }
    }

    public static void trackFragmentExit(BaseEventActivity page, boolean fromOnStop, ClickTriggerModel currentClickTrigger,
                                  ClickTriggerModel clickTriggerHis, String refUri, String refPage,
                                  PageDirection in, PageDirection out, long startAt, long endTime,
                                  long initDuration, HashMap<String, String> extParams) {
        if (fromOnStop) {
            reportPage(page, currentClickTrigger.getUri(), currentClickTrigger.getPage(),
                    currentClickTrigger.getPageInstanceId(), startAt, clickTriggerHis, refUri, refPage, in, out,
                    false, endTime, initDuration, extParams);
        }
    }

    /**
     * Does nothing unless initOnce has run since the last reset. In that case it starts a new
     * session: it clears the trigger cache, takes nowDate as the session start, generates a new id
     * and zeroes both counters.
     */
    public static void beginPage(BaseEventActivity page, long nowDate, boolean pageResume) {
        if (initialized) {
            initialized = false;
            ClickTriggerCache.getInstance().clear();

            sessionStartTime = nowDate;
            sessionId = UUID.randomUUID().toString();
            launchIndex = -1;

            GlobalParams.startCount = 0;
            GlobalParams.sessionCount = 0;

            if (pageResume) {
                DeviceReporter.requestDeviceInfo(page);
            }

            // initOnce paused the sender before setting initialized, so this stop restarts the
            // one-second flush chain.
            EventSender.getInstance().stop();
        }
    }

    /**
     * The start argument ends up as the "duration" attribute, and nowDate as "start".
     */
    public static void trackPageView(BaseEventActivity page, String business, long start,
                              ClickTriggerModel clickTrigger,
                              PageDirection in, PageDirection out, String uri, String pageInstanceId,
                              long nowDate, long initDuration, HashMap<String, String> extParams) {
        reportPage(page, uri, business, pageInstanceId, start, clickTrigger,
                ClickTriggerCache.getInstance().getPreviousKey(),
                ClickTriggerCache.getInstance().getPreviousValue(), in, out, true,
                nowDate, initDuration, extParams);
    }

    public static void trackClick(String eventName, HashMap<String, Object> params, ClickTriggerModel clickTrigger) {
        trackEvent(eventName, params, clickTrigger,
                ClickTriggerCache.getInstance().getPreviousKey(),
                ClickTriggerCache.getInstance().getPreviousValue());
    }

    /**
     * A null params map or trigger drops the event. Null values are stored as "" so every key
     * still appears.
     */
    public static void trackEvent(String eventName, HashMap<String, Object> params, ClickTriggerModel clickTrigger,
                           String refUri, String refPage) {
        if (params == null || clickTrigger == null) {
            return;
        }

        EventModel eventModel = new EventModel(eventName);
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object model = params.get(key);
            eventModel.putAttribute(key, model == null ? "" : model);
        }

        EventBuilder.applyAnnotatedFields(clickTrigger, eventModel);

        String iUri = clickTrigger.getUri();
        String iPage = clickTrigger.getPage();
        // The parent fields here come from the trigger's source uri and page, whereas reportPage
        // uses the trigger's own uri and page as the parent.
        String iheUri = clickTrigger.getSourceUri();
        String iheBiz = clickTrigger.getSourcePage();

        emitEvent(eventModel, iUri, iPage, refUri, refPage, iheUri, iheBiz);
    }

    /**
     * Queued with no uri, page or parent; only the referrer is filled from ClickTriggerCache.
     */
    public static void sendEvent(EventModel eventModel) {
        emitEvent(eventModel, null, null,
                ClickTriggerCache.getInstance().getPreviousKey(),
                ClickTriggerCache.getInstance().getPreviousValue(), null, null);
    }

    public static void reportShumengDid(String did) {
        EventModel eventModel = new EventModel("shumeng_did");
        eventModel.putAttribute("shumeng_did", did);
        sendEvent(eventModel);
    }

    public static void reportPage(BaseEventActivity page, String uri, String business,
                                   String pageInstanceId, long start, ClickTriggerModel clickTrigger,
                                   String refUri, String refPage, PageDirection in, PageDirection out,
                                   boolean iswBridge, long nowDate, long initDuration, HashMap<String, String> extParams) {

        // Shows a notice when the business name is empty, but the event is still built and queued.
        checkBusinessName(page, business);

        EventModel eventModel = EventBuilder.pageEvent(business);

        String iheUri = null;
        String iheBiz = null;
        if (clickTrigger != null) {
            EventBuilder.applyAnnotatedFields(clickTrigger, eventModel);

            iheUri = clickTrigger.getUri();
            iheBiz = clickTrigger.getPage();
        }

        eventModel.putAttribute("start", String.valueOf(nowDate));

        // Zero or negative durations leave the attribute out.
        if (initDuration > 0) {
            eventModel.putAttribute("init_duration", String.valueOf(initDuration));
        }

        eventModel.putAttribute("duration", String.valueOf(start));
        if (iswBridge) {
            eventModel.putAttribute("type", "web");
        } else {
            eventModel.putAttribute("type", "native");
        }

        if (!TextUtils.isEmpty(GlobalParams.launchSourceId)) {
            eventModel.putAttribute("_source", GlobalParams.launchSourceId);
        }

        if (!TextUtils.isEmpty(GlobalParams.appKey)) {
            eventModel.putAttribute("_openurl", GlobalParams.appKey);
        }

        if (in != null) {
            eventModel.putAttribute("in", in.getDirection());
        }

        if (out != null) {
            eventModel.putAttribute("out", out.getDirection());
        }

        if (!TextUtils.isEmpty(pageInstanceId)) {
            eventModel.putAttribute("identifier", pageInstanceId);
        }

        if (extParams != null) {
            eventModel.addParams(extParams, false);
        }

        if (!TextUtils.isEmpty(GlobalParams.shumengDid)) {
            eventModel.putAttribute("shumeng_did", GlobalParams.shumengDid);
        }

        if (pendingReferrer) {
            pendingReferrer = false;

            String referrer = ClickTriggerCache.getInstance().getPreviousValue();
            if (!TextUtils.isEmpty(referrer)) {
                eventModel.putAttribute("ref_name", referrer);
            }

            ClickTriggerModel referrerClickTrigger = ClickTriggerCache.getInstance().getPreviousModel();
            if (referrerClickTrigger != null) {
                eventModel.putAttribute("ref_trigger", referrerClickTrigger.toJson().toString());
            }
        }

        // The class lock keeps concurrent reports from writing the same index; for example, after
        // a reset two pages get 0 and 1.
        synchronized (PageTracker.class) {
            eventModel.putAttribute("index_in_launch", String.valueOf(++launchIndex));
        }

        emitEvent(eventModel, uri, business, refUri, refPage, iheUri, iheBiz);
    }

    /**
     * A model whose hasAttributes returns false is not queued.
     */
    public static void emitEvent(EventModel eventModel, String uri, String business, String refUri,
                          String refPage, String iheUri, String iheBiz) {
        if (eventModel.hasAttributes()) {
            eventModel.setUri(uri);
            eventModel.setRef(refUri);
            eventModel.setParentUri(iheUri);
            eventModel.setPageName(business);
            eventModel.setRefPageName(refPage);
            eventModel.setParentPageName(iheBiz);

            JSONObject data = EventBuilder.trackEvent(eventModel);
            EventSender.getInstance().addEvent(data);
        }
    }

    /**
     * Acts only when logging was enabled through InitConfig and business is empty. The toast names
     * the attached fragment's class when there is one, otherwise the activity's class.
     */
    public static void checkBusinessName(BaseEventActivity page, String business) {
        if (GlobalParams.trackingEnabled && TextUtils.isEmpty(business)) {
            Class clazz = page.getClass();
            BaseEventFragment baseFragment = page.baseFragment;
            if (baseFragment != null) {
                clazz = baseFragment.getClass();
            }
            Toast.makeText(page, "你需要给" + clazz.getName() + "类设置一个业务名称，最好是中文", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Guarded by initialized, so repeated background callbacks do nothing until beginPage clears
     * it. pause comes before the two scheduled flushes, so those flushes drain once at 300 ms and
     * 800 ms and do not repost.
     */
    public static void initOnce(Context context) {
        if (!initialized) {
            LaunchReporter.reportLaunch(context, sessionStartTime);
            EventSender.getInstance().pause();

            EventSender.getInstance().scheduleFlush(300);
            EventSender.getInstance().scheduleFlush(800);

            initialized = true;
        }
    }

    public static void newSession() {
        sessionId = UUID.randomUUID().toString();
        GlobalParams.startCount = 0;
        GlobalParams.sessionCount = 0;
        // Only creates the sender, so its background thread exists before startTracking schedules
        // the loop.
        EventSender.getInstance();
    }

    /**
     * Returns early when there are no cached files. Otherwise each file's content and index go to
     * replayCachedLogs.
     */
    public static void registerCacheListener() {
        if (!LogFileCache.getInstance().hasCachedFiles()) return;

        LogFileCache.Callback cb = (content, fileIndex) -> {
            replayCachedLogs(content, fileIndex);
        };

        LogFileCache.getInstance().readAllFiles(cb);
    }

    public static void removeFrontBackListener(AppFrontBackManager.AppFrontBackListener listener) {
        AppFrontBackManager.getInstance().removeListener(listener);
    }

    /**
     * Order: reset launch state, replay cached files, flush buffered events, start the loop, then
     * register the listener. Any exception is printed and swallowed, so steps after the failing
     * one are skipped.
     */
    public static void startTracking(Context context) {
        try {
            initialized = false;
            launchIndex = -1;
            sessionStartTime = System.currentTimeMillis();

            registerCacheListener();
            EventBuffer.flushPending();
            EventSender.getInstance().scheduleNext();

            frontBackListener = new AppFrontBackManager.AppFrontBackListener() {

                @Override
                public void onAppFront() {

                }

                @Override
                public void onAppBackground() {
                    initTrackingFromContext(context);
                }
            };

            AppFrontBackManager.getInstance().addListener(frontBackListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each line holds one JSON array; the elements of all lines are merged into a single array and
     * resent. For example, lines [a,b] and [c] become [a,b,c]. A malformed line raises
     * JSONException and nothing from that file is sent, but the finally block deletes the file in
     * every case.
     */
    public static void replayCachedLogs(String content, int fileIndex) {
        try {
            if (!TextUtils.isEmpty(content)) {
                // The regex splits on newline characters; blank lines are skipped below.
                String[] line = content.split("\\n");
                JSONArray array = new JSONArray();
                for (String value : line) {
                    if (!TextUtils.isEmpty(value)) {
                        JSONArray subArray = new JSONArray(value);
                        int length = subArray.length();
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                array.put(new JSONObject(subArray.optString(i)));
                            }
                        }
                    }
                }
                EventSender.getInstance().sendRaw(array.toString());
            }
        } catch (JSONException e) {

        } finally {
            LogFileCache.getInstance().deleteFile(fileIndex);
        }
    }

}
