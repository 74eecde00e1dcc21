/*
 * Passes a successful plain BaseResp to the SSCallback, then toasts the message ErrUtil.getErrMsg
 * derives from it; no state is kept. Failed calls are handed with the callback to
 * ErrUtil.handleFailure.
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
 * Retrofit callback with a plain BaseResp body that is forwarded, then toasted.
 */
class IdCardCheckCallback implements Callback {

	final SSRestService service;
	/**
	 * Null means success does nothing, though failures still pass it on.
	 */
	final SSRestService.SSCallback callback;

	IdCardCheckCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// A non-BaseResp body throws ClassCastException here, outside the try.
		handleResponse((BaseResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// Runs outside any try, so exceptions here go back to Retrofit.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(BaseResp t, Response response) {
		// Guards the whole body, including the toast.
		if (callback != null) {
			try {

				// The toast follows only a normal return. Exceptions are printed and swallowed.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
