/*
 * Adapts Retrofit's typed callback to SSCallback. On success it hands the body to the caller and
 * then toasts ErrUtil's message for it; on failure it goes to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.AdvanceInfoResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for AdvanceInfoResp. It passes the response to the caller and then toasts its
 * message, storing no data.
 */
class AdvanceInfoCallback implements Callback<AdvanceInfoResp> {
	AdvanceInfoCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(AdvanceInfoResp advanceInfoResp, Response response) {
		handleResponse(advanceInfoResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(AdvanceInfoResp response,Response reps) {
			// A null callback skips the toast as well, so nothing at all is shown.
			if (callback != null) {
				// Any exception here, including one from the toast, is caught and only printed, so
				// Retrofit never sees it.
				try {
					this.callback.onSuccess(response);
				// Uses the application context from BhqbApp, so the toast does not depend on any
				// screen. It runs only if onSuccess returned normally.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
