/*
 * Keeps this class name usable by passing each constructor's arguments straight to
 * TGMTabScrollControl. It adds no behaviour of its own.
 */
package com.calterio.aichat.xm.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calterio.component.common.widget.TGMTabScrollControl;

/**
 * 该类已经过期，请使用com/mfw/component/common/widget/TGMTabScrollControl.java
 */
@Deprecated
public class MfwTabLayout extends TGMTabScrollControl {

    public MfwTabLayout(Context context) {
        super(context);
    }

    public MfwTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MfwTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
