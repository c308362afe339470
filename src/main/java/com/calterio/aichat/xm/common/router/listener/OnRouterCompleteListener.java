/*
 * Abstract RouterCallback that redeclares onError and onSuccess as abstract, so every subclass
 * must handle both routing outcomes.
 */
package com.calterio.aichat.xm.common.router.listener;

import androidx.annotation.NonNull;

import app.routing.RouterCallback;
import router.RouterRequest;

public abstract class OnRouterCompleteListener implements RouterCallback {
    @Override
    public abstract void onError(@NonNull RouterRequest request, int errorCode);

    @Override
    public abstract void onSuccess(@NonNull RouterRequest request);
}
