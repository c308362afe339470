// Stand-in for the Tencent Cloud one-sentence speech recognition SDK (not served; the app reaches
// it as asr.SpeechRecognizer / SpeechRecognizerCallback). Recognition is a remote service this
// machine does not have: a started recognition records nothing, stops, and reports an error.
package asr;

public interface SpeechRecognizerCallback {
    /** The result as the service's JSON, or e when recognition failed. */
    void recognizeResult(SpeechRecognizer recognizer, String result, Exception e);

    void didStartRecord();

    void didStopRecord();

    void didUpdateVolume(int volume);
}
