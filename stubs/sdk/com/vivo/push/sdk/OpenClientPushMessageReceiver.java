// Plain stand-in for the vivo push SDK (com.vivo.push, not served): the receiver the vivo push
// service broadcasts clicks and registration ids to. No vivo push service runs on this device, so
// onReceive has nothing to unpack and the callbacks run only when called directly.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
