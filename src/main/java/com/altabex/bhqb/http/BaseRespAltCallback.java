/*
 * Delivers a plain BaseResp result to an SSCallback, following the same steps as BaseRespCallback.
 * The body is cast in success, forwarded to onSuccess, then a toast with ErrUtil's message is
 * shown, and transport failures go to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BaseRespAltCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    BaseRespAltCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((BaseResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(BaseResp resp, Response response) {
        // A null callback drops the response entirely, so neither onSuccess nor the toast runs.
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
