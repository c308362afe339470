/*
 * Adds a share-jump path segment and mutable status and navigation bar heights, which start at
 * zero, to the global parameters.
 */
package com.calterio.muskmelon.aichatbiz.global;

public class CommonGlobal extends CommonParamsGlobal{
    public static final String JUMP_SEGMENT = "sharejump.php";
    public static int STATUS_BAR_HEIGHT = 0;
    public static int NAVIGATION_BAR_HEIGHT = 0;//底部导航栏的高度

}
