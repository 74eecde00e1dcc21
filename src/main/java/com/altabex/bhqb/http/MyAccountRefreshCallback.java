/*
 * Handles a refreshed account response in the same order as the plain account callback: notify the
 * caller, toast the server message, then cache the card status and the whole account item in
 * LastingSharedPref. Both classes write the same two stored values, so whichever response is
 * handled last is what later reads see. Failures only reach ErrUtil.
 */
package com.altabex.bhqb.http;

import android.text.TextUtils;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.MyAccountResp;
import com.altabex.bhqb.models.MyAccountRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for MyAccountResp, handled the same way as the other MyAccountResp callback:
 * notify, toast, then cache.
 */
class MyAccountRefreshCallback implements Callback<MyAccountResp> {
	MyAccountRefreshCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(MyAccountResp accountResp, Response response) {
		handleResponse(accountResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(MyAccountResp response,Response reps) {
			if (callback != null) {
				try {
					// A throw from the caller skips the toast and every cache write, and it is
					// printed, not rethrown.
					this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
					MyAccountRespItem item = response.getData();
					// Null data skips every cache write, so earlier stored account values stay.
					if (item != null) {
						// Only a card status that is neither null nor empty overwrites the stored
						// card states.
						if(!TextUtils.isEmpty(item.getCardStatus())){
							LastingSharedPref.getInstance().setCardStates(item.getCardStatus());
						}
						// This runs whenever data is non-null, regardless of the card status
						// branch.
						LastingSharedPref.getInstance().setAccountInfoItem(response.getData());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
