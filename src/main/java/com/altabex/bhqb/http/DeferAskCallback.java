/*
 * Hands a successful DeferAskResp to the SSCallback, then toasts the message ErrUtil.getErrMsg
 * derives from it. Failures skip both and go to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.DeferAskResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for DeferAskResp. It forwards the result to the caller and toasts its message,
 * storing nothing.
 */
class DeferAskCallback implements Callback<DeferAskResp> {
	DeferAskCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	/**
	 * Used by both paths, but only success guards it against null.
	 */
	final SSRestService.SSCallback callback;

	@Override
	public void success(DeferAskResp deferAskResp, Response response) {
		handleResponse(deferAskResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// Unlike the success path, any error from this call is not caught here.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(DeferAskResp response,Response reps) {
			// Without a callback neither onSuccess nor the toast runs, and exceptions are printed
			// and swallowed.
			if (callback != null) {
				try {
					this.callback.onSuccess(response);
				// Reached only if onSuccess returned normally, so a caller that throws suppresses
				// the message.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
