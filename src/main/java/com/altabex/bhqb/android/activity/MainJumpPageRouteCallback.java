/*
 * Picks the main screen's page from the jump-page reply. A bottom page value switches to the
 * filter page and records its end time. Any other value, an unsuccessful or empty reply, or an
 * error falls back to home with card, and the static homeMode flag records which one was chosen.
 */
package com.altabex.bhqb.android.activity;

import android.text.TextUtils;

import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.CustomerJumpPageResp;
import com.altabex.bhqb.models.CustomerJumpPageRespItem;

/**
 * Result of the jump-page query from routeByAccount. Every path ends with a page shown and the
 * progress dismissed.
 */
class MainJumpPageRouteCallback implements SSRestService.SSCallback<CustomerJumpPageResp> {
	final MainActivityNewActivity activity;

	MainJumpPageRouteCallback(MainActivityNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ErrKind kind, int code) {
		// The progress is cleared first, and homeMode is set before showHomeAndCard runs, in the
		// same order as the success path.
		this.activity.dismissProgress();
		MainActivityNewActivity.homeMode = true;
		this.activity.showHomeAndCard();
	}

	@Override
	public void onSuccess(CustomerJumpPageResp resp) {
		// Reset to home mode first. Only the bottom-page branch sets it to false.
		MainActivityNewActivity.homeMode = true;
		if (resp != null) {
			if (resp.isSuccess()) {
				CustomerJumpPageRespItem data = resp.getData();
				if (data != null) {
					String jumpPage = data.getJumpPage();
					// Upper- and lowercase forms are both accepted. getJumpPage must not be null
					// here.
					if ((jumpPage.equals("BOTTOM_INDEX"))
							|| (jumpPage.equals("bottom_index"))
							|| (jumpPage.equals("BOTTOM_DETAIL"))
							|| (jumpPage
									.equals("bottom_detail"))) {
						MainActivityNewActivity.homeMode = false;
						// Created and added only once, then reused on later routing.
						if (this.activity.filterPage == null) {
							this.activity.filterPage = new FilterPageFragment();
							// addFragment is only called for a new fragment, so the same filter
							// page is never added twice.
							this.activity.addFragment(this.activity.filterPage);
						}
						this.activity
								.showFilterPage();
						// The end time is stored only after the filter page is shown.
						String endTime = data.getEndTime();

						// An empty end time leaves the stored value as it was.
						if (!TextUtils.isEmpty(endTime)){
							LastingSharedPref.getInstance().setDouDiTime(endTime);
						}
					} else {
						this.activity.showHomeAndCard();
					}
				} else {
					this.activity.showHomeAndCard();
				}
			} else {
				this.activity.showHomeAndCard();
			}
		}else {
			this.activity.showHomeAndCard();
		}
		// Unlike the error path, the progress is dismissed after the page is shown.
		this.activity.dismissProgress();
	}
}
