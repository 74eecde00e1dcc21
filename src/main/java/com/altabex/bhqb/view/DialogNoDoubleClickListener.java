package com.altabex.bhqb.view;

import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Passes a click on only if more than 5000 ms have passed since the last accepted one, so the
 * first click always passes. State is kept per instance.
 */
public abstract class DialogNoDoubleClickListener implements DialogInterface.OnClickListener {
	public static final int CLICK_INTERVAL_MS = 5000;

	private long lastClickTime = 0;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		long currentTime = Calendar.getInstance().getTimeInMillis();

		// Dropped clicks do not restart the wait; it counts from the last accepted click.
		if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
			lastClickTime = currentTime;
			handleClick(dialog, which);
		}
	}

	/**
	 * User click event will be handled by this callback, not double click will
	 * be passed by, see {@link #onClick(DialogInterface, int)}.
	 * 
	 * @param dialog
	 *            dialog
	 * @param which
	 *            clicked button
	 */
	public abstract void handleClick(DialogInterface dialog, int which);
}
