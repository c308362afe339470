/*
 * Hidden flag sent as an integer: only 1 means hidden.
 */
package com.calterio.aichat.xm.common.hybrid.data.ui;

public class JSHiddenModel {
    private int hidden;

    public boolean isHidden(){
        return hidden == 1;
    }
}
