/*
 * Handles a successful customer card list call by notifying the SSCallback, toasting the message
 * ErrUtil.getErrMsg derives, and caching the returned CustomerCardListRespItem in
 * LastingSharedPref. Because the cache is written last, the callback sees the card list that was
 * stored before this response. Failures go to ErrUtil.handleFailure without touching the cache.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.CustomerCardListResp;
import com.altabex.bhqb.models.CustomerCardListRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the customer card list. It forwards the body, toasts it, and stores its
 * data item.
 */
class CustomerCardListCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	CustomerCardListCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The raw Callback delivers an Object; a body of another type fails this cast before the
		// try in handleResponse.
		handleResponse((CustomerCardListResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(CustomerCardListResp t, Response response) {
		// Without a callback the stored card list is not refreshed.
		if (callback != null) {
			try {
				// If onSuccess throws, the toast and the store are both skipped.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));

				CustomerCardListRespItem customerCardListRespItem = t
						.getData();
				// Null data keeps whatever card list was stored before. A non-null item replaces
				// it.
				if (customerCardListRespItem != null)
					LastingSharedPref.getInstance()
							.setCustomerCardListRespItem(
									customerCardListRespItem);

			} catch (Exception e) {
				// The exception is only printed, and the caller is not told.
				e.printStackTrace();
			}
		}

	}
}
