/*
 * Typed callback for the loan list request. The response is passed to the caller's SSCallback and
 * its derived message is toasted, while failures go to ErrUtil. Unlike the retry variant, it
 * leaves LastingSharedPref untouched.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.LoanListResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for LoanListResp. The list is handed only to the caller, and nothing is cached
 * here.
 */
class LoanListCallback implements Callback<LoanListResp> {
	LoanListCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(LoanListResp loanListResp, Response response) {
		// Retrofit supplies the body already converted to LoanListResp.
		handleResponse(loanListResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// The caller sees failures only through ErrUtil.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoanListResp response,Response reps) {
			// A null callback makes success a no-op, and a throwing onSuccess suppresses the
			// toast.
			if (callback != null) {
				try {
					this.callback.onSuccess(response);
				// Runs only after onSuccess returns, whatever the response's success flag says.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
