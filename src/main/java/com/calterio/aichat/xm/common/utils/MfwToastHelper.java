/*
 * Shows a message as a toast at the bottom center, raised by a fixed vertical offset of 115.
 */
package com.calterio.aichat.xm.common.utils;

import android.view.Gravity;

import com.calterio.base.toast.MfwToast;

/**
 * Toast展示帮助类
 */
public class MfwToastHelper {
    public static void show(String msg) {
        MfwToast.showMessageWithOffset(msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 115);
    }
}
