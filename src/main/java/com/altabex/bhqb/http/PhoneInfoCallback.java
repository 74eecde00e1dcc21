/*
 * Typed callback for the phone info request. On success it gives PhoneInfoResp to the caller's
 * SSCallback and then toasts the message ErrUtil derives, and on failure the error goes to
 * ErrUtil.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.PhoneInfoResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for PhoneInfoResp. It stores nothing locally.
 */
class PhoneInfoCallback implements Callback<PhoneInfoResp> {
	PhoneInfoCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(PhoneInfoResp phoneInfoResp, Response response) {
		// No cast is needed, since the body is already a PhoneInfoResp.
		handleResponse(phoneInfoResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(PhoneInfoResp response,Response reps) {
			// A null callback drops the response with no toast.
			if (callback != null) {
				try {
					// The toast runs only after onSuccess returns normally, and it is shown
					// whether or not the response reports success.
					this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					// Only Exception subclasses are caught here, and the stack trace is printed
					// before handling ends.
					e.printStackTrace();
				}
			}
	}

}
