/*
 * Handles a successful home page card info call by notifying the SSCallback, toasting the message
 * ErrUtil.getErrMsg derives, then storing the HomePageCardInfoRespItemItem reached through
 * getData().getCardList() in LastingSharedPref. Failures go to ErrUtil.handleFailure and leave the
 * stored list unchanged.
 */
package com.altabex.bhqb.http;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.HomePageCardInfoResp;
import com.altabex.bhqb.models.HomePageCardInfoRespItem;
import com.altabex.bhqb.models.HomePageCardInfoRespItemItem;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for HomePageCardInfoResp. It caches only the nested card list, not the whole
 * data item.
 */
class HomePageCardInfoCallback implements Callback<HomePageCardInfoResp> {
	HomePageCardInfoCallback(SSRestService ssrestservice, SSRestService.SSCallback ssCallback) {
		this.service = ssrestservice;
		this.callback = ssCallback;
	}

	final SSRestService service;
	/**
	 * Null makes the success path skip the notification, the toast and the cache write.
	 */
	final SSRestService.SSCallback callback;

	@Override
	public void success(HomePageCardInfoResp pageCardInfoResp, Response response) {
		handleResponse(pageCardInfoResp, response);
	}

	@Override
	public void failure(RetrofitError error) {
		ErrUtil.handleFailure(error, callback);
	}

	public void handleResponse(HomePageCardInfoResp response, Response reps) {
		if (callback != null) {
			try {
				// Callers notified in onSuccess still see the old cached card list, since the
				// write comes after.
				this.callback.onSuccess(response);
				ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(response));
				HomePageCardInfoRespItem item =response.getData();
				// Both levels are checked: null data or a null card list leaves the previously
				// stored card list in place.
				if (item != null) {
					HomePageCardInfoRespItemItem detailItem = item.getCardList();
					if (detailItem != null) {
						// If data is present but getCardList() is null, nothing is written. If
						// both are non-null, the list replaces the stored one.
						LastingSharedPref.getInstance().setHomePageCardInfoRespItemItem(detailItem);
					}
				}
			} catch (Exception e) {
				// A throw from onSuccess or the toast lands here and skips the cache write.
				e.printStackTrace();
			}
		}
	}

}
