/*
 * Adapts GetRequest so every execute overload parses the response as CustomApiResult<T> and yields
 * T: each wraps the given Type, Class or CallBack in a proxy and passes it to the parent's
 * matching overload.
 */
package com.calterio.muskmelon.aichatbiz.net.custom;

import com.calterio.muskmelon.callback.CallBack;
import com.calterio.muskmelon.callback.CallBackProxy;
import com.calterio.muskmelon.callback.CallClazzProxy;
import com.calterio.muskmelon.request.GetRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 自定义GetRequest, {@link #execute} 返回的具体业务数据对象
 * {@link #execute(Type)}  {@link #execute(CallBack)} 必须就包装返回，这里和自定义CustomApiResult对应
 */

public class CustomGetRequest extends GetRequest {

    public CustomGetRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // The empty braces make an anonymous subclass so its superclass type arguments stay
        // readable by reflection after erasure.
        return super.execute(new CallClazzProxy<CustomApiResult<T>, T>(type) {
        });
    }

    @Override
    public <T> Observable<T> execute(Class<T> clazz) {
        return super.execute(new CallClazzProxy<CustomApiResult<T>, T>(clazz) {
        });
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        return super.execute(new CallBackProxy<CustomApiResult<T>, T>(callBack) {
        });
    }

}
