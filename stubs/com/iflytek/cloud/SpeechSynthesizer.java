/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud, MSC): not served from Maven Central, and its
 * synthesis needs iFlytek's cloud and native code. A plain replacement that calls the listeners
 * back on the main thread as a finished synthesis would, without sound.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Speaks text: here it takes the text and reports buffering, speaking and completion. */
public class SpeechSynthesizer {
    /** Error code for empty text. */
    public static final int ERROR_EMPTY_TEXT = 20009;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** Accepts a parameter: without sound, none changes what is reported. */
    public boolean setParameter(String key, String value) {
        // The key and value are dropped here, whereas the SDK's synthesizer applies parameters
        // such as voice, speed and volume.
        return true;
    }

    /** Starts speaking; 0 when accepted, then the listener hears begin, progress and completion. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return ERROR_EMPTY_TEXT;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBufferProgress(100, 0, text.length(), null);
                listener.onSpeakBegin();
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
            }
        });
        return 0;
    }
}
