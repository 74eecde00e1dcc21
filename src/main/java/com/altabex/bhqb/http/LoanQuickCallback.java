/*
 * Typed callback for the quick loan request. On success it notifies the caller, toasts the derived
 * message and stores the response data with setLoanApplyQuickRespItem, and on failure the error
 * goes only to ErrUtil. The untyped retry variant writes the same stored item, so the most
 * recently handled response is the one kept.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.LoanQuickResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for LoanQuickResp. On success it also caches the response data in
 * LastingSharedPref.
 */
class LoanQuickCallback implements Callback<LoanQuickResp> {
	LoanQuickCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(LoanQuickResp loanQuickResp, Response response) {
		// No cast is needed, because Retrofit has converted the body to LoanQuickResp.
		handleResponse(loanQuickResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoanQuickResp response,Response reps) {
		// With a null callback nothing runs, including the cache write, so the stored item stays
		// as it was.
		if (callback != null) {
			try {
				// Runs first. If it throws, the toast and the cache write are skipped and the
				// exception is printed.
				this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(),ErrUtil.getErrMsg(response));
				// Null data leaves the previously stored item in place.
				if(response.getData() != null){
					LastingSharedPref.getInstance().setLoanApplyQuickRespItem(response.getData());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
