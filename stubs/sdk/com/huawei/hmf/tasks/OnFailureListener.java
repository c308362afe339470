package com.huawei.hmf.tasks;

/**
 * Plain stand-in for the HMS task library (not served): what a failed Task hands its error to.
 */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
