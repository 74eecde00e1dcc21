/*
 * Timer task that closes the double-Back exit window by clearing the main screen's shared
 * exitPending flag.
 */
package com.altabex.bhqb.android.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread 2000 ms after the first Back press.
 */
class MainExitResetTask extends TimerTask {
	final MainActivityNewActivity activity;

	MainExitResetTask(MainActivityNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Clears the flag, so the next Back press only warns again.
		MainActivityNewActivity.exitPending = false;
	}
}
