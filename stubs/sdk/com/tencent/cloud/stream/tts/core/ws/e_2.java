// Stand-in for the Tencent Cloud streaming TTS SDK (not served; the app calls it under the SDK's
// obfuscated names). Speech synthesis is a remote service this machine does not have: the
// synthesizer reports a failure through its listener when started and makes no audio.
package com.tencent.cloud.stream.tts.core.ws;

/** The credential (app id, secret id, secret key, temporary token). */
public class e_2 {
    private final String appId;
    private final String secretId;
    private final String secretKey;
    private final String token;

    public e_2(String appId, String secretId, String secretKey, String token) {
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
    }
}
