/*
 * Updates the main screen's card status from a loan-status reply and then always goes on to
 * loadJumpPage, whether the request succeeded or failed.
 */
package com.altabex.bhqb.android.activity;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.LoanStatusNewResp;
import com.altabex.bhqb.models.LoanStatusRespNewItem;

/**
 * isSuccess is not checked. cardStatus is updated whenever data is present.
 */
class MainCardStatusCallback implements SSRestService.SSCallback<LoanStatusNewResp> {
	final MainActivityNewActivity activity;

	MainCardStatusCallback(MainActivityNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ErrKind kind, int code) {
		// On error, loadJumpPage runs with whatever cardStatus was already held.
		this.activity.loadJumpPage();
	}

	@Override
	public void onSuccess(LoanStatusNewResp resp) {
		// A null response or null data leaves cardStatus untouched; otherwise cardStatus takes
		// whatever getCardStatus returns.
		if (resp != null) {
			LoanStatusRespNewItem data = resp.getData();
			if (data != null) {
				this.activity.cardStatus = data
						.getCardStatus();
			}
		}
		this.activity.loadJumpPage();
	}
}
