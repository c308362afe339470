/*
 * Turns an Event into the JSON record sent for tracking. The basic object holds device, app,
 * launch, location and session values plus the event's own page fields, and the attr object holds
 * its params. Registered AttributeProviders may edit both maps after they are assembled and before
 * they are wrapped as JSON. fillFromModel copies annotated getter values from a ClickTriggerModel
 * into an event by reflection. buildJsonIfNotEmpty is the entry point that returns null for events
 * without params.
 */
package com.calterio.core.eventsdk;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import app.util.NetworkMonitor;
import com.calterio.core.eventsdk.annotation.EventFieldsAnnotation;
import privacy.PrivacyUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {

    /**
     * applyProviders walks these in list order on every toJson call; while this is null, no
     * provider runs.
     */
    public static ArrayList<AttributeProvider> attributeProviders;

    public static Event createPageEvent(String pageName) {
        Event event = new Event("page");
        event.putParam("name", pageName);
        return event;
    }

    /**
     * Adds a debug flag when EventConfig.debug is set. The attr map is a copy of params only, so
     * keys put with null values are left out.
     */
    public static JSONObject toJson(Event event) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (EventConfig.debug) {
            jsonObject.putOpt("debug", "1");
        }

        HashMap<String, String> basicParams = getBasicParams(event);
        HashMap<String, Object> eventParams = event.getParams();
        applyProviders(basicParams, eventParams);

        jsonObject.putOpt("basic", new JSONObject(basicParams));
        jsonObject.putOpt("attr", new JSONObject(eventParams));
        return jsonObject;
    }

    /**
     * Rebuilt on every call, so event_guid and event_time differ per event. Optional keys such as
     * mfw_did, dev_ver, mfwuuid, lat/lng, uid and patch_ver are added only when their source value
     * is non-empty or non-null.
     */
    public static HashMap<String, String> getCommonParams() {
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("device_type", "android");
        commonParams.put("hardware_model", Build.MODEL);
        commonParams.put("brand", Build.BRAND);
        commonParams.put("sys_ver", Build.VERSION.RELEASE);
        commonParams.put("app_code", EventConfig.DeviceInfo.getAppCode());
        commonParams.put("app_ver", EventConfig.DeviceInfo.getAppVersion());
        commonParams.put("app_version_code", String.valueOf(EventConfig.DeviceInfo.getSequence()));
        commonParams.put("channel_code", EventConfig.DeviceInfo.getChannelCode());
        commonParams.put("channel_origin", EventConfig.DeviceInfo.getChannelOrigin());
        commonParams.put("open_udid", EventConfig.DeviceInfo.getOpenUdid());
        commonParams.put("android_id", EventConfig.DeviceInfo.config.androidId);
        if (!TextUtils.isEmpty(EventConfig.DeviceInfo.getMfwDid())) {
            commonParams.put("mfw_did", EventConfig.DeviceInfo.getMfwDid());
        }
        commonParams.put("day_first", String.valueOf(EventConfig.DeviceInfo.getDayFirst()));
        commonParams.put("day_before", String.valueOf(EventConfig.DeviceInfo.getDayBefore()));
        commonParams.put("net", String.valueOf(NetworkMonitor.getNetworkType()));
        commonParams.put("net_subtype", String.valueOf(NetworkMonitor.getNetworkSubtype()));
        commonParams.put("event_guid", UUID.randomUUID().toString());
        // Launch source data and launch source are reported only while a launch source id is set.
        if (!TextUtils.isEmpty(EventConfig.launchSourceId)) {
            if (!TextUtils.isEmpty(EventConfig.launchSourceData)) {
                commonParams.put("_launch_source_data", EventConfig.launchSourceData);
            }

            if (!TextUtils.isEmpty(EventConfig.launchSource)) {
                commonParams.put("_launch_source", EventConfig.launchSource);
            }


        }

        // Without a history the key is still sent, holding the text of an empty array, "[]".
        if (TextUtils.isEmpty(EventConfig.launchSourceHistory)) {
            commonParams.put("_launch_source_history", Arrays.toString(new String[]{}));
        } else {
            commonParams.put("_launch_source_history", EventConfig.launchSourceHistory);
        }
        if (!TextUtils.isEmpty(EventConfig.devVersion)) {
            commonParams.put("dev_ver", EventConfig.devVersion);
        }

        // Seconds with a millisecond fraction; Locale.US keeps the decimal point a dot whatever
        // the device locale. For example, 1234567 ms gives "1234.567".
        commonParams.put("event_time", String.format(Locale.US, "%.3f", System.currentTimeMillis() / 1000.0));
        if (!TextUtils.isEmpty(EventConfig.mfwUuid)) {
            commonParams.put("mfwuuid", EventConfig.mfwUuid);
        }
        Location location = EventConfig.location;
        if (location != null) {
            commonParams.put("lat", String.valueOf(location.getLatitude()));
            commonParams.put("lng", String.valueOf(EventConfig.location.getLongitude()));
        }
        // uid needs both the uidEnabled switch and a non-empty value.
        if (EventConfig.uidEnabled && !TextUtils.isEmpty(EventConfig.uid)) {
            commonParams.put("uid", EventConfig.uid);
        }
        if (!TextUtils.isEmpty(EventConfig.patchVersion)) {
            commonParams.put("patch_ver", EventConfig.patchVersion);
        }
        commonParams.put("launch_guid", EventTracker.getSessionGuid());
        commonParams.put("android_oaid", EventConfig.androidOaid);
        commonParams.put("android_udid", EventConfig.androidUdid);

        // app_model reports "normal" once privacy is agreed and "basic" before that.
        if (PrivacyUtil.isPrivacyAgreed()) {
            commonParams.put("app_model", "normal");
        } else {
            commonParams.put("app_model", "basic");
        }

        return commonParams;
    }

    /**
     * The event's fields are written after the common ones, so its keys replace any common value
     * of the same name.
     */
    public static HashMap<String, String> getBasicParams(Event event) {
        HashMap<String, String> basic = getCommonParams();
        event.fillBasic(basic);
        return basic;
    }

    /**
     * Only fields and methods declared on the model's own class are scanned. A field is used when
     * a method named get plus the field name exists, matched ignoring case, and the field carries
     * EventFieldsAnnotation. The getter's result is then stored under each such annotation's key,
     * lower-cased by putParam. Getters that throw or return null are skipped.
     */
    public static void fillFromModel(ClickTriggerModel model, Event event) {
        Class c = model.getClass();
        Field[] fields = c.getDeclaredFields();
        Method[] methods = c.getDeclaredMethods();
        if (fields == null) {
            return;
        }
        for (Field field : fields) {
            Annotation[] annotations = field.getDeclaredAnnotations();
            Method getMethod = null;
            for (Method method : methods) {
                if (method.getName().equalsIgnoreCase("get" + field.getName())) {
                    getMethod = method;
                    break;
                }
            }
            if (getMethod == null || annotations == null) {
                continue;
            }
            Object value = null;
            try {
                value = getMethod.invoke(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value == null) {
                continue;
            }
            // filter method
            if (getMethod.getName().equals("getPreInfo")) {
                try {
                    value = new JSONObject((String) value);
                } catch (Exception e) {
                    value = null;
                }
            }
            for (Annotation annotation : annotations) {
                if (annotation instanceof EventFieldsAnnotation) {
                    EventFieldsAnnotation importFields = (EventFieldsAnnotation) annotation;
                    if(event != null) {
                        event.putParam(importFields.key(), value);
                    }
                }
            }
        }
    }

    /**
     * Returns null when the event is null, has no params, or serialization throws JSONException.
     */
    public static JSONObject buildJsonIfNotEmpty(Event event) {
        JSONObject jsonObject = null;
        try {
            if (event != null && event.getParams() != null && !event.getParams().isEmpty()) {
                jsonObject = toJson(event);
                if (EventConfig.logEnabled) {
                    Context context = SdkInitializer.context;
                }
            }
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    /**
     * Providers edit the maps in place, and each one sees the additions made by those before it.
     */
    public static void applyProviders(HashMap<String, String> basicParams,
                                      HashMap<String, Object> eventParams) {
        if (attributeProviders == null) {
            return;
        }
        for (AttributeProvider ap : attributeProviders) {
            ap.appendAttributes(basicParams, eventParams);
        }
    }

}
