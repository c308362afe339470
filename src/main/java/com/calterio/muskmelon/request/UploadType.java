package com.calterio.muskmelon.request;

/**
 * How a POST without a body of its own sends its params.
 */
public enum UploadType {
    /** As a form (application/x-www-form-urlencoded). */
    BODY,
    /** As multipart/form-data parts. */
    PART
}
