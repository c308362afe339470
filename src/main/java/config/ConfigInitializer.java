/*
 * Lists the event check in the built-in tool menu under category 1 and opens its page when
 * clicked; it prepares nothing at app start.
 */
package config;

import android.content.Context;
import android.content.Intent;

import com.calterio.aichat.thanos.core.R;
import com.calterio.aichat.thanos.core.ui.ThanosMenuActivity;

import kit.AppInitializer;

/**
 * Built-in tool "event check": the analytics events recorded while the panel is on
 * (EventCheckFragment, page 4097 of ThanosMenuActivity).
 */
public class ConfigInitializer implements AppInitializer {

    @Override
    public void onAppInit(Context context) {
    }

    @Override
    public int getCategory() {
        return 1;
    }

    @Override
    public int getIcon() {
        return R.drawable.mt_event_upload_info_icon;
    }

    @Override
    public int getName() {
        return R.string.mt_thanos_event_check;
    }

    @Override
    public void onClick(Context context) {
        Intent intent = new Intent(context, ThanosMenuActivity.class);
        // The context passed in need not be an activity, and starting an activity from another
        // kind of context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragment_index", 4097);
        context.startActivity(intent);
    }
}
