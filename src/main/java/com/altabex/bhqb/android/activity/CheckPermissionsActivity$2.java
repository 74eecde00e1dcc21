package com.altabex.bhqb.android.activity;

import android.content.DialogInterface;

class CheckPermissionsActivity$2 implements DialogInterface.OnClickListener {
	final CheckPermissionsActivity outerActivity;

	CheckPermissionsActivity$2(final CheckPermissionsActivity outerActivity) {
		super();
		this.outerActivity = outerActivity;
	}

	/**
	 * Positive button: opens this app's system settings page; the activity itself keeps running.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		outerActivity.openAppSettings();
	}
}
