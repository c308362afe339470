package com.calterio.muskmelon.callback;

import com.google.gson.reflect.TypeToken;
import com.calterio.muskmelon.options.ApiResult;
import com.calterio.muskmelon.utils.Utils;

import java.lang.reflect.Type;

/**
 * Like CallBackProxy, for execute(Type) and execute(Class): the wrapper T comes from the anonymous
 * subclass, the data type is the one given.
 */
public abstract class CallClazzProxy<T extends ApiResult<R>, R> {
    private final Type type;

    public CallClazzProxy(Type type) {
        this.type = type;
    }

    public Type getCallType() {
        return type;
    }

    public Type getType() {
        Class<?> wrapper = TypeToken.get(Utils.findSuperTypeArgument(getClass(), CallClazzProxy.class, 0)).getRawType();
        if (wrapper == Object.class) {
            wrapper = ApiResult.class;
        }
        return wrapper.getTypeParameters().length == 1 ? TypeToken.getParameterized(wrapper, type).getType() : wrapper;
    }
}
