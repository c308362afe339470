/*
 * Releases analytics, calls popAll on the activity manager, then ends the process with
 * System.exit.
 */
package com.calterio.aichat.xm.common.utils;

import com.calterio.aichat.xm.common.base.MfwActivityManager;

import app.analytics.EventFacade;

public class MfwExitHelper {
    public static void exit() {
        EventFacade.release();
        MfwActivityManager.getInstance().popAll();
        System.exit(0);
    }
}
