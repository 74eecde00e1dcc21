/*
 * Takes the loan-status reply for the main screen and records its card status. It saves the card
 * level, overdue dialog, promotion, title, content and late-days values to persistent prefs, then
 * routes on the card status. A bottom status shows the filter page and starts a card-info load;
 * any other status, an unsuccessful or empty reply, or an error shows home with card.
 */
package com.altabex.bhqb.android.activity;

import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.LoanStatusNewResp;
import com.altabex.bhqb.models.LoanStatusRespNewItem;

/**
 * Loan-status result for checkHomeCardStatus. It decides between the filter page and home with
 * card.
 */
class MainLoanStatusCallback implements SSRestService.SSCallback<LoanStatusNewResp> {
	final MainActivityNewActivity activity;

	MainLoanStatusCallback(MainActivityNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ErrKind kind, int code) {
		// The error path clears the progress before routing; the success path clears it after.
		this.activity.dismissProgress();
		MainActivityNewActivity.homeMode = true;
		this.activity.showHomeAndCard();
	}

	@Override
	public void onSuccess(LoanStatusNewResp resp) {
		// Home mode is the default. Only a bottom status switches it off.
		MainActivityNewActivity.homeMode = true;
		if (resp != null) {
			if (resp.isSuccess()) {
				LoanStatusRespNewItem data = resp.getData();
				if (data != null) {
					// Stored on the activity before the prefs and the routing, and the test below
					// reads it from there; getCardStatus must not be null.
					this.activity.cardStatus = data.getCardStatus();

					boolean promotionLimit = data.isPromotionLimit();

					String cardLevelStatus = data.getCardLevelStatus();

					boolean overDue = data.isOverdueFlag();

					String title = data.getTitle();

					String content = data.getContent();

					String dialogTimer = data.getLateDays();

					// These prefs are saved before routing, so the pages shown next can read them.
					LastingSharedPref.getInstance().setCardLevelStatus(cardLevelStatus);

					LastingSharedPref.getInstance().setOverDueDialog(overDue);
					LastingSharedPref.getInstance().setPromotionLimit(promotionLimit);

					// Title, content and late days are saved on every reply that has data,
					// whichever page is chosen afterwards.
					LastingSharedPref.getInstance().setTitle(title);
					LastingSharedPref.getInstance().setContent(content);
					LastingSharedPref.getInstance().setLateDays(dialogTimer);


					// Upper- and lowercase bottom statuses are both accepted here, unlike the
					// exact uppercase match in routeByAccount.
					if ((this.activity.cardStatus
							.equals("BOTTOM_INDEX"))
							|| (this.activity.cardStatus
									.equals("bottom_index"))
							|| (this.activity.cardStatus
									.equals("BOTTOM_DETAIL"))
							|| (this.activity.cardStatus
									.equals("bottom_detail"))) {
						MainActivityNewActivity.homeMode = false;
						// This is the same field the jump-page route uses, so whichever callback
						// runs first creates the fragment and the other reuses it.
						if (this.activity.filterPage == null) {
							this.activity.filterPage = new FilterPageFragment();
							this.activity.addFragment(this.activity.filterPage);
						}
						this.activity
								.showFilterPage();
						// This chains to MainFilterCardInfoCallback, then loadJumpPage, then
						// MainJumpPageEndTimeCallback, which stores the end time.
						this.activity.loadHomeCardInfo();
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
		// Every success path dismisses the progress. The error path also dismisses it.
		this.activity.dismissProgress();
	}
}
