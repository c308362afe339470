/*
 * Holds a map location. Coordinates default to 0.0 and text fields to empty strings.
 */
package com.calterio.aichat.xm.common.hybrid.data.location;

public class JSLocationOpenInMapModel {
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String name = "";
    public String address = "";
    public String title = "";
    public String desc = "";
}
