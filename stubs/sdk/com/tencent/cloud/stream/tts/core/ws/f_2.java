// Stand-in for the Tencent Cloud streaming TTS SDK (not served; the app calls it under the SDK's
// obfuscated names). Speech synthesis is a remote service this machine does not have: the
// synthesizer reports a failure through its listener when started and makes no audio.
package com.tencent.cloud.stream.tts.core.ws;

/** The connection the synthesizers share. */
public class f_2 {
}
