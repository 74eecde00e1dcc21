/*
 * Handles the loan list through the raw Retrofit Callback. The body is cast to LoanListResp and
 * passed to the caller, its message is toasted, and its LoanListRespItem is saved to
 * LastingSharedPref. Failures go to ErrUtil and write nothing, so a later reader of the stored
 * list sees the last successful response that carried data.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.LoanListResp;
import com.altabex.bhqb.models.LoanListRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the loan list. It forwards the body, toasts it, and stores its data item.
 */
class LoanListRetryCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	LoanListRetryCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The Object body is cast here, and handleResponse then works with the typed response.
		handleResponse((LoanListResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoanListResp t, Response response) {
		// Without a callback the stored loan list stays stale.
		if (callback != null) {
			try {
				// If onSuccess throws, the toast and the store are skipped.
				callback.onSuccess(t);
				// The message comes from ErrUtil and is shown before the list is stored.
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));

				LoanListRespItem loanListRespItem = t.getData();
				// Null data keeps the previously stored loan list.
				if (loanListRespItem != null)
					LastingSharedPref.getInstance().setLoanListRespItem(
							loanListRespItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
