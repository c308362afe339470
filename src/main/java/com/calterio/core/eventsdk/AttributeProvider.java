/*
 * Hook for adding entries to an event's basic and attribute maps.
 */
package com.calterio.core.eventsdk;

import java.util.HashMap;

public interface AttributeProvider {
    void appendAttributes(HashMap<String, String> basic, HashMap<String, Object> eventParams);
}
