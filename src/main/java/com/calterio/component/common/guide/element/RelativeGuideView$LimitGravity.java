/*
 * A source-only annotation with no members, which is not kept in class files; it suppresses the
 * RtlHardcoded lint check.
 */
package com.calterio.component.common.guide.element;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("RtlHardcoded")
@Retention(RetentionPolicy.SOURCE)
public @interface RelativeGuideView$LimitGravity {
}
