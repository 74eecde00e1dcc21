/*
 * Ends the progress for the customer-info request. A successful reply reports success and opens
 * the authentication screen, and an unsuccessful one shows the failure message.
 */
package com.altabex.bhqb.android.activity;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.CustomerInfoResp;
import com.umeng.analytics.MobclickAgent;

/**
 * Result of the customer-info request made after a trade-password submit.
 */
class MainCustomerInfoCallback implements SSRestService.SSCallback<CustomerInfoResp> {
	final MainActivityNewActivity activity;

	MainCustomerInfoCallback(MainActivityNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ErrKind kind, int code) {
		// Errors only clear the progress; no message is shown from here.
		this.activity.dismissProgress();
	}

	@Override
	public void onSuccess(CustomerInfoResp resp) {
		// The progress is dismissed before the result is inspected. A null response does nothing
		// further.
		this.activity.dismissProgress();
		if (resp != null)
			if (resp.isSuccess()) {
				// The analytics event is logged before the success message and the navigation.
				MobclickAgent.onEvent(this.activity, "toast_renew_inform");
				this.activity.showModifySuccess();
				// The "from" value 4 tells AuthenticationActivity where it was opened from.
				this.activity.startAuthentication(4);
			} else {
				this.activity.showModifyFailure();
			}
	}
}
