package com.huawei.hms.ml.scan;

/**
 * Plain stand-in for HMS ScanKit (not served): the kinds of code a scan looks for.
 */
public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 1;
}
