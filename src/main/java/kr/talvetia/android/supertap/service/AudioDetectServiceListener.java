/*
 * Receives AudioDetectService scan results: tone detected or not found.
 */
package kr.talvetia.android.supertap.service;

public interface AudioDetectServiceListener {
	void onAudioDetected();
	void onAudioNotFound();
}
