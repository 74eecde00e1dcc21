/*
 * Handles the quick loan response through the raw Retrofit Callback. The body is cast to
 * LoanQuickResp and given to the caller, its message is toasted, and its LoanQuickRespItem is
 * stored. Failures go to ErrUtil and store nothing. It writes the same setLoanApplyQuickRespItem
 * slot as the typed quick loan callback, so the last handled response wins.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.LoanQuickResp;
import com.altabex.bhqb.models.LoanQuickRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the quick loan call. It forwards the body, toasts it, and stores its data
 * item.
 */
class LoanQuickRetryCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	LoanQuickRetryCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The raw interface delivers the body as Object, so it is cast before handling.
		handleResponse((LoanQuickResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoanQuickResp t, Response response) {
		// Without a callback the item is not stored.
		if (callback != null) {
			try {
				// A throw here skips both the toast and the stored item.
				callback.onSuccess(t);
				// Shown even when the response reports failure.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));

				LoanQuickRespItem loanQuickRespItem = t.getData();
				// Stored through setLoanApplyQuickRespItem. Null data keeps the previous value.
				if (loanQuickRespItem != null)
					LastingSharedPref.getInstance()
							.setLoanApplyQuickRespItem(loanQuickRespItem);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
