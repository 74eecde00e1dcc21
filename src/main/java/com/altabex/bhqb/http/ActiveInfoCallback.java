/*
 * Adapts a raw Retrofit callback to SSCallback. The body, taken as a BaseResp, goes to onSuccess,
 * and any network or HTTP failure goes to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.utils.ErrUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback whose success only forwards the body. Unlike the others it shows no toast and
 * stores nothing.
 */
class ActiveInfoCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	ActiveInfoCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The cast runs outside the try below, so a body that is not a BaseResp throws out of
		// success to Retrofit.
		handleResponse((BaseResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(BaseResp t, Response response) {
		// With no callback the response is dropped silently.
		if (callback != null) {
			try {

				callback.onSuccess(t);

			}
			catch (Exception e) {
				// Exceptions from onSuccess are printed here and never reach Retrofit.
				e.printStackTrace();
			}
		}
	}
}
