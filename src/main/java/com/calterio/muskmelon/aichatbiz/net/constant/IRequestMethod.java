/*
 * Lists the three request kinds SimpleBodyRequest builds and dispatches on.
 */
package com.calterio.muskmelon.aichatbiz.net.constant;

public enum IRequestMethod {
    GET,
    POST,
    CHAT_STREAM,
}
