/*
 * Delivers an OCR threshold reply to the SSCallback and caches its data. handleResponse calls
 * onSuccess first; then, if resp reports success and carries a non-null OcrThresholdRespItem, it
 * stores that item in LastingSharedPref and finally toasts ErrUtil's message. Failures go to
 * ErrUtil.handleFailure and leave the stored threshold untouched.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.OcrThresholdResp;
import com.altabex.bhqb.models.OcrThresholdRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OcrThresholdCallback implements Callback {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    OcrThresholdCallback(SSRestService service, SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((OcrThresholdResp) body, response);
    }

    @Override
    public void failure(RetrofitError error) {
        ErrUtil.handleFailure(error, callback);
    }

    public void handleResponse(OcrThresholdResp resp, Response response) {
        if (callback != null) {
            try {
                // Because this runs before the save, code inside onSuccess that reads the
                // threshold from LastingSharedPref still sees the previous value, and if onSuccess
                // throws, nothing is saved.
                callback.onSuccess(resp);
                //保存阈值
                if(resp.isSuccess()) {
                    OcrThresholdRespItem respItem = resp.getData();
                    if(respItem != null) {
                        LastingSharedPref.getInstance().setThreshold(respItem);
                    }
                }
                ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
