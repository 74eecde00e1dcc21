/*
 * Takes a loan apply confirmation response from Retrofit and forwards it to the caller's
 * SSCallback. It then toasts ErrUtil's message and keeps the response's CustomerJumpPageRespItem
 * in LastingSharedPref. Failures go to ErrUtil.handleFailure with the same callback and leave the
 * stored item alone.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.CustomerJumpPageRespItem;
import com.altabex.bhqb.models.LoanApplyConfirmResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the body exactly as the other loan apply confirm callback does: forward, toast, then
 * store the jump page item.
 */
class QuickLoanApplyConfirmCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	QuickLoanApplyConfirmCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// Because the class implements the raw Callback, the body arrives as Object. This cast
		// runs outside the try in handleResponse, so a ClassCastException thrown here is not
		// caught there.
		handleResponse((LoanApplyConfirmResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoanApplyConfirmResp t, Response response) {
		// No callback means nothing is stored.
		if (callback != null) {
			try {

				// An exception here skips the toast and the store.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));

				// A null body throws here at the latest and is swallowed by the catch, which
				// leaves the stored item unchanged.
				CustomerJumpPageRespItem customerJumpPageRespItem = t.getData();
				// This overwrites the shared customer jump page item. Null data leaves the
				// previous one in place.
				if (customerJumpPageRespItem != null)
					LastingSharedPref.getInstance().setCustomerJumpPageRespItem(
							customerJumpPageRespItem);

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
