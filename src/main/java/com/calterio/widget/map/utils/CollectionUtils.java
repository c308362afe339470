/*
 * Reports whether a list is non-null and has at least one element.
 */
package com.calterio.widget.map.utils;

import java.util.List;

public class CollectionUtils {

    public static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }
}
