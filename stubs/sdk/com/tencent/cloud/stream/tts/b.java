// Stand-in for the Tencent Cloud streaming TTS SDK (not served; the app calls it under the SDK's
// obfuscated names). Speech synthesis is a remote service this machine does not have: the
// synthesizer reports a failure through its listener when started and makes no audio.
package com.tencent.cloud.stream.tts;

import java.nio.ByteBuffer;

/** The synthesizer's listener. */
public interface b {
    void onSynthesisStart(d response);

    void onSynthesisEnd(d response);

    void onAudioResult(ByteBuffer audioData);

    void onTextResult(d response);

    void onSynthesisFail(d response);

    void onSynthesisCancel();
}
