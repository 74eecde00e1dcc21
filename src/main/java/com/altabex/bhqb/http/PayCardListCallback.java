/*
 * Handles the pay card list through the raw Retrofit Callback. The body is cast to PayCardListResp
 * and handed to the caller, then its derived message is toasted and its PayCardListRespObject data
 * is stored with setPayCardListRespItem. Failures go to ErrUtil and leave the stored list
 * unchanged.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.PayCardListResp;
import com.altabex.bhqb.models.PayCardListRespObject;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the pay card list. A successful body goes to the caller, its message is
 * toasted, and its data is cached.
 */
class PayCardListCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	PayCardListCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The raw interface supplies an Object, so the cast fixes the response type for
		// handleResponse.
		handleResponse((PayCardListResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(PayCardListResp t, Response response) {
		// With no callback the body is dropped, and the card list is not cached either.
		if (callback != null) {
			try {

				// Runs first. If onSuccess throws, the toast and the cache write are skipped.
				callback.onSuccess(t);
				// Shown for every response that reaches here, including ones that report failure,
				// and shown before the data is stored.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));
				PayCardListRespObject payCardListRespObject = t
						.getData();
				// Null data leaves the previously stored card list as it was.
				if (payCardListRespObject != null)
					LastingSharedPref.getInstance()
							.setPayCardListRespItem(payCardListRespObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
