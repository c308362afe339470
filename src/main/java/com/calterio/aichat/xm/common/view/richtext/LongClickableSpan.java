package com.calterio.aichat.xm.common.view.richtext;

import android.text.style.ClickableSpan;

import com.calterio.aichat.xm.common.view.richtext.callback.LongClickable;

/**
 * 增加长按事件
 */
public abstract class LongClickableSpan extends ClickableSpan implements LongClickable{
}
