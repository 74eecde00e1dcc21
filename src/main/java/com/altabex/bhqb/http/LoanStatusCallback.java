/*
 * Typed callback for the loan status request. On success the caller is notified first, then the
 * message derived by ErrUtil is toasted, and finally the LoanStatusRespNewItem from the response
 * is saved in LastingSharedPref, so a later read sees the newest status that came with data.
 * Failures go to ErrUtil and write nothing.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.LoanStatusNewResp;
import com.altabex.bhqb.models.LoanStatusRespNewItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for LoanStatusNewResp. It stores the latest loan status item in
 * LastingSharedPref.
 */
class LoanStatusCallback implements Callback<LoanStatusNewResp> {
	LoanStatusCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(LoanStatusNewResp loanStatusNewResp, Response response) {
		// Retrofit hands over the already converted LoanStatusNewResp.
		handleResponse(loanStatusNewResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// A failed request leaves the stored status as it was.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoanStatusNewResp response, Response reps) {
		if (callback != null) {
			try {
				// If onSuccess or the toast throws, the status item is not stored and the
				// exception is only printed.
				this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(response));
				LoanStatusRespNewItem item =response.getData();
				// Null data leaves the previous status item stored.
				if (item != null) {
					LastingSharedPref.getInstance().setLoanStatusRespNewItem(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
