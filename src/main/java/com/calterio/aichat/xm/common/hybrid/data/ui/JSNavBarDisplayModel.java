/*
 * Navigation bar display options. animate and hide are integer flags, and hideMoreMenuBtn is true
 * only when hide equals 1.
 */
package com.calterio.aichat.xm.common.hybrid.data.ui;

public class JSNavBarDisplayModel {

    private int animate; //1:支持动画，0则不支持
    private String display;
    private int hide;//1:隐藏更多按钮，0:显示

    public int getAnimate() {
        return animate;
    }

    public String getDisplay() {
        return display;
    }

    public boolean hideMoreMenuBtn() {
        return hide == 1;
    }
}
