/*
 * Callback that delivers a result string together with its tag.
 */
package com.calterio.aichat.xm.common.hybrid.business.listener;

public interface JSRequestCallback {

    void onCallback(String tag, String result);
}
