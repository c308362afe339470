/*
 * Wraps one AppInitializer so it can be shown and clicked as a list row.
 */
package com.calterio.aichat.thanos.core.adapter;

import kit.AppInitializer;

public class ThanosItem {
    public AppInitializer item;

    public ThanosItem(AppInitializer initializer) {
        item = initializer;
    }
}
