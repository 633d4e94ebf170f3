/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud, MSC): not served from Maven Central, and its
 * synthesis needs iFlytek's cloud and native code. A plain replacement that calls the listeners
 * back on the main thread as a finished synthesis would, without sound.
 */
package com.iflytek.cloud;

import android.os.Bundle;

/** Told of a synthesis' progress and end. */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
