/*
 * Final class with no fields or methods; it only declares the type itself.
 */
package com.calterio.aichat.thanos.core.ui.widget;

public final class ProgressMarker {
}
