/*
 * Registers a menu entry with a category, icon and label, and on click opens ThanosMenuActivity
 * with a fragment_index extra.
 */
package com.calterio.aichat.thanos.core.function.network.serverchange;

import android.content.Context;
import android.content.Intent;

import com.calterio.aichat.thanos.core.R;
import com.calterio.aichat.thanos.core.ui.ThanosMenuActivity;

import kit.AppInitializer;

/**
 * 接口（服务）信息
 */
public class ServerChangeInfo implements AppInitializer {

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public int getCategory() {
        return 3;
    }

    @Override
    public int getIcon() {
        return R.drawable.mt_server_change_info_icon;
    }

    @Override
    public int getName() {
        return R.string.mt_thanos_server_change_info;
    }

    @Override
    public void onClick(Context context) {
        Intent intent = new Intent(context, ThanosMenuActivity.class);
        // Needed because the given context may not be an Activity, and starting an activity from
        // such a context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragment_index", 12294);
        context.startActivity(intent);
    }
}
