/*
 * Builds and queues the launch event with its duration since launchTime, the install day and the
 * request counters, using the page fields held in EventConfig. It also stores the current time as
 * the launch gap base that LaunchBeginReporter reads for the next launch_begin.
 */
package com.calterio.core.eventsdk;

import android.content.Context;
import android.text.TextUtils;

import state.AppState;

public class LaunchReporter {
    public static void reportLaunch(Context context, long launchTime) {
        EventPrefs.setLaunchGap(context, System.currentTimeMillis());
        // A launchTime 1500 ms before now gives a duration of "1500".
        long duration = System.currentTimeMillis() - launchTime;
        Event event = new Event("launch");
        event.putParam("launch_time", String.valueOf(launchTime));
        event.putParam("duration", String.valueOf(duration));

        if (!TextUtils.isEmpty(EventConfig.huaweiReferrer)) {
            event.putParam("huawei_referrer", EventConfig.huaweiReferrer);
        }
        event.putParam("day_install", EventConfig.deviceInfoHolder.getDayInstall());

        event.putParam("event_success_count", EventConfig.eventSuccessCount);
        event.putParam("event_failure_count", EventConfig.eventFailureCount);

        EventTracker.finishEvent(
                event,
                EventConfig.uri,
                EventConfig.pageName,
                AppState.getInstance().getRefPage(),
                AppState.getInstance().getRefPageName(),
                EventConfig.parentUri,
                EventConfig.parentPageName);
    }
}
