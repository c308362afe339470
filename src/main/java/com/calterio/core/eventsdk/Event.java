/*
 * Holds one analytics event: a lower-cased event code, page and referrer fields that fillBasic
 * copies into the basic map, and two parameter maps. putParam sends non-null values to params and
 * null values to extraParams. As a result, getParams leaves nulled keys out while getAllParams
 * includes them. Both getters return new maps, so edits by callers do not touch the stored ones.
 * The maps are created lazily through ensureMaps.
 */
package com.calterio.core.eventsdk;

import android.text.TextUtils;

import java.util.HashMap;

public class Event {
    public String eventCode;
    public String uri;
    public String pageName;
    public String refPage;
    public String refPageName;
    public String parentUri;
    public String parentPageName;
    public HashMap<String, Object> params;
    public HashMap<String, Object> extraParams;

    public Event(String eventCode) {
        this.eventCode = toLowerKey(eventCode);
    }

    /**
     * Keys are copied as given, without lower-casing. With coverOld false, existing keys win:
     * merging {a:2,b:3} into {a:1} yields {a:1,b:3}, while with true it yields {a:2,b:3}.
     */
    public void addParams(HashMap<String, String> addParams, boolean coverOld) {
        ensureMaps();
        if (addParams == null) {
            return;
        }
        if (coverOld) {
            params.putAll(addParams);
        } else {
            for (String key : addParams.keySet()) {
                if (!params.containsKey(key)) {
                    params.put(key, addParams.get(key));
                }
            }
        }
    }

    /**
     * A null value lands in extraParams and leaves any earlier non-null value for the same key in
     * params. getAllParams merges extraParams last, so it then reports that key as null.
     */
    public void putParam(String key, Object value) {
        key = toLowerKey(key);
        ensureMaps();
        if (value == null) {
            extraParams.put(key, null);
        } else {
            params.put(key, value);
        }
    }

    public final void ensureMaps() {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        if (params == null) {
            params = new HashMap<>();
        }
    }

    public HashMap<String, Object> getParams() {
        HashMap<String, Object> newParams = new HashMap<>();
        if (params != null) {
            newParams.putAll(params);
        }
        return newParams;
    }

    public HashMap<String, Object> getAllParams() {
        HashMap<String, Object> newParams = getParams();
        if (extraParams != null) {
            newParams.putAll(extraParams);
        }
        return newParams;
    }

    public boolean hasParams() {
        // getParams never returns null, so this is true only when params holds at least one entry;
        // extraParams is not counted.
        return getParams() != null && !getParams().isEmpty();
    }

    public void setPageName(String page) {
        this.pageName = page;
    }

    public void fillBasic(HashMap<String, String> basic) {
        if (basic == null) {
            return;
        }
        basic.put("event_code", eventCode);
        basic.put("uri", uri);
        basic.put("ref", refPage);
        basic.put("puri", parentUri);
        basic.put("pn", pageName);
        basic.put("ppn", parentPageName);
        basic.put("rpn", refPageName);
    }

    public void setParentPageName(String parentPageName) {
        this.parentPageName = parentPageName;
    }

    public void setRefPageName(String refPageName) {
        this.refPageName = refPageName;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setParentUri(String parentUri) {
        this.parentUri = parentUri;
    }

    public void setRefPage(String refPage) {
        this.refPage = refPage;
    }

    /**
     * Null and empty keys pass through unchanged.
     */
    public final String toLowerKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return key;
        }
        return key.toLowerCase();
    }
}
