package com.calterio.muskmelon.interceptor;

/**
 * The interceptor that adds the common query parameters (those dynamic returns) to each request.
 */
public abstract class BaseQueryParamsInterceptor<R extends BaseQueryParamsInterceptor<R>> extends BaseDynamicInterceptor<R> {
}
