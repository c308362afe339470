/*
 * Builds a "launch" analytics event and emits it through PageTracker together with session
 * credentials, account and region, and the previous click trigger key and value.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AppPrefs;
import app.analytics.EventModel;
import app.analytics.GlobalParams;
import app.analytics.PageTracker;

import app.config.ClickTriggerCache;

public class LaunchReporter {
    public static void reportLaunch(Context context, long launchCost) {
        // Stores the current time as the launch gap in preferences before the event is built.
        AppPrefs.setLaunchGap(context, System.currentTimeMillis());
        // Current time minus launchCost; e.g. a launchCost 1500 ms before now gives a duration of
        // 1500, and launch_time carries launchCost unchanged.
        long gap = System.currentTimeMillis() - launchCost;

        EventModel event = new EventModel("launch");
        event.putAttribute("launch_time", String.valueOf(launchCost));
        event.putAttribute("duration", String.valueOf(gap));

        if (!TextUtils.isEmpty(GlobalParams.sourceTag)) {
            event.putAttribute("huawei_referrer", GlobalParams.sourceTag);
        }

        event.putAttribute("day_install", GlobalParams.deviceInfo.getDaysSinceInstall());
        // event_success_count carries startCount and event_failure_count carries sessionCount.
        event.putAttribute("event_success_count", GlobalParams.startCount);
        event.putAttribute("event_failure_count", GlobalParams.sessionCount);

        PageTracker.emitEvent(event, GlobalParams.sessionKey, GlobalParams.appSecret,
                ClickTriggerCache.getInstance().getPreviousKey(),
                ClickTriggerCache.getInstance().getPreviousValue(),
                GlobalParams.accountId, GlobalParams.regionCode);
    }
}
