// Stand-in for the Tencent Cloud streaming TTS SDK (not served; the app calls it under the SDK's
// obfuscated names). Speech synthesis is a remote service this machine does not have: the
// synthesizer reports a failure through its listener when started and makes no audio.
package com.tencent.cloud.stream.tts;

import com.tencent.cloud.stream.tts.core.ws.e_2;
import com.tencent.cloud.stream.tts.core.ws.f_2;

/** The synthesizer: h() starts, g(text) adds text, j() ends the text, a() cancels. */
public class a_2 {
    /** Code reported when no synthesis service can be reached. */
    public static final int CODE_NO_SERVICE = -1;

    private final b listener;
    private boolean finished;

    public a_2(f_2 client, e_2 credential, c request, b listener) {
        this.listener = listener;
    }

    public void h() {
        if (finished) return;
        finished = true;
        listener.onSynthesisFail(new d(CODE_NO_SERVICE, "speech synthesis service unavailable"));
    }

    public void g(String text) {
    }

    public void j() {
    }

    public void a() {
        finished = true;
    }
}
