/*
 * Callback that receives a result as a map of string keys to values.
 */
package com.calterio.muskmelon.aichatbiz.net.interfaces;

import java.util.Map;

/**
 * 将json作为结果参数的回调闭包
 *
 */
public interface JsonClosure {
    void run(Map<String, Object> result);
}
