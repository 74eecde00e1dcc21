/*
 * Handles the reply to an ID card save by first storing the request that was sent, through
 * setBindAuthenticationNameIdItem, then notifying the SSCallback and toasting the message derived
 * from the response. The response body itself is not stored. Failures go to ErrUtil.handleFailure
 * and store nothing.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.CustomerIdCardSaveResp;
import com.altabex.bhqb.models.CustomerIdcardSaveReq;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CustomerIdCardSaveCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;
	/**
	 * The submitted request, kept so it can be stored once the call succeeds.
	 */
	final CustomerIdcardSaveReq request;

	CustomerIdCardSaveCallback(SSRestService service, SSRestService.SSCallback callback,
			CustomerIdcardSaveReq request) {
		this.service = service;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void success(Object body, Response response) {
		// A body that is not a CustomerIdCardSaveResp throws here, before anything is stored.
		handleResponse((CustomerIdCardSaveResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// On failure the kept request is discarded, so the stored item still holds whatever was
		// saved earlier.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(CustomerIdCardSaveResp t, Response response) {
		// With no callback the request is not stored, even on success.
		if (callback != null) {
			// The body's content is never checked before storing, so any response Retrofit treats
			// as successful stores the request.
			try {
				// The request, not the response body, is stored, and before onSuccess runs. If
				// storing throws, onSuccess and the toast are skipped.
				LastingSharedPref.getInstance().setBindAuthenticationNameIdItem(
						request);
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
