package com.calterio.muskmelon.aichatbiz.net.custom;

import com.calterio.muskmelon.options.ApiResult;

/**
 * 业务数据返回对象封装
 */
public class CustomApiResult<T> extends ApiResult<T> {

}
