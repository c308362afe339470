/*
 * Lets a movement method tell a view whether a touch hit a span.
 */
package com.calterio.aichat.xm.common.view.richtext.ext;

public interface ISpanTouchFix {
    void setTouchSpanHit(boolean isHitSpan);
}
