/*
 * Forwards a successful DaoQiHuanKuanInfoResp to the SSCallback and then toasts the message
 * ErrUtil.getErrMsg derives; no state is kept or stored. Errors from the call go to
 * ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.DaoQiHuanKuanInfoResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for DaoQiHuanKuanInfoResp. It forwards the body, then toasts its message.
 */
class DaoQiHuanKuanInfoCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	DaoQiHuanKuanInfoCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// Raw Callback, so the body is cast; a mismatched type throws before the try and escapes
		// to Retrofit.
		handleResponse((DaoQiHuanKuanInfoResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// The callback is forwarded without the null check that the success path makes.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(DaoQiHuanKuanInfoResp t, Response response) {
		// With no callback the response is dropped without a toast.
		if (callback != null) {
			try {
				// A throw here skips the toast. It is printed and not rethrown.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
