package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Plain stand-in for HMS ScanKit (not served): what a RemoteView hands the codes it sees to.
 */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
