/*
 * Handles a successful customer jump page call: the SSCallback is notified, the message
 * ErrUtil.getErrMsg derives is toasted, and the returned CustomerJumpPageRespItem is cached in
 * LastingSharedPref. The cache write comes last, so onSuccess still reads the previously stored
 * item. Failures go to ErrUtil.handleFailure and leave the cache as it was.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.CustomerJumpPageResp;
import com.altabex.bhqb.models.CustomerJumpPageRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the customer jump page. It forwards, toasts and stores the returned item.
 */
class CustomerJumpPageCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	CustomerJumpPageCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// A body of any other type throws ClassCastException here, outside the try, so it reaches
		// Retrofit.
		handleResponse((CustomerJumpPageResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(CustomerJumpPageResp t, Response response) {
		// A null callback means the stored item is not refreshed.
		if (callback != null) {
			try {
				// If onSuccess throws, the toast and the store are skipped.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));

				CustomerJumpPageRespItem customerJumpPageRespItem = t.getData();
				// The loan apply confirm callbacks write this same stored item, so the response
				// handled last wins. Null data leaves it unchanged.
				if (customerJumpPageRespItem != null)
					LastingSharedPref.getInstance().setCustomerJumpPageRespItem(
							customerJumpPageRespItem);

			} catch (Exception e) {
				// The exception is only printed, and the store is skipped if the toast or
				// onSuccess threw.
				e.printStackTrace();
			}
		}
	}
}
