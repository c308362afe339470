// Stand-in for the Tencent Cloud one-sentence speech recognition SDK (not served; the app reaches
// it as asr.SpeechRecognizer / SpeechRecognizerCallback). Recognition is a remote service this
// machine does not have: a started recognition records nothing, stops, and reports an error.
package asr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::finish;
    private SpeechRecognizerCallback callback;
    private boolean recording;

    public SpeechRecognizer(Activity activity, String appId, String secretId, String secretKey, String token) {
    }

    public void setParams(int filterDirty, int filterModal, int filterPunc, int convertNumMode, String hotwordId,
                          String engServiceType) {
    }

    public void setCallback(SpeechRecognizerCallback callback) {
        this.callback = callback;
    }

    /** Answers after start returns, on the main thread, as the service would. */
    public void start() {
        recording = true;
        handler.post(() -> {
            if (recording && callback != null) {
                callback.didStartRecord();
            }
        });
        handler.post(finish);
    }

    public void stop() {
        handler.removeCallbacks(finish);
        finish();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        recording = false;
        callback = null;
    }

    private void finish() {
        if (!recording) return;
        recording = false;
        if (callback != null) {
            callback.didStopRecord();
            callback.recognizeResult(this, "", new Exception("speech recognition service unavailable"));
        }
    }
}
