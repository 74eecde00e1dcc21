/*
 * Typed callback for the loan apply confirmation. On success it notifies the caller and toasts the
 * message derived from the response, and on failure the error goes to ErrUtil. Unlike the untyped
 * confirmation callback, it does not store the customer jump page data.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.LoanApplyConfirmResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for LoanApplyConfirmResp. Failures go to ErrUtil, and successes go to the
 * caller's SSCallback.
 */
class LoanApplyConfirmCallback implements Callback<LoanApplyConfirmResp> {
	LoanApplyConfirmCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(LoanApplyConfirmResp loanApplyConfirmResp,
			Response response) {
		// The response body is already a LoanApplyConfirmResp, so it goes to handleResponse
		// without a cast.
		handleResponse(loanApplyConfirmResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoanApplyConfirmResp response,Response reps) {
			if (callback != null) {
				// If onSuccess throws, the toast is skipped and the exception is only printed,
				// never rethrown.
				try {
					this.callback.onSuccess(response);
					// Shown regardless of whether the response reports success.
					ToastUtil.showToast(BhqbApp.getInstance(),ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
