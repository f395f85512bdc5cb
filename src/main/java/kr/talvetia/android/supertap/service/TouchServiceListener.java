/*
 * Callback the magnetic tap detectors invoke once a tap is detected.
 */
package kr.talvetia.android.supertap.service;

public interface TouchServiceListener {
    void onTouchDetected();

}
