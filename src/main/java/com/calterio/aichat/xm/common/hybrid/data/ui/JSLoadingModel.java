/*
 * Holds a loading style string, which is null when not supplied.
 */
package com.calterio.aichat.xm.common.hybrid.data.ui;

public class JSLoadingModel {
    private String style;

    public String getStyle(){
        return style;
    }
}
