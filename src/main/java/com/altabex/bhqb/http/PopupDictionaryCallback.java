/*
 * Receives the popup dictionary response from Retrofit. On success, handleResponse hands the body
 * to the caller's SSCallback, shows ErrUtil's message as a toast, and then saves the body's data
 * item in LastingSharedPref. On failure, the error goes straight to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.PopupDictionaryResp;
import com.altabex.bhqb.models.PopupDictionaryRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for PopupDictionaryResp. It caches the dictionary item after notifying the
 * caller and showing the toast.
 */
class PopupDictionaryCallback implements Callback<PopupDictionaryResp> {
	PopupDictionaryCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(PopupDictionaryResp popupDictionaryResp, Response response) {
		handleResponse(popupDictionaryResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// The error path never touches the stored dictionary.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(PopupDictionaryResp response, Response reps) {
		// The cache write depends on a non-null callback; without one the response is dropped
		// entirely.
		if (callback != null) {
			try {
				// A null body never reaches the cache: at the latest, getData throws, and the
				// catch below swallows that error along with any error from the caller or the
				// toast.
				this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(response));
				PopupDictionaryRespItem item =response.getData();
				// Null data keeps the earlier stored dictionary.
				if (item != null) {
					LastingSharedPref.getInstance().setPopuDictionaryRespItem(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
