/*
 * Gives CallBack subclasses no-op onStart and onCompleted so they need not override those two.
 */
package com.calterio.muskmelon.aichatbiz.net;

import com.calterio.muskmelon.callback.CallBack;

public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {

    }

    @Override
    public void onCompleted() {

    }
}
