/*
 * Forwards a successful card binding SMS response to the SSCallback and toasts the message
 * ErrUtil.getErrMsg derives from it; nothing is cached. Failed calls go to ErrUtil.handleFailure
 * with the same callback.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.BindCardSMSResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the card binding SMS request. It forwards the body, then toasts its
 * message.
 */
class BindCardSMSCallback implements Callback {

	final SSRestService service;
	/**
	 * Receives onSuccess, and the same instance goes to ErrUtil.handleFailure on failure.
	 */
	final SSRestService.SSCallback callback;

	BindCardSMSCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// Raw Callback, so the body is cast; a body of another type throws ClassCastException
		// outside the try below.
		handleResponse((BindCardSMSResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(BindCardSMSResp t, Response response) {
		// With no callback nothing happens on success, not even the toast.
		if (callback != null) {
			try {

				// Exceptions from onSuccess or the toast are printed and swallowed.
				callback.onSuccess(t);
				// Shown only after onSuccess returns normally.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
