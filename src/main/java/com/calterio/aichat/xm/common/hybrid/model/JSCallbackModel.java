/*
 * Holds a callback id and a list of callback function names used to send results back to the page.
 * Names are added one at a time, read as the first entry or tested for membership, and dropped by
 * release.
 */
package com.calterio.aichat.xm.common.hybrid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * WebView 回调数据
 *
 */
public class JSCallbackModel implements Serializable {
    private static final long serialVersionUID = 0L;
    /**
     * Only the initial list capacity; add does not enforce it, so more than three names can be
     * stored.
     */
    private static final int MAX_CALLBACK_NUM = 3;
    private String callbackId;
    private List<String> callbackFuncs;

    public JSCallbackModel(String callbackId) {
        this.callbackId = callbackId;
        callbackFuncs = new ArrayList<>(MAX_CALLBACK_NUM);
    }

    public void addCallbackFunc(String callbackFunc) {
        callbackFuncs.add(callbackFunc);
    }

    public int getCallbackCount() {
        // Treats the null list left by release as a count of zero; addCallbackFunc must not be
        // called after release, since the list is then null.
        return null != callbackFuncs ? callbackFuncs.size() : 0;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getFirstCallbackFunc() {
        String callFunc = null;
        if (getCallbackCount() > 0) {
            callFunc = callbackFuncs.get(0);
        }
        return callFunc;
    }

    /**
     * Returns false when the list is empty or released, because the count check comes before
     * contains.
     */
    public boolean isCallbackFunc(String callbackFunc) {
        return getCallbackCount() > 0 && callbackFuncs.contains(callbackFunc);
    }

    public void release() {
        callbackFuncs.clear();
        callbackFuncs = null;
        callbackId = null;
    }
}
