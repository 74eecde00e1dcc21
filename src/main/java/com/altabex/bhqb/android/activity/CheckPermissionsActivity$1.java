package com.altabex.bhqb.android.activity;

import android.content.DialogInterface;

class CheckPermissionsActivity$1 implements DialogInterface.OnClickListener {
	final CheckPermissionsActivity outerActivity;

	CheckPermissionsActivity$1(final CheckPermissionsActivity outerActivity) {
		super();
		this.outerActivity = outerActivity;
	}

	/**
	 * Negative button: finishes the activity and leaves the permissions ungranted.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		outerActivity.finish();
	}
}
