/*
 * Turns an EventModel into the JSON sent for tracking. buildCommonParams gathers device, app,
 * network, launch-source, location, user and session values from GlobalParams and other statics at
 * build time. fillEventFields then adds the event's own code and page fields, and any registered
 * ParamInterceptors can edit both maps. toJson nests the result as basic and attr, while
 * trackEvent also builds a flat ClickEvent and may insert it into the SDK cache.
 * applyAnnotatedFields copies annotated getter values from a ClickTriggerModel into an event's
 * attributes.
 */
package app.analytics;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import app.util.NetworkMonitor;

import com.calterio.aichat.eventsdk.core.annotation.EventFieldsAnnotation;
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import events.ClickEvent;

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

/**
 * 事件建立者
 */
public class EventBuilder {
    /**
     * Null means no interceptors. applyInterceptors runs them in list order, so a later
     * interceptor sees the edits made by an earlier one.
     */
    public static ArrayList<ParamInterceptor> interceptors;


    /**
     * Builds a page event whose only attribute is name; EventModel lowercases both the code and
     * the key.
     */
    public static EventModel pageEvent(String pn) {
        EventModel event = new EventModel("page");
        event.putAttribute("name", pn);
        return event;
    }


    /**
     * Produces the shape {debug?, basic:{...}, attr:{...}}. Interceptors run after the basic map
     * is complete and work on a copy of the attributes, so their attribute edits reach the JSON
     * but not the event itself.
     */
    public static JSONObject toJson(EventModel event) throws JSONException {
        JSONObject root = new JSONObject();
        if (GlobalParams.debugMode){//只要是调试模式，就需要特殊字段，表示信息的类型，方便查找
            root.putOpt("debug","1");
        }

        //内置的通用参数值
        HashMap<String, String> basic = buildBasicParams(event);
        //上报的属性值
        HashMap<String, Object> params = event.getAttributes();

        applyInterceptors(basic, params);

        //基础属性
        root.putOpt("basic", new JSONObject(basic));
        //attr这里为属性值
        root.putOpt("attr", new JSONObject(params));

        return root;
    }

    //内部集成的基础上报字段值
    public static HashMap<String, String> buildCommonParams() {
        HashMap<String, String> map = new HashMap<>();

        map.put("device_type", "android");

        map.put("hardware_model", Build.MODEL);

        map.put("brand", Build.BRAND);

        map.put("sys_ver", Build.VERSION.RELEASE);

        map.put("app_code", GlobalParams.deviceInfo.getAppCode());

        map.put("app_ver", GlobalParams.deviceInfo.getVersionName());

        map.put("app_version_code", String.valueOf(GlobalParams.deviceInfo.getVersionCode()));

        map.put("channel_code", GlobalParams.deviceInfo.getChannelCode());

        map.put("channel_origin", GlobalParams.deviceInfo.getChannelOrigin());

        map.put("open_udid", GlobalParams.deviceInfo.getOpenUdid());

        map.put("android_id", GlobalParams.deviceInfo.deviceIdInfo.androidId);
        // Building these values has a side effect: getDaysSinceLastLaunch writes today's day to
        // AppPrefs, so building any event updates the last-launch record.
        map.put("day_first", String.valueOf(GlobalParams.deviceInfo.getDaysSinceDayFirst()));
        map.put("day_before", String.valueOf(GlobalParams.deviceInfo.getDaysSinceLastLaunch()));
        map.put("net", String.valueOf(NetworkMonitor.getNetworkType()));
        map.put("net_subtype", String.valueOf(NetworkMonitor.getNetworkSubtype()));

        // A fresh id is made on each build, so toJson and buildAllParams for the same event give
        // different event_guid and event_time values.
        map.put("event_guid", UUID.randomUUID().toString());
        if (!TextUtils.isEmpty(GlobalParams.launchSourceId)) {
            if (!TextUtils.isEmpty(GlobalParams.launchSourceData))
                map.put("_launch_source_data", GlobalParams.launchSourceData);
            if (!TextUtils.isEmpty(GlobalParams.launchSourceName))
                map.put("_launch_source", GlobalParams.launchSourceName);
        }
        // With no history, the value is the string "[]" produced by Arrays.toString of an empty
        // array, so this key is always present.
        if (TextUtils.isEmpty(GlobalParams.launchSourceHistory)) {
            String[] emptyArray = {};
            map.put("_launch_source_history", Arrays.toString(emptyArray));
        } else {
            map.put("_launch_source_history", GlobalParams.launchSourceHistory);
        }

        if (!TextUtils.isEmpty(GlobalParams.devVersion))
            map.put("dev_ver", GlobalParams.devVersion);

        // 时间
        map.put("event_time", String.format(Locale.US, "%.3f", System.currentTimeMillis() / 1000.0D));

        Location location = GlobalParams.location;
        if (location != null) {
            map.put("lat", String.valueOf(location.getLatitude()));
            map.put("lng", String.valueOf(GlobalParams.location.getLongitude()));
        }


        if (CommonParamsGlobal.isLogin() && !TextUtils.isEmpty(CommonParamsGlobal.getUid())) {
            map.put("uid", CommonParamsGlobal.getUid());
        }
        if (!TextUtils.isEmpty(GlobalParams.patchVersion)) {
            map.put("patch_ver", GlobalParams.patchVersion);
        }
        map.put("launch_guid", PageTracker.getSessionId());
        map.put("android_oaid", GlobalParams.oaid);
        if (!TextUtils.isEmpty(GlobalParams.shumengDid)) {
            map.put("shumeng_did", GlobalParams.shumengDid);
        }
        map.put("app_model", EventSdk.isDebugMode() ? "normal" : "basic");

        return map;
    }


    /**
     * Adds the event's code, uri, ref and page fields on top of the common map; null fields are
     * stored as null entries.
     */
    public static HashMap<String, String> buildBasicParams(EventModel event) {
        HashMap<String, String> map = buildCommonParams();
        event.fillEventFields(map);
        return map;
    }

    /**
     * 返回所有的属性
     */
    public static HashMap<String, String> buildAllParams(EventModel event) {
        // Builds the flat map for the cached ClickEvent. Interceptors edit it here using a copy of
        // the attributes, then fillEventFields runs again, so the event's own fields overwrite any
        // interceptor change to those keys.
        HashMap<String, String> map = buildBasicParams(event);
        applyInterceptors(map, event.getAttributes());
        event.fillEventFields(map);
        return map;
    }

    /**
     * For each declared field, finds a declared method whose name equals "get" plus the field
     * name, ignoring case, and calls it. A non-null result is stored under the key of each
     * EventFieldsAnnotation on that field. Inherited fields and methods are not scanned.
     */
    public static void applyAnnotatedFields(ClickTriggerModel thing, EventModel event){
        Class objectClass = thing.getClass();
        Field[] fieldList = objectClass.getDeclaredFields();

        Method[] methodList = objectClass.getDeclaredMethods();

        if (fieldList != null){

            for (Field field:fieldList){
                Annotation[] anList = field.getDeclaredAnnotations();
                Method method = null;
                String fieldGetName = "get" + field.getName();

                for(Method m:methodList){
                    if(m.getName().equalsIgnoreCase(fieldGetName)){
                        method = m;
                        break;
                    }
                }

                if (method != null && anList != null){
                    Object object = null;
                    try {
                        object = method.invoke(thing);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (object != null){
                        Object value = null;

                        // The result of getPreInfo is cast to String and parsed as a JSON object;
                        // if parsing fails, value stays null and putAttribute files the key under
                        // the null attributes.
                        if (method.getName().equals("getPreInfo")){
                            try{
                                value = new JSONObject((String)object);
                            } catch (Exception e){
                                // 解析失败时值为空
                            }

                        } else {
                            value = object;
                        }

                        for (Annotation annotation:anList){
                            if (annotation instanceof EventFieldsAnnotation){
                                EventFieldsAnnotation eventFields = (EventFieldsAnnotation)annotation;
                                if (event != null){
                                    event.putAttribute(eventFields.key(),value);
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    public static JSONObject trackEvent(EventModel event) {
        // Returns null for a missing event, for an event with no non-null attributes, and also
        // when JSON building throws.
        if (event == null || event.getAttributes() == null || event.getAttributes().isEmpty()) {
            return null;
        }

        JSONObject json = null;
        try {
            JSONObject result = EventBuilder.toJson(event);
            // The ClickEvent is built whenever tracking is on and a cache exists, but it is
            // inserted only in SDK debug mode.
            if (GlobalParams.trackingEnabled && EventSdk.cacheConfig != null) {
                ClickEvent clickEvent = new ClickEvent(event);
                HashMap<String, String> allData = EventBuilder.buildAllParams(event);
                clickEvent.setParams(allData);
            if(EventSdk.isDebugMode()){
                    EventSdk.cacheConfig.insert(clickEvent);
                }
            }
            json = result;
        } catch (JSONException e) {
        }
        return json;
    }

    public static void applyInterceptors(HashMap<String, String> map, HashMap<String, Object> params) {
        if (interceptors == null) {
            return;
        }
        for (ParamInterceptor interceptor : interceptors) {
            interceptor.appendParams(map, params);
        }
    }

}
