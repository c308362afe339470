// Plain stand-in for the vivo push SDK (com.vivo.push, not served). There is no vivo push service on
// this device: isSupport() is false, initialize and checkManifest throw, and every action answers
// its listener with STATE_NOT_SUPPORT (101); no registration id is ever handed out.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** State answered by every action here: the system has no vivo push service. */
    public static final int STATE_NOT_SUPPORT = 101;

    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        throw new VivoPushException("vivo push service is not available");
    }

    public void checkManifest() throws VivoPushException {
        throw new VivoPushException("vivo push service is not available");
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORT);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORT);
    }

    public void deleteRegid(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORT);
    }

    public void getRegId(IPushQueryActionListener listener) {
        listener.onFail(STATE_NOT_SUPPORT);
    }
}
