// Stand-in for the Tencent Cloud streaming TTS SDK (not served; the app calls it under the SDK's
// obfuscated names). Speech synthesis is a remote service this machine does not have: the
// synthesizer reports a failure through its listener when started and makes no audio.
package com.tencent.cloud.stream.tts;

import java.util.Map;

/** The synthesis request; the setters keep what they are given. */
public class c {
    private float volume;
    private float speed;
    private String codec;
    private int sampleRate;
    private int voiceType;
    private String emotionCategory;
    private int emotionIntensity;
    private String sessionId;
    private Map<String, Object> extendParams;

    public void p(float volume) { this.volume = volume; }

    public void m(float speed) { this.speed = speed; }

    public void f(String codec) { this.codec = codec; }

    public void j(int sampleRate) { this.sampleRate = sampleRate; }

    public void o(int voiceType) { this.voiceType = voiceType; }

    public void g(String emotionCategory) { this.emotionCategory = emotionCategory; }

    public void h(int emotionIntensity) { this.emotionIntensity = emotionIntensity; }

    public void l(String sessionId) { this.sessionId = sessionId; }

    public void a(Map<String, Object> extendParams) { this.extendParams = extendParams; }
}
