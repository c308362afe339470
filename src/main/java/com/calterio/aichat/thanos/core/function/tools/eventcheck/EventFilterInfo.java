/*
 * Attribute key offered as a row filter, with its chosen state.
 */
package com.calterio.aichat.thanos.core.function.tools.eventcheck;

public class EventFilterInfo {

    public boolean selected;
    public String text;
}
