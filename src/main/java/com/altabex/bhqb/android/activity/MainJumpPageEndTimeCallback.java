/*
 * Reads a jump-page reply only to keep its end time in persistent prefs, using the same setting
 * that MainJumpPageRouteCallback writes.
 */
package com.altabex.bhqb.android.activity;

import android.text.TextUtils;

import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.CustomerJumpPageResp;
import com.altabex.bhqb.models.CustomerJumpPageRespItem;

/**
 * Only the end time is used. Errors are ignored, and routing does not change.
 */
class MainJumpPageEndTimeCallback implements SSRestService.SSCallback<CustomerJumpPageResp> {
	final MainActivityNewActivity activity;

	MainJumpPageEndTimeCallback(MainActivityNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ErrKind kind, int code) {
	}

	@Override
	public void onSuccess(CustomerJumpPageResp resp) {
		// Replies that are null, unsuccessful or without data are dropped without touching the
		// prefs.
		if (resp != null)
			if (resp.isSuccess()) {
				CustomerJumpPageRespItem data = resp.getData();
				if (data != null) {
					String endTime = data.getEndTime();
					// An empty end time leaves the stored value as it was.
					if (!TextUtils.isEmpty(endTime))
						LastingSharedPref.getInstance().setDouDiTime(endTime);
				}
			}
	}
}
