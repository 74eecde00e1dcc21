/*
 * Handles the jump page lookup through the raw Retrofit Callback interface. On success the body is
 * cast to JumpPageResp, the caller is notified, the message is toasted, and the jump page is
 * stored in LastingSharedPref. On failure the error goes to ErrUtil with the same caller. Other
 * callbacks also write setJumpPage, so the last handled response decides the stored value.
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
 * Retrofit callback for the jump page lookup.
 */
class JumpPageAltCallback implements Callback {

	final SSRestService service;
	final SSRestService.SSCallback callback;

	JumpPageAltCallback(SSRestService service, SSRestService.SSCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void success(Object body, Response response) {
		// The body arrives as Object and is cast before handleResponse runs.
		handleResponse((JumpPageResp) body, response);
	}

	@Override
	public void failure(RetrofitError error) {
		// Failures never reach the jump page store.
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(JumpPageResp t, Response response) {
		// Without a callback the response is ignored, so the stored jump page is not updated.
		if (callback != null) {
			try {
				// If this throws, the toast and the jump page write are both skipped. The
				// exception is printed and swallowed.
				callback.onSuccess(t);
				ToastUtil.showToast(BhqbApp.getInstance(),
						ErrUtil.getErrMsg(t));

				JumpPageRespItem jumpPageRespItem = t.getData();
				// Only the jumpPage value is stored, not the whole item. Null data keeps the old
				// value.
				if (jumpPageRespItem != null)
					LastingSharedPref.getInstance().setJumpPage(
							jumpPageRespItem.getJumpPage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
