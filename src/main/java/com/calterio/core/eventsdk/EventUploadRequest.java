/*
 * Describes an upload of event data. buildParams emits a jsondata form field that wraps a signed
 * payload, plus count, app_code and app_ver. The payload carries the data string, its signature
 * from the SdkInitializer authorizer, the timestamp in seconds and in milliseconds, and an
 * is_cache flag.
 */
package com.calterio.core.eventsdk;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONException;

import request.Request;

public class EventUploadRequest extends Request {
    public boolean isCache;
    public String data;
    public int count;

    public EventUploadRequest(boolean isCache, String data, int count) {
        super(null);
        this.isCache = isCache;
        this.data = data;
        this.count = count;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return "https://log.travel.example/mobilelog/rest/EventLog/";
    }

    @Override
    public void buildParams(Map<String, String> params) {
        // If building the payload throws JSONException, jsondata is omitted but the remaining
        // fields are still added.
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("post_style", "default");
            jsonObject.add("update", buildPayload());
            params.put("jsondata", jsonObject.toString());
        } catch (JSONException e) {
        }
        // String.valueOf on an int is never empty, so this always sends the decimal count.
        params.put("count", TextUtils.isEmpty(String.valueOf(count)) ? "0" : String.valueOf(count));
        params.put("app_code", EventConfig.DeviceInfo.getAppCode());
        params.put("app_ver", EventConfig.DeviceInfo.getAppVersion());
    }

    public final JsonObject buildPayload() throws JSONException {
        JsonObject jsonObject = new JsonObject();

        // Seconds and milliseconds come from one clock reading, so they agree: 1234567 ms gives ts
        // 1234 and tms 1234567. The signature covers data together with the seconds string.
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeSeconds = currentTimeMillis / 1000;
        String sign = SdkInitializer.getAuthorizer().signEventData(SdkInitializer.getContext(), data, String.valueOf(currentTimeSeconds));

        jsonObject.addProperty("data", data);
        jsonObject.addProperty("sign", sign);
        jsonObject.addProperty("ts", currentTimeSeconds);
        jsonObject.addProperty("tms", currentTimeMillis);
        jsonObject.addProperty("is_cache", isCache ? "1" : "0");
        return jsonObject;
    }

}
