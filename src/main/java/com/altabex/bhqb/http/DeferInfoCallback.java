/*
 * Delivers a successful DeferInfoResp to the SSCallback and toasts the message ErrUtil.getErrMsg
 * derives from it; nothing is cached. Failed calls go to ErrUtil.handleFailure with the same
 * callback.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.DeferInfoResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for DeferInfoResp. Failures are passed to ErrUtil.handleError along with the
 * callback.
 */
class DeferInfoCallback implements Callback<DeferInfoResp> {
	DeferInfoCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	/**
	 * A null callback turns success into a no-op.
	 */
	final SSRestService.SSCallback callback;

	@Override
	public void success(DeferInfoResp deferInfoResp, Response response) {
		handleResponse(deferInfoResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// No try here, so anything ErrUtil.handleFailure throws reaches Retrofit.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(DeferInfoResp response,Response reps) {
			// Checked outside the try, so no toast appears when it is null.
			if (callback != null) {
				try {
					// onSuccess comes first, so if it throws, the toast is skipped and the error
					// is only printed.
					this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
