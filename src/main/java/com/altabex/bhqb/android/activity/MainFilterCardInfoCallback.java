/*
 * Saves the home card info in persistent prefs, copies the level, the amount list and the default
 * amount onto the main screen, and then goes on to loadJumpPage.
 */
package com.altabex.bhqb.android.activity;

import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.HomePageCardInfoResp;
import com.altabex.bhqb.models.HomePageCardInfoRespItemItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Card info for the filter route. Both outcomes continue to loadJumpPage.
 */
class MainFilterCardInfoCallback implements SSRestService.SSCallback<HomePageCardInfoResp> {
	final MainActivityNewActivity activity;

	MainFilterCardInfoCallback(MainActivityNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ErrKind kind, int code) {
		this.activity.loadJumpPage();
	}

	@Override
	public void onSuccess(HomePageCardInfoResp resp) {
		// A null or unsuccessful response changes nothing and goes straight to loadJumpPage.
		if (resp != null) {
			if (resp.isSuccess()) {
				// Once isSuccess is true, getData and getCardList must not be null.
				HomePageCardInfoRespItemItem cardList = resp.getData()
						.getCardList();
				LastingSharedPref.getInstance().setHomePageCardInfoRespItemItem(
						cardList);
				// levelId and amounts are set before the index is parsed. If parseInt throws, they
				// are already updated, selectedAmount is not, and loadJumpPage is not reached.
				this.activity.levelId = resp.getData()
						.getCardList().getLevelId();

				this.activity.amounts = resp.getData()
						.getCardList().getAmount();

				String defaultAmountIndex = resp.getData().getCardList()
						.getDefaultAmountIndex();

				int size = this.activity.amounts.size();

				// parseInt throws on a non-numeric index. An index outside 0 to size-1 keeps the
				// previous selectedAmount.
				int index = Integer.parseInt(defaultAmountIndex);

				// E.g. index "1" with three amounts picks the second amount, while "3" or "-1"
				// with three amounts fails this test.
				if ((index >= 0) && (index < size)) {
					this.activity.selectedAmount = this.activity.amounts.get(index);

					// 只保留金额中的数字
					Matcher matcher = Pattern.compile("[^0-9]").matcher(
							this.activity.selectedAmount);

					// Keeps only digits, so "1,000元" becomes "1000".
					this.activity.selectedAmount = matcher
							.replaceAll("").trim();
				}
			}
		}
		this.activity.loadJumpPage();
	}
}
