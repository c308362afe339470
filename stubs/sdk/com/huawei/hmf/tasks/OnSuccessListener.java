package com.huawei.hmf.tasks;

/**
 * Plain stand-in for the HMS task library (not served): what a finished Task hands its result to.
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
