/*
 * Handles the phone info upload through the raw Retrofit Callback. The body is cast to
 * PhoneInfoNewResp and handed to the caller, after which ErrUtil's message for it is toasted.
 * Failures go to ErrUtil, and nothing is stored.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.PhoneInfoNewResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the phone info upload. It forwards the body, then toasts its message.
 */
class PhoneInfoNewCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	PhoneInfoNewCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The raw interface delivers the body as Object, hence the cast.
		handleResponse((PhoneInfoNewResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// The callback, which may be null, is passed to ErrUtil as it is.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(PhoneInfoNewResp t, Response response) {
		// With no callback the response is dropped without a toast.
		if (callback != null) {
			try {

				// A throw here skips the toast. It is printed and swallowed.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
