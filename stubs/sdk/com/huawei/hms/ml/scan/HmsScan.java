package com.huawei.hms.ml.scan;

/**
 * Plain stand-in for HMS ScanKit (not served): one code found in a picture, with the text it holds.
 */
public class HmsScan {
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
