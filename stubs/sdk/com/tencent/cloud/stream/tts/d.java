// Stand-in for the Tencent Cloud streaming TTS SDK (not served; the app calls it under the SDK's
// obfuscated names). Speech synthesis is a remote service this machine does not have: the
// synthesizer reports a failure through its listener when started and makes no audio.
package com.tencent.cloud.stream.tts;

/** A response from the synthesizer; a() is its code. */
public class d {
    private final int code;
    private final String message;

    public d(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
