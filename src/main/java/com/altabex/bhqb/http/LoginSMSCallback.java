/*
 * Handles the SMS login step, giving the caller the LoginSMSResp first. A successful response then
 * has its temporary token saved with setSmsItemToken, the same slot the landing callback writes,
 * and the server message is toasted last. Failures go to ErrUtil and keep whatever token was
 * stored before.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.LoginSMSResp;
import com.altabex.bhqb.models.LoginSMSRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for LoginSMSResp. On success it keeps the temporary token for later use.
 */
class LoginSMSCallback implements Callback<LoginSMSResp> {
	LoginSMSCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	final SSRestService.SSCallback callback;

	@Override
	public void success(LoginSMSResp loginSMSResp, Response response) {
		// The body is already a LoginSMSResp, so it is passed straight on.
		handleResponse(loginSMSResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(LoginSMSResp response,Response reps) {
			if (callback != null) {
				try {
					// onSuccess runs before the token is saved, so the caller cannot read the new
					// token from LastingSharedPref inside it.
					this.callback.onSuccess(response);
					// The token is stored only when the response reports success and carries data;
					// otherwise the earlier token remains.
					if(response.isSuccess()){
						LoginSMSRespItem item = response.getData();
						if (item != null) {
							String token = item.getTemporaryToken();
							// Unlike the login token writes, there is no null check on the token
							// itself, so whatever getTemporaryToken returns is passed on.
							LastingSharedPref.getInstance().setSmsItemToken(token);
						}

					}
					// Comes after the token save, so a throw while saving also skips the toast.
					ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

}
