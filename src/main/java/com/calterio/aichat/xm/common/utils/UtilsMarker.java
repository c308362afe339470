/*
 * Declares an empty final class with no members in this package.
 */
package com.calterio.aichat.xm.common.utils;

public final class UtilsMarker {
}
