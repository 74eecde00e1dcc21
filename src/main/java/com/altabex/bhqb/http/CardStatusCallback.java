/*
 * Processes a successful card status call in a fixed order: notify the SSCallback, toast the
 * message ErrUtil.getErrMsg gives for the response, then cache the CardStatusRespItem and,
 * separately, its card status string in LastingSharedPref. Each step runs only if the one before
 * it finished, and any exception is printed rather than rethrown. Failures skip all of this and go
 * to ErrUtil.handleFailure.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.CardStatusResp;
import com.altabex.bhqb.models.CardStatusRespItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Retrofit callback for the card status request. It passes the response on and caches its data in
 * LastingSharedPref.
 */
class CardStatusCallback implements Callback<CardStatusResp> {
    final SSRestService service;
    final SSRestService.SSCallback callback;

    CardStatusCallback(final SSRestService service, final SSRestService.SSCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        ErrUtil.handleFailure(retrofitError, this.callback);
    }

    public void handleCardStatusResp(final CardStatusResp cardStatusResp, final retrofit.client.Response response) {
        // With no callback nothing is shown or cached, not even the card status.
        if (this.callback == null) {
            return;
        }
        try {
            // This runs before caching, so the callback still sees the previously stored card
            // status. If it throws, nothing is cached.
            this.callback.onSuccess(cardStatusResp);
            ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(cardStatusResp));
            // A response with no data still triggers the callback and the toast, but it leaves
            // both cached values untouched.
            final CardStatusRespItem data = cardStatusResp.getData();
            if (data == null) {
                return;
            }
            LastingSharedPref.getInstance().setCardStatusRespItem(data);
            final String cardStatus = data.getCardStatus();
            // The item above is already stored even when the status string is missing.
            if (cardStatus == null) {
                return;
            }
            // This is a separate entry from the item, so the two can disagree when the status is
            // null: the item is new but the status string stays old.
            LastingSharedPref.getInstance().setCardStates(cardStatus);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void success(final CardStatusResp cardStatusResp, final retrofit.client.Response response) {
        this.handleCardStatusResp(cardStatusResp, response);
    }
}
