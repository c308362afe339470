/*
 * Maps three anchor positions to the fractions 0, 0.5 and 1, read through getValue.
 */
package com.calterio.widget.map.view;

/**
 * marker 锚点位置
 */
public enum MarkerAnchor {
    START(0f),
    MIDDLE(0.5f),
    END(1f);
    private float value;

    MarkerAnchor(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

}
