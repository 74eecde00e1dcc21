/*
 * Follows the same flow as AdvanceInfoCallback for AdvancerRepamentResp: the caller's onSuccess
 * gets the body, then ErrUtil's message for it is toasted with the application context.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.AdvancerRepamentResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for AdvancerRepamentResp. Network and HTTP failures go through
 * ErrUtil.handleError with the same callback.
 */
class AdvancerRepamentCallback implements Callback<AdvancerRepamentResp> {
	AdvancerRepamentCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(AdvancerRepamentResp advancerRepamentResp, Response response) {
		handleResponse(advancerRepamentResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// Failures never reach handleResponse, so they show no toast from here; ErrUtil decides
		// what the caller hears.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(AdvancerRepamentResp response,Response reps) {
			// A null callback makes this a silent no-op, and a throwing onSuccess stops before the
			// toast.
			if (callback != null) {
				try {
					this.callback.onSuccess(response);
				// A toast is requested for every reply that onSuccess handles without throwing,
				// because the message is taken from the reply itself.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
