/*
 * Hands a successful version check to the SSCallback, toasts the message ErrUtil.getErrMsg
 * derives, then stores the response's AppVersionRespItem in LastingSharedPref so later reads see
 * the newest version data; failures go to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.AppVersionResp;
import com.altabex.bhqb.models.AppVersionRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for AppVersionResp. On success it caches the version item.
 */
class AppVersionCallback implements Callback<AppVersionResp> {
	AppVersionCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	/**
	 * Null turns off the whole success path: no notification, no toast and no store.
	 */
	final SSRestService.SSCallback callback;

	@Override
	public void success(AppVersionResp appVersionResp, Response response) {
		handleResponse(appVersionResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// The callback is forwarded without a check, even when it is null.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(AppVersionResp response,Response reps) {
			if (callback != null) {
				try {
					// Runs first; if it or the toast throws, the store at the end is skipped and
					// the exception is only printed.
					this.callback.onSuccess(response);
					ToastUtil.showToast(BhqbApp.getInstance(),
							ErrUtil.getErrMsg(response));
					AppVersionRespItem item = response.getData();
					// A null item keeps the previously stored version item.
					if (item != null) {
						LastingSharedPref.getInstance().setAppVersionRespItem(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
