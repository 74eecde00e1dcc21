/*
 * Handles the loan apply confirmation through the raw Retrofit Callback. The body is cast to
 * LoanApplyConfirmResp and handed to the caller, then its message is toasted and its
 * CustomerJumpPageRespItem data is written to LastingSharedPref. Failures go to ErrUtil and leave
 * the stored item unchanged.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.CustomerJumpPageRespItem;
import com.altabex.bhqb.models.LoanApplyConfirmResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for loan apply confirmation. Its data is a customer jump page item, which is
 * stored after the toast.
 */
class LoanApplyConfirmNewCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	LoanApplyConfirmNewCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The raw interface delivers an Object, and the cast gives handleResponse its typed
		// response.
		handleResponse((LoanApplyConfirmResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoanApplyConfirmResp t, Response response) {
		// A null callback skips the store as well.
		if (callback != null) {
			try {
				// If this throws, the toast and the store are skipped.
				callback.onSuccess(t);
				// The toast is shown for any response that reaches here, whether or not it reports
				// success.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));

				// getData yields the customer jump page item, not an object specific to the
				// confirmation.
				CustomerJumpPageRespItem customerJumpPageRespItem = t.getData();
				// This writes the same stored item as the customer jump page callback, so the
				// latest handled response wins.
				if (customerJumpPageRespItem != null)
					LastingSharedPref.getInstance().setCustomerJumpPageRespItem(
							customerJumpPageRespItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
