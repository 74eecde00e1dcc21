/*
 * Turns a successful customer info call into an SSCallback notification and a toast of the message
 * ErrUtil.getErrMsg gives, then caches the CustomerInfoResp data item in LastingSharedPref.
 * Failures go to ErrUtil.handleFailure and leave the cache alone.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.CustomerInfoResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for CustomerInfoResp. On success it caches the data item in LastingSharedPref
 * after notifying the caller.
 */
class CustomerInfoCallback implements Callback<CustomerInfoResp> {
	CustomerInfoCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	/**
	 * When null, success does nothing: no toast and no cache write.
	 */
	final SSRestService.SSCallback callback;

	@Override
	public void success(CustomerInfoResp customerResp, Response response) {
		handleResponse(customerResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(CustomerInfoResp response,Response reps) {
			if (callback != null) {
				try {
					// The caller sees the response before the cache is written, so reads from
					// LastingSharedPref inside onSuccess still get the earlier item.
					this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
					// Null data keeps the earlier cached item. If onSuccess or the toast throws,
					// this write is skipped too.
					if(response.getData() != null){
						LastingSharedPref.getInstance().setCustomerInfoRespItem(response.getData());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
