/*
 * One-shot timeout that starts on construction and calls onTimeExpired on the Timer's background
 * thread. onExpired notifies the listener and then cancels the timer; stopTimer cancels it
 * earlier.
 */
package kr.talvetia.android.supertap.service;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class GeneralTimer {
	GeneralTimerListener listener;
	Timer timer;

	public GeneralTimer(GeneralTimerListener listener, int timeOutSecond) {
		this.listener = listener;

		startTimer(timeOutSecond);
	}

	public void startTimer(int timeOutSecond) {
		Log.i(getClass().getCanonicalName(), "Timer started for " + timeOutSecond + " Secs");
		// Multiplied in int, so more than 2147483 seconds overflows; a negative delay makes
		// schedule throw IllegalArgumentException.
		long expiredTime = timeOutSecond * 1000;

		timer = new Timer();

		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				onExpired();
			}

		}, expiredTime);
	}

	public void stopTimer() {
		if(timer!=null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	void onExpired() {
		Log.i(getClass().getSimpleName(), "Timer Expired....");

		listener.onTimeExpired();

		stopTimer();
	}

	public interface GeneralTimerListener {
		void onTimeExpired();
	}

}
