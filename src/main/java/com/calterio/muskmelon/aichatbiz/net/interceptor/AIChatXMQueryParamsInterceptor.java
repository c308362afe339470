/*
 * Adds the app's common query parameters through AppBaseParamsHelper to every request except those
 * to the event host, whose proposed params pass through untouched.
 */
package com.calterio.muskmelon.aichatbiz.net.interceptor;

import com.calterio.muskmelon.aichatbiz.base.AppBaseParamsHelper;
import com.calterio.muskmelon.aichatbiz.domain.DomainBase;
import com.calterio.muskmelon.interceptor.BaseQueryParamsInterceptor;

import java.util.TreeMap;

import okhttp3.Request;

/**
 * 动态添加公用参数
 */

public class AIChatXMQueryParamsInterceptor extends BaseQueryParamsInterceptor<AIChatXMQueryParamsInterceptor> {

    @Override
    public TreeMap<String, Object> dynamic(Request request, TreeMap<String, Object> proposedParams) {
        if (DomainBase.isEventHost(request.url())) {
            // 事件host的请求不增加公用参数
            return proposedParams;
        }
        return AppBaseParamsHelper.getInstance().obtainAllBaseParams(proposedParams);
    }
}
