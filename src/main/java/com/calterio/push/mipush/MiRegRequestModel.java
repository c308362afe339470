package com.calterio.push.mipush;

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest;
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;

import java.util.Map;
import java.util.TreeMap;

/**
 * POST body for notify/push/reg. The token goes under "xiaomi_token"; the vivo, OPPO, Huawei, Honor
 * and Xiaomi models share the path, each with its own token key.
 */
public class MiRegRequestModel extends SimpleBodyRequest {

    private String token;
    private boolean isPushOpen;

    public MiRegRequestModel(String token, boolean isPushOpen) {
        this.token = token;
        this.isPushOpen = isPushOpen;
    }

    @Override
    public Map<String, Object> addParams(TreeMap<String, Object> map) {
        map.put("xiaomi_token", this.token);
        // Sent as the string "1" or "0", not as a boolean.
        map.put("push_open", isPushOpen ? "1" : "0");
        return map;
    }

    @Override
    public IRequestMethod requestMethod() {
        return IRequestMethod.POST;
    }

    @Override
    public String requestPath() {
        return "notify/push/reg";
    }
}
