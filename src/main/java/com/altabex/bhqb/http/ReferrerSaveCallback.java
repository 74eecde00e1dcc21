/*
 * Passes the result of a save request to the caller's SSCallback and then toasts ErrUtil's message
 * for it. Nothing is stored, and failures go to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback with a plain BaseResp body that is forwarded and then toasted.
 */
class ReferrerSaveCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	ReferrerSaveCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The raw Callback delivers the body as Object, and this cast sits outside the try in
		// handleResponse.
		handleResponse((BaseResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// Errors reach ErrUtil even when callback is null. Only the success path checks it.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(BaseResp t, Response response) {
		if (callback != null) {
			try {

				// A throw here skips the toast.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						 ErrUtil.getErrMsg(t));
			} catch (Exception e) {
				// Errors from the caller, the message lookup or the toast end here and are only
				// printed.
				e.printStackTrace();
			}
		}
	}
}
