/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud, MSC): not served from Maven Central, and its
 * synthesis needs iFlytek's cloud and native code. A plain replacement that calls the listeners
 * back on the main thread as a finished synthesis would, without sound.
 */
package com.iflytek.cloud;

/** A synthesis error: its code and description. */
public class SpeechError extends Exception {
    public SpeechError(int errorCode, String description) {
        super(errorCode + ": " + description);
    }
}
