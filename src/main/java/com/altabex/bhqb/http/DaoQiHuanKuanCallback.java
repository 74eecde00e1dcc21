/*
 * Forwards a successful DaoQiHuanKuanResp to the SSCallback and toasts the message
 * ErrUtil.getErrMsg derives from it; nothing is cached. Failed calls go to ErrUtil.handleFailure
 * with the same callback.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.DaoQiHuanKuanResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for DaoQiHuanKuanResp. It forwards the body, then toasts its message.
 */
class DaoQiHuanKuanCallback implements Callback {

	final SSRestService service;
	/**
	 * May be null; a null callback makes success a no-op but is still handed to ErrUtil on
	 * failure.
	 */
	final SSRestService.SSCallback callback;

	DaoQiHuanKuanCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The cast sits outside the try, so a mismatched body type escapes to Retrofit.
		handleResponse((DaoQiHuanKuanResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(DaoQiHuanKuanResp t, Response response) {
		// Checked before the try, so a null callback never produces a toast.
		if (callback != null) {
			try {
				// If onSuccess throws, the toast is skipped and the exception is swallowed.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
