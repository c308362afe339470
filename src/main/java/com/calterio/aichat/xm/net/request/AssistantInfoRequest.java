/*
 * Describes a GET request to the assistant info path whose parameter map carries the assistant id
 * under "id". getAssistantInfo starts it through the inherited executeRequest with a callback
 * typed for AssistantInfoMessage.
 */
package com.calterio.aichat.xm.net.request;

import com.calterio.aichat.xm.business.message.model.AssistantInfoMessage;
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取助理信息
 */
public class AssistantInfoRequest extends SimpleBodyRequest {
    public static final String ASSISTANT_INFO_PATH = "/assistant/getInfo";

    String mAssistantId;

    public AssistantInfoRequest(String assistantId) {
        mAssistantId = assistantId;
    }

    @Override
    public String requestPath() {
        return ASSISTANT_INFO_PATH;
    }

    @Override
    public IRequestMethod requestMethod() {
        return IRequestMethod.GET;
    }

    @Override
    public Map<String, Object> addParams(TreeMap<String, Object> params) {
        // The id goes in exactly as passed to the constructor, and the same map instance that was
        // received is returned.
        params.put("id", mAssistantId);
        return params;
    }

    public void getAssistantInfo(SimpleCallBack<AssistantInfoMessage> callBack) {
        executeRequest(callBack);
    }
}
