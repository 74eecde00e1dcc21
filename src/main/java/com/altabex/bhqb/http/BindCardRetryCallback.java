/*
 * Relays a successful card binding response to the SSCallback and then toasts the message
 * ErrUtil.getErrMsg derives from it; nothing is stored. Network or server failures go to
 * ErrUtil.handleFailure instead.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.BindCardResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for card binding. It forwards the body and then toasts the server message.
 */
class BindCardRetryCallback implements Callback {

	final SSRestService service;
	/**
	 * When null, successful results are dropped without notice.
	 */
	final SSRestService.SSCallback callback;

	BindCardRetryCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// A body of another type throws ClassCastException here, outside the try in
		// handleResponse.
		handleResponse((BindCardResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// No null check here, so the callback reaches ErrUtil as given.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(BindCardResp t, Response response) {
		if (callback != null) {
			try {

				// The toast appears only if onSuccess returns normally.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));
			} catch (Exception e) {
				// Errors from onSuccess or the toast end here, and the caller is not told.
				e.printStackTrace();
			}
		}
	}
}
