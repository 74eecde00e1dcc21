/*
 * Adapts a raw Retrofit callback for the job save request to the app's SSCallback. On success the
 * body is cast to JobSaveResp and passed through handleResponse, and on failure the error goes
 * straight to ErrUtil. Nothing is cached locally.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.JobSaveResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the job save call. On success it forwards the body, then toasts its
 * message.
 */
class JobSaveCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	JobSaveCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The raw Callback hands over an Object, so the body is cast here before any handling.
		handleResponse((JobSaveResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(JobSaveResp t, Response response) {
		// A null callback drops the response without a toast.
		if (callback != null) {
			try {

				// If onSuccess throws, the toast is skipped and the exception is printed and
				// swallowed.
				callback.onSuccess(t);
				// Shows the message ErrUtil derives from the response on the application context,
				// after the caller has been notified.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
