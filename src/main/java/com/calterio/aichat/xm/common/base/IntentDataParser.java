/*
 * Copies values from a Bundle into annotated fields of a page object, found by reflection, and
 * fills a string parameter map for page events. parse handles @PageParams fields, unpacking values
 * whose class carries @PageParamsGroup into their own annotated fields, and then reports every
 * bundle entry that no annotated field consumed. parsePageIdentifier handles @MultiPageNameId
 * fields and writes their values to the map without filtering. Both look only at fields declared
 * on the object's own class, not inherited ones, and both do nothing for a null bundle.
 * setupParamsMap applies the basic-type check and the page route's include and exclude lists to
 * everything parse reports.
 */
package com.calterio.aichat.xm.common.base;

import android.os.Bundle;

import com.calterio.aichat.eventsdk.core.annotation.MultiPageNameId;
import com.calterio.aichat.eventsdk.core.annotation.PageParams;
import com.calterio.aichat.eventsdk.core.annotation.PageParamsGroup;
import com.calterio.aichat.xm.common.page.PageEventCollection;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import app.route.RouteSpec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class IntentDataParser {
    /**
     * 将 intent 中的数据赋值给带注解的字段，并把可上报的数据写入参数表
     *
     * @param bundle 需要解析的 bundle
     * @param event  Activity 用于 注解
     */
    public static void parse(Bundle bundle, Object event, String pageName,
                             Map<String, String> exMapParams) {
        Field[] fields = event.getClass().getDeclaredFields();
        if (bundle != null) {
            RouteSpec routeSpec = PageEventCollection.getPageAttribute(pageName);
            ArrayList<String> excludes = null;
            ArrayList<String> includes = null;
            // With no route spec for the page, both lists stay null and only the type and
            // "creator" checks in setupParamsMap filter keys.
            if (routeSpec != null) {
                excludes = routeSpec.getExcludes();
                includes = routeSpec.getIncludes();
            }
            // This is a copy, so consumed keys can be removed and the leftovers reported at the
            // end without changing the caller's bundle.
            Bundle extBundle = new Bundle(bundle);
            for (Field field : fields) {
                PageParams pageParams = field.getAnnotation(PageParams.class);
                if (pageParams == null) {
                    continue;
                }
                // 多个 key 时，取 bundle 中存在的 key 对应的值
                String[] keys = pageParams.value();
                String key = null;
                Object value = null;
                String key1 = null;
                // With several keys, value comes from the last listed key present in the bundle,
                // and key1 names that key so its entry is dropped from extBundle.
                if (keys.length > 1) {
                    for (String k : keys) {
                        if (!bundle.containsKey(k)) {
                            key = k;
                        } else {
                            value = bundle.get(k);
                            key1 = k;
                        }
                    }
                    if (key == null) {
                        key = keys[0];
                    }
                }
                // With a single key, the value is read only when the key is present; an absent key
                // leaves value null and the field untouched.
                if (key == null && (keys.length == 1) && bundle.containsKey(keys[0])) {
                    key = keys[0];
                    value = bundle.get(key);
                }

                if (value != null) {
                    extBundle.remove(key1);
                    try {
                        field.setAccessible(true);
                        // The field type must accept the bundle value as is. A mismatch throws and
                        // is printed only when CommonParamsGlobal.isDebug is set, but the value is
                        // still reported below.
                        field.set(event, value);
                    } catch (Exception e) {
                        if (CommonParamsGlobal.isDebug) {
                            e.printStackTrace();
                        }
                    }
                    // A grouped value is not reported itself; each non-null @PageParams field
                    // inside it is reported under its first key, e.g. a field annotated with
                    // {"id", "poi_id"} is written as "id".
                    PageParamsGroup pageParamsGroup = value.getClass().getAnnotation(PageParamsGroup.class);
                    if (pageParamsGroup != null) {
                        Field[] eleFields = value.getClass().getDeclaredFields();
                        for (Field ele : eleFields) {
                            PageParams pageEleParams = ele.getAnnotation(PageParams.class);
                            if (pageEleParams != null) {
                                String[] eleKeys = pageEleParams.value();
                                // Read failures are swallowed, which leaves eleVal null, so that
                                // inner field is skipped.
                                Object eleVal = null;
                                try {
                                    ele.setAccessible(true);
                                    eleVal = ele.get(value);
                                } catch (Exception e) {
                                }
                                if (eleVal != null) {
                                    setupParamsMap(excludes, includes, eleKeys[0], eleVal, exMapParams);
                                }
                            }
                        }
                    } else {
                        setupParamsMap(excludes, includes, key, value, exMapParams);
                    }
                }
            }
            Set<String> keySet = null;
            try {
                // If reading the keys throws, keySet stays null and the leftover extras are not
                // reported.
                keySet = extBundle.keySet();
            } catch (Exception e) {
            }
            if (keySet != null) {
                // Leftover extras pass through the same filters, so non-basic values such as
                // Parcelables are dropped here.
                for (String k : keySet) {
                    setupParamsMap(excludes, includes, k, extBundle.get(k), exMapParams);
                }
            }
        }
    }

    /**
     * 解析intent中用于唯一标识页面的参数key
     *
     * @param bundle 需要解析的 bundle
     * @param event  Activity 用于 注解
     */
    public static void parsePageIdentifier(Bundle bundle, Object event, Map<String, String> paramsMap) {
        if (bundle != null) {
            Field[] fields = event.getClass().getDeclaredFields();
            for (Field field : fields) {
                MultiPageNameId pageNameId = field.getAnnotation(MultiPageNameId.class);
                if (pageNameId == null) {
                    continue;
                }
                String key = pageNameId.value();

                Object value = bundle.get(key);
                if (value != null) {
                    try {
                        field.setAccessible(true);
                        // A String for an enum field is matched against each constant's
                        // toString(). With no match the field keeps its value, but the string is
                        // still put in the map.
                        if (field.getType().isEnum() && value instanceof String) {
                            Object[] obs = field.getType().getEnumConstants();
                            for (Object o : obs) {
                                if (((String) value).equals(o.toString())) {
                                    field.set(event, o);
                                    break;
                                }
                            }
                        } else {
                            field.set(event, value);
                        }
                        // Enum values are stored by name() and all others by String.valueOf. A
                        // failed field.set skips this map write because both are in the same try
                        // block.
                        if (value instanceof Enum) {
                            paramsMap.put(key, ((Enum) value).name());
                        } else {
                            paramsMap.put(key, String.valueOf(value));
                        }
                    } catch (Exception e) {
                        if (CommonParamsGlobal.isDebug) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only String, Integer, Boolean, Float, Double and Long values, and never the key
     * "creator". Excludes are checked first, so a key in both lists is dropped. A non-empty
     * includes list then acts as an allow list, e.g. includes ["id"] keeps "id"=5 as "5" but drops
     * "from"="home"; a null or empty includes list allows every key.
     */
    private static void setupParamsMap(ArrayList<String> excludes, ArrayList<String> includes, String key, Object value, Map<String, String> map) {
        boolean isBasicType = (value instanceof String || value instanceof Integer || value instanceof Boolean
                || value instanceof Float || value instanceof Double || value instanceof Long);
        if (!isBasicType || "creator".equals(key)) {
            return; // 非基本类型及 creator 忽略
        }
        if (excludes != null && excludes.contains(key)) {
            return;
        }
        if (includes != null && !includes.isEmpty() && !includes.contains(key)) {
            return;
        }

        map.put(key, String.valueOf(value));
    }
}
