/*
 * Typed callback for the card info request. On success it passes MyCardInfoResp to the caller and
 * toasts the message ErrUtil derives from it, and on failure the error goes to ErrUtil.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.MyCardInfoResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for MyCardInfoResp. Nothing is cached; the response only goes to the caller
 * and a toast.
 */
class MyCardInfoCallback implements Callback<MyCardInfoResp> {
	MyCardInfoCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(MyCardInfoResp myCardInfoResp, Response response) {
		// Retrofit has already converted the body, so it goes to handleResponse unchanged.
		handleResponse(myCardInfoResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// The failure path never shows this class's toast, and any message is left to ErrUtil.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(MyCardInfoResp response,Response reps) {
			// A null callback suppresses the toast as well, and exceptions from onSuccess are
			// printed and swallowed.
			if (callback != null) {
				try {
					this.callback.onSuccess(response);
				// Shown whether or not the response reports success, and only after onSuccess
				// returns.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
