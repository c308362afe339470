/*
 * Holds one tracking event: a lowercased event code, page and uri context fields, and attributes
 * split into two maps. One map holds non-null values and the other records keys whose value was
 * null. getAttributes returns a copy of the non-null map, which EventBuilder serializes, while
 * fillEventFields writes the context fields into a parameter map.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.HashMap;

public class EventModel {

    public String eventCode;
    public String uri;
    public String pageName;
    public String parentUri;//父节点
    public String parentPageName;
    public String refPageName;
    public String ref;
    /**
     * Holds keys that were put with a null value; these reach getAllAttributes but never
     * getAttributes.
     */
    public HashMap<String, Object> nullAttributes;
    public HashMap<String, Object> attributes;

    public EventModel(String eventCode) {
        this.eventCode = normalize(eventCode);
    }

    /**
     * Unlike putAttribute, this does not lowercase keys, and a null-valued entry goes into
     * attributes. With override false, existing keys win: adding {a:2} over {a:1} keeps 1.
     */
    public void addParams(HashMap<String, String> params, boolean override) {
        initMaps();
        if (params != null) {
            if (override) {
                attributes.putAll(params);
            } else {
                for (String key : params.keySet()) {
                    if (!attributes.containsKey(key)) {
                        attributes.put(key, params.get(key));
                    }
                }
            }
        }
    }

    /**
     * The key is lowercased first, so "Name" and "name" collide. A key set to a value and later to
     * null sits in both maps, and getAllAttributes then shows null because nullAttributes is
     * merged last.
     */
    public void putAttribute(String key, Object value) {
        key = normalize(key);
        initMaps();
        if (value == null) {
            nullAttributes.put(key, null);
        } else {
            attributes.put(key, value);
        }
    }

    /**
     * Null or empty input is returned unchanged; toLowerCase uses the default locale.
     */
    public final String normalize(String key) {
        return TextUtils.isEmpty(key) ? key : key.toLowerCase();
    }

    public final void initMaps() {
        if (nullAttributes == null) {
            nullAttributes = new HashMap<>();
        }
        if (attributes == null) {
            attributes = new HashMap<>();
        }
    }

    public HashMap<String, Object> getAttributes() {
        HashMap<String, Object> map = new HashMap<>();
        if (attributes != null) {
            map.putAll(attributes);
        }
        return map;
    }

    public HashMap<String, Object> getAllAttributes() {
        HashMap<String, Object> map = getAttributes();
        if (nullAttributes != null) {
            map.putAll(nullAttributes);
        }
        return map;
    }

    public String getEventCode() {
        return eventCode;
    }

    public HashMap<String, Object> getNullAttributes() {
        return nullAttributes;
    }

    public HashMap<String, Object> getRawAttributes() {
        return attributes;
    }

    public boolean hasAttributes() {
        return getAttributes() != null && !getAttributes().isEmpty();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    void fillEventFields(HashMap<String, String> map) {
        if (map == null){
            return;
        }
        map.put("event_code", eventCode);
        map.put("uri", uri);
        map.put("ref", ref);//这个是上个页面的地址
        map.put("puri", parentUri);//父节点地址
        map.put("pn", pageName);//这个存放的当前执行时候的页面
        map.put("ppn", parentPageName);
        map.put("rpn", refPageName);//这个是上个页面的页面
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

    public void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * Copies the event code and shallow copies of both attribute maps; the uri, page and ref
     * fields are not copied and start as null.
     */
    public EventModel(EventModel clickEvent) {
        if (clickEvent == null) {
            throw new IllegalArgumentException("Init EventModel argument is null");
        }

        this.eventCode = clickEvent.getEventCode();
        this.attributes = clickEvent.getRawAttributes() != null ? new HashMap(clickEvent.getRawAttributes()) : null;
        this.nullAttributes = clickEvent.getNullAttributes() != null ? new HashMap(clickEvent.getNullAttributes()) : null;
    }
}
