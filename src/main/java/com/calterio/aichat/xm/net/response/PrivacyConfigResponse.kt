/*
 * Carries a single privacy version number, which stays 0 unless set.
 */
package com.calterio.aichat.xm.net.response

class PrivacyConfigResponse {
    var privacyVersion: Int = 0
}
