/*
 * Turns a Retrofit success into an SSCallback.onSuccess call for responses typed as BaseResp, then
 * shows a toast carrying ErrUtil's message for that response. A RetrofitError is passed with the
 * callback to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BaseRespCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    BaseRespCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        // The cast sits outside the try, so a body of another type throws from success before
        // handleResponse is reached.
        handleResponse((BaseResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(BaseResp resp, Response response) {
        if (callback != null) {
            try {
                callback.onSuccess(resp);
                ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
