/*
 * Holds one mutable float, open both as a public field and through a getter.
 */
package com.calterio.widget.map.view;

public class AnchorValue {
    public float value;

    public AnchorValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
