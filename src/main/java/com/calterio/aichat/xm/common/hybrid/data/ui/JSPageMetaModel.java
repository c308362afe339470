/*
 * Public field with no default, so pageName stays null until assigned.
 */
package com.calterio.aichat.xm.common.hybrid.data.ui;

public class JSPageMetaModel {
    /**
     * 需要设置的页面名称
     */
    public String pageName;
}
