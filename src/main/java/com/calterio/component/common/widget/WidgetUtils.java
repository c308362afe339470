/*
 * Declares a final class with no members, so nothing can be called on it or extend it.
 */
package com.calterio.component.common.widget;

public final class WidgetUtils {
}
