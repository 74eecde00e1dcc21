/*
 * Typed Retrofit callback for the jump page request. On success handleResponse notifies the
 * caller, toasts the derived message and saves the jump page, and on failure the error goes only
 * to ErrUtil. It writes the same setJumpPage value as the untyped jump page callback, so whichever
 * response is handled last is the one that stays stored.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.JumpPageResp;
import com.altabex.bhqb.models.JumpPageRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for JumpPageResp. It stores only the jump page value from the response data,
 * not the whole item.
 */
class JumpPageCallback implements Callback<JumpPageResp> {
	JumpPageCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(JumpPageResp jumpPageResp, Response response) {
		// Retrofit has already converted the body to JumpPageResp, so no cast is needed here.
		handleResponse(jumpPageResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(JumpPageResp response,Response reps) {
			// Caching sits inside the callback check, so a null callback also skips setJumpPage.
			if (callback != null) {
				try {
					// An exception from onSuccess skips both the toast and the stored jump page.
					this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(response));
					// Null data skips the write and keeps the earlier jump page.
					JumpPageRespItem item = response.getData();
					if (item != null) {
						LastingSharedPref.getInstance().setJumpPage(item.getJumpPage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
