/*
 * Integer show flag plus a bottom offset. isShow is true only for 1, so an unset flag of 0 reads
 * as hidden.
 */
package com.calterio.aichat.xm.common.hybrid.data.ui;

public class JSShowOrHideFloatingButton {
    /**
     * 1=显示,0=隐藏
     */
    private int show;

    /**
     * 距离底部的偏移像素值
     */
    private int offsetFromBottom;

    /**
     * 1=显示,0=隐藏
     */
    public boolean isShow(){
        return show == 1;
    }

    /**
     * 距离底部的偏移像素值
     */
    public int getOffsetFromBottom(){
        return offsetFromBottom;
    }
}
