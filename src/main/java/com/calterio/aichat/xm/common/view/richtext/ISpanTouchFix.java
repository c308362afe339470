/*
 * Lets a view be told whether a touch landed on a clickable span.
 */
package com.calterio.aichat.xm.common.view.richtext;

/**
 * 记录记否处理span的点击
 */
public interface ISpanTouchFix {

    void setTouchSpanHit(boolean isHitSpan);
}
