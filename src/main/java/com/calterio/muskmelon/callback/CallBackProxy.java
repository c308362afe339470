package com.calterio.muskmelon.callback;

import com.google.gson.reflect.TypeToken;
import com.calterio.muskmelon.options.ApiResult;
import com.calterio.muskmelon.utils.Utils;

import java.lang.reflect.Type;

/**
 * Says which wrapper T (an ApiResult subclass, given by the anonymous subclass) the answer is
 * parsed as, and hands its data R to the callback.
 */
public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> mCallBack;

    public CallBackProxy(CallBack<R> callBack) {
        mCallBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return mCallBack;
    }

    /**
     * The wrapper class with the callback's data type, e.g. CustomApiResult&lt;GlobalConfigResponse&gt;.
     */
    public Type getType() {
        Class<?> wrapper = TypeToken.get(Utils.findSuperTypeArgument(getClass(), CallBackProxy.class, 0)).getRawType();
        if (wrapper == Object.class) {
            wrapper = ApiResult.class;
        }
        Type data = mCallBack == null ? Object.class : mCallBack.getType();
        return wrapper.getTypeParameters().length == 1 ? TypeToken.getParameterized(wrapper, data).getType() : wrapper;
    }
}
