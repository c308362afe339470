/*
 * Drives the launch lifecycle and page-view reporting, turning each tracked occurrence into an
 * Event and passing it to EventSender. startLaunch replays file-cached events, sends launch_begin
 * and starts the sender's one-second flush loop, while the launch event itself is sent by
 * reportLaunchOnce, which the background listener triggers. onReturnForeground opens a new session
 * after a reported launch, with a new session GUID, reset counters and a fresh launch_begin. Page
 * views share the static indexInLaunch counter and a one-shot hasReferrer flag, and all events end
 * in finishEvent, which drops events without parameters.
 */
package com.calterio.core.eventsdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calterio.base.leaveapp.AppFrontBackManager;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.login.LoginCookieManager;
import state.AppState;

/**
 * Tracks launch, foreground and page events and hands them to {@link EventSender}.
 */
public class EventTracker {
    /**
     * Start of the current launch in milliseconds, set by startLaunch or to the return_foreground
     * time, and used for launch_time and the launch duration.
     */
    public static long launchTime;
    public static String sessionGuid;
    public static boolean launchInProgress;
    /**
     * Guards reportLaunchOnce; onReturnForeground starts a new session only while this is true, so
     * a foreground return before any launch report is ignored.
     */
    public static boolean launchReported;
    public static AppFrontBackManager.AppFrontBackListener backgroundListener;

    public static void ensureLaunchReported(Context context) {
        reportLaunchOnce(context);
    }

    public static String getSessionGuid() {
        return sessionGuid;
    }

    public static void startLaunch(final Context context) {
        try {
            launchInProgress = true;
            launchReported = false;
            indexInLaunch = -1;
            launchTime = System.currentTimeMillis();
            // Cached events from earlier runs are replayed before the launch_begin event is
            // queued.
            flushPendingLogs();
            PendingEvents.flush();
            LaunchBeginReporter.reportLaunchBegin(context, "launch", launchTime);
            // The sender starts not running, so this flush keeps repeating every second until
            // reportLaunchOnce calls start().
            EventSender.getInstance().scheduleFlushDelayed();
            // On each background transition this calls ensureLaunchReported, which reports only
            // while launchReported is false.
            backgroundListener =
                    new AppFrontBackManager.AppFrontBackListenerAdapter() {
                        @Override
                        public void onAppBackground() {
                            ensureLaunchReported(context);
                        }
                    };
            AppFrontBackManager.getInstance().addListener(backgroundListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLaunchOnce(Context context) {
        if (!launchReported) {
            // The launch event is queued first; start() then ends the repeating loop after its
            // next run, and the flushes at 300 and 800 ms send what is queued.
            LaunchReporter.reportLaunch(context, launchTime);
            EventSender.getInstance().start();
            EventSender.getInstance().scheduleFlush(300);
            EventSender.getInstance().scheduleFlush(800);
            launchReported = true;
        }
    }

    public static void trackPageVisit(
            BaseEventActivity activity,
            boolean immediate,
            ClickTriggerModel model,
            ClickTriggerModel parentModel,
            String refPage,
            String refPageName,
            PageDirection in,
            PageDirection out,
            long duration,
            long start,
            long initDuration,
            HashMap<String, String> params) {
        // Only the immediate case reports, and isSubEvent is passed as false, so the event type is
        // "native".
        if (immediate) {
            reportPageView(
                    activity,
                    model.getUri(),
                    model.getBusinessName(),
                    model.getIdentifier(),
                    duration,
                    parentModel,
                    refPage,
                    refPageName,
                    in,
                    out,
                    false,
                    start,
                    initDuration,
                    params);
        }
    }

    public static void trackPageLeave(
            BaseEventActivity activity,
            boolean delay,
            ClickTriggerModel model,
            ClickTriggerModel parentModel,
            String refPage,
            String refPageName,
            PageDirection in,
            PageDirection out,
            long duration,
            long start,
            long initDuration,
            HashMap<String, String> params) {
        // Same as trackPageVisit but gated on delay; with delay false nothing is reported.
        if (delay) {
            reportPageView(
                    activity,
                    model.getUri(),
                    model.getBusinessName(),
                    model.getIdentifier(),
                    duration,
                    parentModel,
                    refPage,
                    refPageName,
                    in,
                    out,
                    false,
                    start,
                    initDuration,
                    params);
        }
    }

    public static void onReturnForeground(
            BaseEventActivity activity, long return_foreground, boolean start) {
        // Nothing happens unless a launch was reported, so repeated foreground returns without a
        // launch report in between start only one session.
        if (launchReported) {
            launchReported = false;
            AppState.getInstance().reset();
            launchTime = return_foreground;
            sessionGuid = UUID.randomUUID().toString();
            // The session GUID is also stored as a cookie so that requests carry the same launch
            // id.
            LoginCookieManager.getInstance().setCookie(null, "__mfwapp_launch_guid", sessionGuid);
            // -1 makes the first page view of the new session index 0.
            indexInLaunch = -1;
            EventConfig.eventSuccessCount = 0;
            EventConfig.eventFailureCount = 0;
            LaunchBeginReporter.reportLaunchBegin(activity, "return_foreground", launchTime);
            // Device info is collected again only when the caller passes start as true.
            if (start) {
                DeviceEventReporter.init(activity);
            }
            // stop() cancels pending flushes and restarts the one-second loop, which runs until
            // the next launch report calls start().
            EventSender.getInstance().stop();
        }
    }

    /**
     * Generic events carry no page or parent fields; only the ref page and its name come from
     * AppState.
     */
    public static void reportEvent(Event event) {
        finishEvent(
                event,
                null,
                null,
                AppState.getInstance().getRefPage(),
                AppState.getInstance().getRefPageName(),
                null,
                null);
    }

    public static long indexInLaunch = -1;

    public static void reportPageView(
            BaseEventActivity activity,
            String uri,
            String businessName,
            String pageName,
            long duration,
            ClickTriggerModel model,
            String refPage,
            String refPageName,
            PageDirection in,
            PageDirection out,
            boolean isSubEvent,
            long start,
            long initDuration,
            HashMap<String, String> params) {
        // In debug mode an empty business name shows a toast, but reporting continues.
        checkBusinessName(activity, businessName);
        Event event = EventBuilder.createPageEvent(businessName);
        String parentUri = null;
        String parentPageName = null;
        // The model describes the parent page: its values are applied to the event, and its uri
        // and business name become the parent fields.
        if (model != null) {
            EventBuilder.applyModel(model, event);
            parentUri = model.getUri();
            parentPageName = model.getBusinessName();
        }

        event.putParam("start", String.valueOf(start));
        // init_duration is left out when it is zero or negative.
        if (initDuration > 0) {
            event.putParam("init_duration", String.valueOf(initDuration));
        }

        event.putParam("duration", String.valueOf(duration));
        if (isSubEvent) {
            event.putParam("type", "web");
        } else {
            event.putParam("type", "native");
        }

        if (!TextUtils.isEmpty(EventConfig.shumengDid)) {
            event.putParam("shumeng_did", EventConfig.shumengDid);
        }

        if (!TextUtils.isEmpty(EventConfig.shumeiDid)) {
            event.putParam("shumei_did", EventConfig.shumeiDid);
        }

        if (!TextUtils.isEmpty(EventConfig.source)) {
            event.putParam("_source", EventConfig.source);
        }

        if (!TextUtils.isEmpty(EventConfig.openUrl)) {
            event.putParam("_openurl", EventConfig.openUrl);
        }

        if (in != null) {
            event.putParam("in", in.getDirection());
        }
        if (out != null) {
            event.putParam("out", out.getDirection());
        }
        if (!TextUtils.isEmpty(pageName)) {
            event.putParam("identifier", pageName);
        }
        if (params != null) {
            event.addParams(params, false);
        }

        // hasReferrer is consumed by the first page view after it is set: the ref name and trigger
        // from AppState go into that event only, then the flag clears.
        if (hasReferrer) {
            hasReferrer = false;
            String refName = AppState.getInstance().getRefPageName();
            if (!TextUtils.isEmpty(refName)) {
                event.putParam("ref_name", refName);
            }
            ClickTriggerModel triggerModel = AppState.getInstance().getRefTrigger();
            if (triggerModel != null) {
                event.putParam("ref_trigger", triggerModel.toJson().toString());
            }
        }

        // The class lock keeps each increment paired with the value it stores when page views
        // report from several threads; after startLaunch the first view gets "0" and the next "1".
        synchronized (EventTracker.class) {
            indexInLaunch += 1;
            event.putParam("index_in_launch", String.valueOf(indexInLaunch));
        }

        finishEvent(event, uri, businessName, refPage, refPageName, parentUri, parentPageName);
    }

    public static boolean hasReferrer = false;

    public static void finishEvent(
            Event event,
            String uri,
            String businessName,
            String refPage,
            String refPageName,
            String parentUri,
            String parentBusinessName) {
        // Events with no parameters are dropped without reaching the sender.
        if (event.hasParams()) {
            event.setUri(uri);
            event.setRefPage(refPage);
            event.setParentUri(parentUri);
            event.setPageName(businessName);
            event.setRefPageName(refPageName);
            event.setParentPageName(parentBusinessName);

            JSONObject json = EventBuilder.buildJson(event);
            EventSender.getInstance().add(json);
        }
    }

    public static void checkBusinessName(BaseEventActivity activity, String name) {
        if (EventConfig.debugMode && TextUtils.isEmpty(name)) {
            Class<?> clazz = activity.getClass();
            // When a fragment is attached, its class is named instead of the activity class.
            if (activity.baseFragment != null) {
                clazz = activity.baseFragment.getClass();
            }
            Toast.makeText(activity, "你需要给" + clazz.getName() + "类设置一个业务名称，最好是中文", Toast.LENGTH_SHORT).show();
        }
    }

    public static void flushPendingLogs() {
        // Returns early when nothing is cached, so no read pass is started.
        if (!EventFileCache.getInstance().hasCachedFiles()) {
            return;
        }

        final EventFileCache.ReadCallback callback =
                new EventFileCache.ReadCallback() {
                    @Override
                    public void onRead(String log, int index) {
                        try {
                            if (!TextUtils.isEmpty(log)) {
                                // Each line of a cached file is one JSON array, as written by a
                                // flush; lines holding two events and one event merge into one
                                // array of three, sent through sendJson at priority 1.
                                String[] array = log.split("\\n");
                                JSONArray result = new JSONArray();
                                for (int i = 0; i < array.length; i++) {
                                    if (!TextUtils.isEmpty(array[i])) {
                                        JSONArray jsonArray = new JSONArray(array[i]);
                                        int length = jsonArray.length();
                                        if (length > 0) {
                                            for (int j = 0; j < length; j++) {
                                                // Each element is read as a string and parsed again,
                                                // so an element stored either as an object or as
                                                // JSON text ends up as an object.
                                                result.put(
                                                        new JSONObject(jsonArray.optString(j)));
                                            }
                                        }
                                    }
                                }
                                EventSender.getInstance().sendJson(result.toString());
                            }
                        } catch (JSONException e) {
                        } finally {
                            // The file is deleted even when parsing fails, so a malformed file is
                            // dropped rather than read again.
                            EventFileCache.getInstance().deleteFile(index);
                        }
                    }
                };
        EventFileCache.getInstance().readAll(callback);
    }
}
