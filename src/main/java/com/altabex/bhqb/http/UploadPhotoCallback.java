/*
 * Passes a photo upload result to an SSCallback. On success, handleResponse forwards the
 * UploadPhotoResp and then toasts the text ErrUtil.getErrMsg gives for it. A RetrofitError goes to
 * ErrUtil.handleFailure with the same callback.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.UploadPhotoResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for UploadPhotoResp. It reports the upload result to the caller and toasts its
 * message.
 */
class UploadPhotoCallback implements Callback<UploadPhotoResp> {
	/**
	 * A null callback turns success into a no-op, and failures still reach ErrUtil.handleFailure
	 * with it.
	 */
	UploadPhotoCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(UploadPhotoResp photoResp, Response response) {
		handleResponse(photoResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(UploadPhotoResp response,Response reps) {
			if (callback != null) {
				// Exceptions from onSuccess or the toast are caught and printed, not passed back
				// to Retrofit.
				try {
					this.callback.onSuccess(response);
				// Runs only after onSuccess returns normally, so a callback that throws also
				// suppresses the toast. The toast appears even when the upload reports failure.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
