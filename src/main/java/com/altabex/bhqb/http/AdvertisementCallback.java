/*
 * Turns a successful advertisement call into an SSCallback.onSuccess with the AdvertisementResp
 * body, followed by a toast of the message ErrUtil.getErrMsg derives from it; failures go to
 * ErrUtil.handleFailure instead.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.AdvertisementResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for advertisements. It forwards the body, then toasts its message.
 */
class AdvertisementCallback implements Callback {

	final SSRestService service;
	/**
	 * May be null, in which case success does nothing at all.
	 */
	final SSRestService.SSCallback callback;

	AdvertisementCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The raw Callback delivers an Object, so a body of another type throws ClassCastException
		// here.
		handleResponse((AdvertisementResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// This path hands the callback on without the null check that success makes.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(AdvertisementResp t, Response response) {
		// There is no try here, so an exception from onSuccess or the toast propagates out of
		// success() to Retrofit instead of being swallowed.
		if (callback != null) {
			callback.onSuccess(t);
			ToastUtil.showToast(BhqbApp.getInstance(),
					ErrUtil.getErrMsg(t));
		}
	}
}
