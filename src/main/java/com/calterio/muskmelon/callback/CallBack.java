package com.calterio.muskmelon.callback;

import com.google.gson.reflect.TypeToken;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.muskmelon.utils.Utils;

import java.lang.reflect.Type;

/**
 * What a request reports, on the main thread: onStart when it is subscribed, then onSuccess with the
 * parsed data and onCompleted, or onError. T, as the subclass gives it, is the type data is parsed
 * into.
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /**
     * T as the subclass binds it (Object when it leaves T open).
     */
    public Type getType() {
        return Utils.findSuperTypeArgument(getClass(), CallBack.class, 0);
    }

    public Type getRawType() {
        return TypeToken.get(getType()).getRawType();
    }
}
