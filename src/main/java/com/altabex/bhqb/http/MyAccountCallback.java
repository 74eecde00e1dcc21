/*
 * Handles the account response by notifying the caller's SSCallback and toasting the server
 * message. It then caches the account data in two LastingSharedPref entries: the card status
 * string and the whole MyAccountRespItem. Failures go to ErrUtil and change nothing. The refresh
 * variant makes the same writes, so the last handled response defines both values.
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
 * Retrofit callback for MyAccountResp. After notifying the caller and toasting, it caches the
 * account item in LastingSharedPref.
 */
class MyAccountCallback implements Callback<MyAccountResp> {
	MyAccountCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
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
					// If this throws, the toast and both cache writes are skipped, and the
					// exception is only printed.
					this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
					MyAccountRespItem item = response.getData();
					// Null data leaves both the stored card states and the stored account item
					// untouched.
					if(item != null){
						// TextUtils.isEmpty treats null and empty alike, so either one keeps the
						// earlier card states while the item is still stored.
						if(!TextUtils.isEmpty(item.getCardStatus())){
							LastingSharedPref.getInstance().setCardStates(item.getCardStatus());
						}
						// The whole item is stored whenever data is present, independent of the
						// card status branch above.
						LastingSharedPref.getInstance().setAccountInfoItem(response.getData());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
