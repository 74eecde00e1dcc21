/*
 * Forwards the loan application response to the caller and toasts the message ErrUtil derives from
 * it. Failures go to ErrUtil, and nothing is stored locally.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.LoanApplyResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the loan application. It forwards the body, then toasts its message.
 */
class LoanApplyCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	/**
	 * Both arguments are kept as given, and a null callback is accepted here, which turns the
	 * success path into a no-op.
	 */
	LoanApplyCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The cast is outside the try, so a mismatched body type is not caught below.
		handleResponse((LoanApplyResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// The same callback reference is passed even when it is null.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoanApplyResp t, Response response) {
		if (callback != null) {
			try {

				// If onSuccess throws, the toast is skipped and nothing is rethrown.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
