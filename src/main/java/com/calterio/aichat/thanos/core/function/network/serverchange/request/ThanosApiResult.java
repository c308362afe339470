/*
 * Treats a response as successful only when its code is exactly zero.
 */
package com.calterio.aichat.thanos.core.function.network.serverchange.request;

import com.calterio.muskmelon.options.ApiResult;

public class ThanosApiResult<T> extends ApiResult<T> {
    @Override
    public boolean isOk() {
        return getCode() == 0;
    }
}
