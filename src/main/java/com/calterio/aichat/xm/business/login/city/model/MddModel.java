package com.calterio.aichat.xm.business.login.city.model;

/**
 * A destination in the city picker, with the destination it belongs to (a city's country).
 */
public class MddModel {
    private String name;
    private MddModel parent;

    public String getName() {
        return name;
    }

    public MddModel getParent() {
        return parent;
    }
}
