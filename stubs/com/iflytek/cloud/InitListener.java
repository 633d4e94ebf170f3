/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud, MSC): not served from Maven Central, and its
 * synthesis needs iFlytek's cloud and native code. A plain replacement that calls the listeners
 * back on the main thread as a finished synthesis would, without sound.
 */
package com.iflytek.cloud;

/** Told when the synthesizer is ready (code 0) or failed. */
public interface InitListener {
    void onInit(int code);
}
