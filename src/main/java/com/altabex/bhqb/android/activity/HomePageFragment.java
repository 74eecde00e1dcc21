/*
 * Drives a home screen fragment that either offers a loan picker or shows the state of the current
 * loan, and sends taps on its buttons to repayment, extension, authentication or audit screens.
 * onStart calls handleLoanStatus, which starts a chain of network calls in a fixed order: home
 * card info, then the popup dictionary (which also fires the filter list request), then loan
 * status, then the customer jump page. Each step stores its results in fields that later steps and
 * the click handlers read, such as cardStatus, amountPickerValue, jumpPage, loanId and
 * displaySwitch. A progress indicator started by handleLoanStatus is dismissed at the last step,
 * or at the step where the chain stops for lack of a login token. The amount and date pickers feed
 * selectedAmount and selectedDate, which pick the fee item shown and the loan data saved or sent.
 */
package com.altabex.bhqb.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseFragment;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.customview.PickerView;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.models.BindResultInfo;
import com.altabex.bhqb.models.CustomerJumpPageResp;
import com.altabex.bhqb.models.CustomerJumpPageRespItem;
import com.altabex.bhqb.models.FilterListReq;
import com.altabex.bhqb.models.FilterListResp;
import com.altabex.bhqb.models.FilterListRespItem;
import com.altabex.bhqb.models.HomePageCardInfoResp;
import com.altabex.bhqb.models.HomePageCardInfoRespItemItemItem;
import com.altabex.bhqb.models.HomePageCardInfoRespItemItemItemItem;
import com.altabex.bhqb.models.LoanQuickResp;
import com.altabex.bhqb.models.LoanStatusNewResp;
import com.altabex.bhqb.models.LoanStatusRespNewItem;
import com.altabex.bhqb.models.PopupDictionaryResp;
import com.altabex.bhqb.models.PopupDictionaryRespItem;
import com.altabex.bhqb.utils.ToolUtils;
import com.altabex.bhqb.view.DialogNoDoubleClickListener;
import com.altabex.bhqb.view.NoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment  {

	private static final String TAG = HomePageFragment.class.getSimpleName();
	/**
	 * STATE_NONE is only the start value of pageState; loadLoanStatus chooses among the other
	 * values from the server card status before calling showPageState.
	 */
	private static final int STATE_NONE = -1;
	private static final int STATE_FIRST = 0;
	private static final int STATE_SECOND = 1;
	private static final int STATE_THIRD = 2;
	private static final int STATE_FOURTH = 3;
	private static final int STATE_FIFTH = 4;
	private static final int STATE_SIXTH = 5;
	private static final int STATE_SEVENTH = 6;
	private static final int STATE_LOAN = 7;
	private static final int STATE_DUE_IN_TWO_DAYS = 8;
	private static final int STATE_DUE_TODAY = 9;
	private static final int STATE_OVERDUE = 10;
	private static final int STATE_DUE_TOMORROW = 11;
	private static final int STATE_NO_LOAN = 12;
	private static final int STATE_REFUND_NOTICE = 13;
	private TextView repayButton;
	private TextView extendLastDayButton;
	private TextView extendOverdueButton;
	private FrameLayout frameContainer;
	private ImageView upgradeIcon;
	/**
	 * Main action button. Its label switches between R.string.ar and R.string.cK according to
	 * jumpPage, and a tap goes to onImmediateLoanClick.
	 */
	TextView actionButton;
	private TextView repayLastDayButton;
	private RelativeLayout loanLayout;
	private RelativeLayout refundLayout;
	private RelativeLayout cardLayout;
	private RelativeLayout collectionLayout;
	private RelativeLayout overdueLayout;
	private RelativeLayout refundNoticeLayout;
	private LinearLayout statusBannerLayout;
	private TextView repayTodayButton;
	private TextView extendTodayButton;
	private TextView repayOverdueButton;
	/**
	 * Index into cardTipIcons set by showCardTipDialog, from 0 for GENERAL_TIP up to 4 for
	 * BLACKCARD_TIP. Because it is static, every instance of the fragment shares the value.
	 */
	private static int cardTipLevel = 0;
	/**
	 * Set only by loadLoanStatus, for STATE_DUE_TOMORROW and STATE_DUE_IN_TWO_DAYS. The shared
	 * last-day buttons read it to choose their analytics event, and it keeps its old value when
	 * any other state is shown.
	 */
	int pageState = STATE_NONE;

	// fees
	private TextView paymentAmountText;
	private TextView financeFeeText;
	private TextView payGalleryFeeText;
	private TextView fastTrackFeeText;
	
	//arrays and values
	ArrayList<String> amountOptions;
	ArrayList<String> dateOptions;
	ArrayList<HomePageCardInfoRespItemItemItem> amountItems;
	/**
	 * Fee items of every amount, gathered in loadHomeCardInfo so the picker listeners can find the
	 * fee for any amount and date pair. selectedFeeItems holds only the fees of the default
	 * amount.
	 */
	ArrayList<HomePageCardInfoRespItemItemItemItem> allFeeItems = new ArrayList<>();
	ArrayList<HomePageCardInfoRespItemItemItemItem> selectedFeeItems;
	/**
	 * Default indexes sent by the server. updateDateList reuses dateIndex whenever the amount
	 * changes, so the date picker goes back to the default position instead of keeping the user's
	 * date.
	 */
	int amountIndex,dateIndex;
	/**
	 * Labels currently centred in the pickers. Only their digits are compared, saved or sent; for
	 * example, a label such as "1,000" becomes "1000".
	 */
	String selectedAmount,selectedDate;
	/**
	 * Card level from the home card info, also copied to the activity. saveBindInfo and
	 * applyQuickLoan send it together with the amount and date.
	 */
	String levelId;
	/**
	 * Status from the loan status response. It chooses the page state and limits loadJumpPage to
	 * LOAN, NOLOAN, ACTIVE, BOTTOM_INDEX or BOTTOM_DETAIL.
	 */
	String cardStatus;
	/**
	 * Loan status values that showPageState writes into the status layouts. They stay empty
	 * strings until loadLoanStatus fills them.
	 */
	String lateDays = "";
	String lateFees = "";
	String refundAmount = "";
	String idCardName = "";
	String surplusRefundDays = "";
	String refundDate = "";
	String currentRefundAmount = "";
	boolean overdueFlag;
	String cardLevelStatus = "";
	boolean extendFlag;
	String dueMessage = "";
	String popupTitle = "";
	String popupContent = "";
	/**
	 * Id of the current loan, passed to the payment, overdue and extension screens. It stays null
	 * until a loan status response has set it.
	 */
	String loanId;
	/**
	 * Holds hasLandToken() as read in handleLoanStatus. onImmediateLoanClick restarts login when
	 * it is false, and loadHomeCardInfo ends the progress itself only in that case.
	 */
	boolean hasLoan;
	/**
	 * Set from the popup dictionary. It shows the gateway icon and enables the statistics sent by
	 * sendGatewayClick.
	 */
	boolean displayProductGateway;
	/**
	 * Set by loadFilterList. When true, the action button goes straight to the audit result page.
	 */
	boolean displaySwitch;

	/**
	 * One icon per card tip level, indexed by cardTipLevel; levels 1 to 4 share the same drawable.
	 */
	private int[] cardTipIcons = new int[]{R.drawable.ib, R.drawable.hW, R.drawable.hW, R.drawable.hW, R.drawable.hW};

	private TextView refundNoticeDateText;
	private TextView refundNoticeAmountText;
	private TextView remainingDaysText;
	private TextView refundAmountText;
	private TextView collectionAmountText;
	private TextView lateDaysText;
	private TextView lateFeesText;
	private TextView currentRefundAmountText;
	private RelativeLayout overdueDetailLayout;
	private TextView dueMessageText;
	/**
	 * Only one of these two is visible at a time, chosen by the showFeeList flag of the home card
	 * info.
	 */
	LinearLayout feeListLayout;
	LinearLayout noFeeListLayout;
	/**
	 * Shown or hidden by the popup dictionary response.
	 */
	ImageView productGatewayIcon;

	/**
	 * False while handleLoanStatus is showing the trade password popup or the identity dialog; in
	 * that case no progress indicator is started.
	 */
	private boolean autoShowPopup = true;

	/**
	 * Host activity, set in onAttach by a cast, so the fragment works only inside
	 * MainActivityNewActivity.
	 */
	MainActivityNewActivity mainActivity;
	PickerView amountPicker;
	PickerView datePicker;
	private View rootView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivityNewActivity) getActivity();
	}

	/**
	 * Inflates the layout and binds the views and click handlers once per view creation; the
	 * pickers are bound later in onStart, and no data is loaded here. Every click handler except
	 * the one on upgradeIcon uses NoDoubleClickListener.
	 */
	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.aK,
				container, false);

		actionButton = (TextView) rootView.findViewById(R.id.dK);
		upgradeIcon = (ImageView) rootView.findViewById(R.id.fc);

		actionButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void handleClick(View v) {
				onImmediateLoanClick();
			}
		});

		upgradeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mainActivity, "upgradeBtn");
				mainActivity.showCardWithAnimation();
			}
		});

		// The one-day and two-day layouts share this button, so pageState tells them apart for
		// analytics. In any other state nothing is logged before the H5 repay page opens.
		repayLastDayButton = (TextView) rootView.findViewById(R.id.oG);
		repayLastDayButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void handleClick(View v) {
				if (pageState == STATE_DUE_TOMORROW) {
					MobclickAgent.onEvent(mainActivity, "repayment_Last1day_iWantToRepayBtn");
				} else if (pageState == STATE_DUE_IN_TWO_DAYS) {
					MobclickAgent.onEvent(mainActivity, "repayment_Last2day_iWantToRepayBtn");
				}
				openRepayPage();
			}
		});

		extendLastDayButton = (TextView) rootView.findViewById(R.id.oJ);
		extendLastDayButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void handleClick(View v) {
				if (pageState == STATE_DUE_TOMORROW) {
					MobclickAgent.onEvent(mainActivity, "repayment_Last1day_extensionBtn");
				} else if (pageState == STATE_DUE_IN_TWO_DAYS) {
					MobclickAgent.onEvent(mainActivity, "repayment_Last2day_extensionBtn");
				}
				openExtensionPage();
			}
		});

		// Unlike the other repay buttons, the due-today button opens the native payment screen
		// with loanId. The others open the H5 repayment page or the overdue screen.
		repayTodayButton = (TextView) rootView.findViewById(R.id.pq);
		repayTodayButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void handleClick(View v) {
				MobclickAgent.onEvent(mainActivity, "repayment_Today_iWantToRepayBtn");
				openPaymentPage();
			}
		});

		extendTodayButton = (TextView) rootView.findViewById(R.id.pt);
		extendTodayButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void handleClick(View v) {
				MobclickAgent.onEvent(mainActivity, "repayment_Today_extensionBtn");
				openExtensionPage();
			}
		});

		repayOverdueButton = (TextView) rootView.findViewById(R.id.pj);
		repayOverdueButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void handleClick(View v) {
				// The gateway statistic is sent only if the popup dictionary turned
				// displayProductGateway on.
				sendGatewayClick("lateHomePagePayBtn");
				MobclickAgent.onEvent(mainActivity, "repayment_overdue_iWantToRepayBtn");
				openOverduePage();
			}
		});

		extendOverdueButton = (TextView) rootView.findViewById(R.id.pk);
		extendOverdueButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void handleClick(View v) {
				MobclickAgent.onEvent(mainActivity, "repayment_overdue_extensionBtn");
				openExtensionPage();
			}
		});

		repayButton = (TextView) rootView.findViewById(R.id.nP);
		repayButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void handleClick(View v) {
				MobclickAgent.onEvent(mainActivity, "repayment_iWantToRepayBtn");
				openRepayPage();
			}
		});

		paymentAmountText = (TextView) rootView.findViewById(R.id.hI);
		financeFeeText = (TextView) rootView.findViewById(R.id.hE);
		payGalleryFeeText = (TextView) rootView.findViewById(R.id.hK);
		fastTrackFeeText = (TextView) rootView.findViewById(R.id.hG);

		loanLayout = (RelativeLayout) rootView.findViewById(R.id.jE);
		collectionLayout = (RelativeLayout) rootView.findViewById(R.id.jW);
		overdueLayout = (RelativeLayout) rootView.findViewById(R.id.jS);
		refundNoticeLayout = (RelativeLayout) rootView.findViewById(R.id.jF);
		refundLayout = (RelativeLayout) rootView.findViewById(R.id.jM);
		statusBannerLayout = (LinearLayout) rootView.findViewById(R.id.gA);

		refundNoticeDateText = (TextView) rootView.findViewById(R.id.nM);
		refundNoticeAmountText = (TextView) rootView.findViewById(R.id.nO);
		remainingDaysText = (TextView) rootView.findViewById(R.id.oF);
		refundAmountText = (TextView) rootView.findViewById(R.id.oI);
		collectionAmountText = (TextView) rootView.findViewById(R.id.ps);
		lateDaysText = (TextView) rootView.findViewById(R.id.pg);
		lateFeesText = (TextView) rootView.findViewById(R.id.pm);
		currentRefundAmountText = (TextView) rootView.findViewById(R.id.pi);
		overdueDetailLayout = (RelativeLayout) rootView.findViewById(R.id.jT);
		dueMessageText = (TextView) rootView.findViewById(R.id.pA);
		feeListLayout = (LinearLayout) rootView.findViewById(R.id.ge);
		noFeeListLayout = (LinearLayout) rootView.findViewById(R.id.go);

		productGatewayIcon = (ImageView) rootView.findViewById(R.id.fs);
		productGatewayIcon.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void handleClick(View v) {
				sendGatewayClick("lateHomePageBorrowBtn");
				// Opens the filter page with target "2", while BOTTOM_DETAIL in
				// onImmediateLoanClick uses "1".
				Intent intent = new Intent(mainActivity, FilterPageActivity.class);
				intent.putExtra("from_key", FilterPageActivity.FROM_DEFAULT);
				intent.putExtra("target_page_key", "2");
				startActivity(intent);
			}
		});

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Runs on every start. The pickers are bound again and jumpPage is cleared before any reload,
	 * so until loadJumpPage fills jumpPage again, a tap on the action button does nothing beyond
	 * saving the picked loan.
	 */
	@Override
	public void onStart() {
		super.onStart();
		jumpPage = "";
		initPickers(rootView);
		// Loading starts only when isHomeMode returns true.
		if (mainActivity.isHomeMode()) {
			handleLoanStatus();
		}
	}

	/**
	 * For each handled state, exactly one of the loan, refund, collection, overdue and refund
	 * notice layouts becomes visible. Amounts are formatted through R.string.fT, and the texts
	 * come from fields filled by loadLoanStatus, so those fields must be set before the call.
	 */
	@Override
	public void showPageState(int state) {
		// Only STATE_SIXTH to STATE_REFUND_NOTICE change anything; other values fall to default and
		// leave the layouts as they are. STATE_SIXTH, STATE_SEVENTH, STATE_LOAN and STATE_NO_LOAN
		// show only the loan layout.
		switch (state) {
			case STATE_SIXTH:
				loanLayout.setVisibility(View.VISIBLE);
				refundLayout.setVisibility(View.GONE);
				collectionLayout.setVisibility(View.GONE);
				overdueLayout.setVisibility(View.GONE);
				refundNoticeLayout.setVisibility(View.GONE);
				break;
			case STATE_SEVENTH:
				loanLayout.setVisibility(View.VISIBLE);
				refundLayout.setVisibility(View.GONE);
				collectionLayout.setVisibility(View.GONE);
				overdueLayout.setVisibility(View.GONE);
				refundNoticeLayout.setVisibility(View.GONE);
				break;
			case STATE_LOAN:
				loanLayout.setVisibility(View.VISIBLE);
				refundLayout.setVisibility(View.GONE);
				collectionLayout.setVisibility(View.GONE);
				overdueLayout.setVisibility(View.GONE);
				refundNoticeLayout.setVisibility(View.GONE);
				break;
			case STATE_DUE_IN_TWO_DAYS:
				loanLayout.setVisibility(View.GONE);
				refundLayout.setVisibility(View.VISIBLE);
				statusBannerLayout.setBackgroundResource(R.drawable.cT);
				// The fixed "2" matches surplusRefundDays "2" in loadLoanStatus; STATE_DUE_TOMORROW
				// uses "1".
				remainingDaysText.setText("2");
				refundAmountText.setText(getString(R.string.fT,refundAmount));
				collectionLayout.setVisibility(View.GONE);
				overdueLayout.setVisibility(View.GONE);
				refundNoticeLayout.setVisibility(View.GONE);
				break;
			case STATE_DUE_TODAY:
				loanLayout.setVisibility(View.GONE);
				refundLayout.setVisibility(View.GONE);
				collectionLayout.setVisibility(View.VISIBLE);
				collectionAmountText.setText(getString(R.string.fT,refundAmount));
				overdueLayout.setVisibility(View.GONE);
				refundNoticeLayout.setVisibility(View.GONE);
				break;
			case STATE_OVERDUE:
				loanLayout.setVisibility(View.GONE);
				refundLayout.setVisibility(View.GONE);
				collectionLayout.setVisibility(View.GONE);
				overdueLayout.setVisibility(View.VISIBLE);
				refundNoticeLayout.setVisibility(View.GONE);
				// With no due message, the detail block shows late days, late fees and the current
				// refund amount. With a message, the message replaces the block, although lateDays
				// is still written.
				if (TextUtils.isEmpty(dueMessage)) {
					dueMessageText.setVisibility(View.GONE);
					overdueDetailLayout.setVisibility(View.VISIBLE);
					lateDaysText.setText(lateDays);
					lateFeesText.setText(getString(R.string.fT,lateFees));
					currentRefundAmountText.setText(getString(R.string.fT,currentRefundAmount));
				} else {
					dueMessageText.setVisibility(View.VISIBLE);
					dueMessageText.setText(dueMessage);
					lateDaysText.setText(lateDays);
					overdueDetailLayout.setVisibility(View.GONE);
				}
				break;
			case STATE_DUE_TOMORROW:
				loanLayout.setVisibility(View.GONE);
				refundLayout.setVisibility(View.VISIBLE);
				statusBannerLayout.setBackgroundResource(R.drawable.cS);
				remainingDaysText.setText("1");
				refundAmountText.setText(getString(R.string.fT,refundAmount));
				collectionLayout.setVisibility(View.GONE);
				overdueLayout.setVisibility(View.GONE);
				refundNoticeLayout.setVisibility(View.GONE);
				break;
			case STATE_NO_LOAN:
				loanLayout.setVisibility(View.VISIBLE);
				refundLayout.setVisibility(View.GONE);
				collectionLayout.setVisibility(View.GONE);
				overdueLayout.setVisibility(View.GONE);
				refundNoticeLayout.setVisibility(View.GONE);
				break;
			case STATE_REFUND_NOTICE:
				loanLayout.setVisibility(View.GONE);
				refundLayout.setVisibility(View.GONE);
				collectionLayout.setVisibility(View.GONE);
				overdueLayout.setVisibility(View.GONE);
				refundNoticeLayout.setVisibility(View.VISIBLE);
				refundNoticeDateText.setText(refundDate);
				refundNoticeAmountText.setText(getString(R.string.fT,refundAmount));
				break;
			default:
				break;
		}
	}

	/**
	 * Maps a stored tip status to a level and shows the icon dialog with the stored title and
	 * content; an empty or unknown status shows nothing. Confirming logs an event for that level
	 * and clears the stored status, title and content, so the tip is shown only until the user
	 * confirms it.
	 */
	private void showCardTipDialog(final String cardLevelStatus) {
		boolean valid = false;
		if (!TextUtils.isEmpty(cardLevelStatus)) {
			if (cardLevelStatus.equals("GENERAL_TIP")) {
				cardTipLevel = 0;
				valid = true;
			} else if (cardLevelStatus.equals("GOLDCARD_TIP")) {
				cardTipLevel = 1;
				valid = true;
			} else if (cardLevelStatus.equals("PLATINUMCARD_TIP")) {
				cardTipLevel = 2;
				valid = true;
			} else if (cardLevelStatus.equals("DIAMONDCARD_TIP")) {
				cardTipLevel = 3;
				valid = true;
			} else if (cardLevelStatus.equals("BLACKCARD_TIP")) {
				cardTipLevel = 4;
				valid = true;
			}
			if (valid) {
				ToolUtils.showIconDialog(mainActivity, LastingSharedPref.getInstance().getContent(), LastingSharedPref.getInstance().getTitle(), "确定", cardTipIcons[cardTipLevel], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cardLevelStatus.equals("GENERAL_TIP")) {
							MobclickAgent.onEvent(mainActivity, "toast_nomalCard");
						} else if (cardLevelStatus.equals("GOLDCARD_TIP")) {
								MobclickAgent.onEvent(mainActivity, "toast_goldenCard");
						} else if (cardLevelStatus.equals("PLATINUMCARD_TIP")) {
								MobclickAgent.onEvent(mainActivity, "toast_platinumCard");
						} else if (cardLevelStatus.equals("DIAMONDCARD_TIP")) {
								MobclickAgent.onEvent(mainActivity, "toast_diomandCard");
						} else if (cardLevelStatus.equals("BLACKCARD_TIP")) {
								MobclickAgent.onEvent(mainActivity, "toast_baclkCard");
						}
						LastingSharedPref.getInstance().setCardLevelStatus("");
						LastingSharedPref.getInstance().setTitle("");
						LastingSharedPref.getInstance().setContent("");
						dialog.dismiss();
					}
				}, null, null);
			}
		}
	}

	/**
	 * Shown by loadLoanStatus when the promotion limit flag is stored. Confirming clears that flag
	 * and the stored title and content, which are the same keys the card tip dialog reads.
	 */
	private void showLoanDialog(String dialogTitle,String dialogContent) {
		ToolUtils.showIconDialog(mainActivity, dialogContent, dialogTitle, "", R.drawable.hW, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				LastingSharedPref.getInstance().setPromotionLimit(false);
				LastingSharedPref.getInstance().setTitle("");
				LastingSharedPref.getInstance().setContent("");
				dialogInterface.dismiss();
			}
		}, null, null);
	}

	/**
	 * When dialogFlag is true, shows the stored late days with a day suffix. Confirming clears the
	 * flag and the stored late days, so the next loadLoanStatus does not show the dialog again.
	 */
	public void showOverdueDialog(boolean dialogFlag) {
		if (dialogFlag) {
			ToolUtils.showTipDialog(mainActivity, getString(R.string.dc), "已逾期", LastingSharedPref.getInstance().getLateDays() + "天", "知道了",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							LastingSharedPref.getInstance().setOverDueDialog(false);
							LastingSharedPref.getInstance().setLateDays("");
							dialogInterface.dismiss();
						}
					}, null, null);
		}
	}

	/**
	 * Clears the one-key marker, so on the next start handleLoanStatus treats it as absent unless
	 * something stores it again.
	 */
	@Override
	public void onStop() {
		super.onStop();
		LastingSharedPref.getInstance().setYijianOrModify(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds both pickers and their listeners. Changing the amount rebuilds the date list and then
	 * looks up fees, so updateDateList must run first to refresh selectedDate; changing the date
	 * only looks up fees. Both lookups search allFeeItems, not selectedFeeItems.
	 */
	private void initPickers(View parentView) {
		// Add layout change listener
		parentView.addOnLayoutChangeListener(this);

		amountPicker = (PickerView) parentView.findViewById(R.id.jo);
		datePicker = (PickerView) parentView.findViewById(R.id.jn);

		amountPicker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelected(String selectedItem) {
				// PickerView reports only from a non-empty list, the entry now in the centre.
				selectedAmount = selectedItem;
				updateDateList();
				updateFeeList(allFeeItems);
			}
		});

		datePicker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelected(String selectedItem) {
				selectedDate = selectedItem;
				updateFeeList(allFeeItems);
			}
		});

	}

	/**
	 * Reads the login token and the one-key marker, then starts the load chain through
	 * loadHomeCardInfo. ONEKEY_LOAN_OK and ONEKEY_LOAN_M both open the trade password popup and
	 * differ only in the flag passed to setPopUpEnabled; SUPPLEMENTARY opens the identity dialog.
	 * All three suppress the progress indicator. Without a token, the progress is always shown and
	 * the no-loan layout appears at once.
	 */
	private void handleLoanStatus() {
		hasLoan = LastingSharedPref.getInstance().hasLandToken();
		String yijianOrModify = LastingSharedPref.getInstance().getYijianOrModify();
		if (!TextUtils.isEmpty(yijianOrModify)) {
			if (yijianOrModify.equals("ONEKEY_LOAN_OK")) {
				autoShowPopup = false;
				mainActivity.setPopUpEnabled(true);
				mainActivity.showTradePwdPopup();
			} else if (yijianOrModify.equals("ONEKEY_LOAN_M")) {
				autoShowPopup = false;
				mainActivity.setPopUpEnabled(false);
				mainActivity.showTradePwdPopup();
			} else if (yijianOrModify.equals("SUPPLEMENTARY")) {
				autoShowPopup = false;
				showIdentityRecheckDialog();
			} else {
				autoShowPopup = true;
			}
		} else {
			autoShowPopup = true;
		}
		// With a token, the progress is shown only if no popup was opened above. loadHomeCardInfo
		// runs in both branches, so the pickers are loaded whether or not a token exists.
		if (hasLoan) {
			if (autoShowPopup) {
				showProgress(false);
			}
			loadHomeCardInfo();
		} else {
			showProgress(false);
			showPageState(STATE_NO_LOAN);
			loadHomeCardInfo();
		}

	}

	/**
	 * Page analytics start here and end in onPause under the same page name. The host's bottom
	 * layout is hidden on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("主界面");
		mainActivity.setBottomLayoutVisible(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("主界面");
	}

	// 立即借款

	String jumpPage;
	/**
	 * Amount centred in the picker right after the home card info loads. loadJumpPage sends its
	 * digits, and it does not follow later picker changes.
	 */
	String amountPickerValue;
	/**
	 * Saves the picked loan first. If displaySwitch is set, the audit result page opens;
	 * otherwise, with no token login restarts, and with a token the screen named by jumpPage
	 * opens. An empty jumpPage does nothing more. CREATED, APPROVED and DENIED set the R.string.ar
	 * label; the other known codes set R.string.cK, except BOTTOM_DETAIL and SUPPLEMENTARY, which
	 * leave the label unchanged. Unknown codes only set R.string.cK.
	 */
	final void onImmediateLoanClick() {
		MobclickAgent.onEvent(mainActivity, "immediateLoanBtn");
		// 保存借款信息
		saveBindInfo();

		if (displaySwitch) {
			openAuditResultPage();
		} else {
			if (hasLoan) {
				if (!TextUtils.isEmpty(jumpPage)) {

					if (jumpPage.equals("CREATED")) {
						sendAuditClick("auditHomePageViewResultBtn");
						MobclickAgent.onEvent(mainActivity, "repayment_checkResult_watiingAudit");
						actionButton.setText(BhqbApp.getInstance().getString(R.string.ar));
						mainActivity.startAuditResultActivity(0);
					} else if (jumpPage.equals("APPROVED")) {
						MobclickAgent.onEvent(mainActivity, "repayment_checkResult_funding");
						actionButton.setText(BhqbApp.getInstance().getString(R.string.ar));
						mainActivity.startLoanStateActivity(LoanStateActivity.STATE_FUNDING);
					} else if (jumpPage.equals("DENIED")) {
						MobclickAgent.onEvent(mainActivity, "repayment_checkResult_failureAudit");
						actionButton.setText(BhqbApp.getInstance().getString(R.string.ar));
						mainActivity.startLoanStateActivity(LoanStateActivity.STATE_FAILURE_AUDIT);
					} else if (jumpPage.equals("CONTINUE_APPLY")) {
						MobclickAgent.onEvent(mainActivity, "repayment_checkResult_degraded");
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.startJiangKaActivity();
					} else if (jumpPage.equals("ONEKEY_LOAN_OK")) {
						MobclickAgent.onEvent(mainActivity, "toast_renew");
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.setPopUpEnabled(true);
						mainActivity.showTradePwdPopup();
					} else if (jumpPage.equals("ONEKEY_LOAN_M")) {
						MobclickAgent.onEvent(mainActivity, "toast_renew");
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.setPopUpEnabled(false);
						mainActivity.showTradePwdPopup();
					} else if (jumpPage.equals("loanDetail")) {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						// 借款详情
						mainActivity.startAuthentication(5);
					} else if (jumpPage.equals("reCheck")) {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						// 重新验证
						mainActivity.startChangeIdCardActivity();
					} else if (jumpPage.equals("IDENTITY")) {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.startAuthentication(0);
					} else if (jumpPage.equals("BINDCARD")) {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.startAuthentication(2);
					} else if (jumpPage.equals("REFERENCE")) {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.startAuthentication(3);
					} else if (jumpPage.equals("MODIFY_INFO")) {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.startAuthenticationWithInfo(4,"MODIFY_INFO");
					} else if (jumpPage.equals("WEB_NOT_BINDCARD")) {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.startAuthentication(6);
					} else if (jumpPage.equals("NET_PROVIDER_VERIFY")) {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.startAuthentication(6);
					} else if (jumpPage.equals("BOTTOM_DETAIL")) {
						Intent intent = new Intent(getActivity(), FilterPageActivity.class);
						intent.putExtra("from_key", FilterPageActivity.FROM_DEFAULT);
						intent.putExtra("target_page_key", "1");
						startActivity(intent);
					} else if (jumpPage.equals("SUPPLEMENTARY")) {
						showIdentityRecheckDialog();
					} else if (jumpPage.equals("NET_PROVIDER")) {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
						mainActivity.startAuthentication(7);
					} else {
						actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
					}
				}
			} else {
				mainActivity.restartLoginActivity();
			}
		}
	}

	// 更新主界面action按钮的文字内容
	final void updateActionText() {
		// Sets only the label, with the same split as onImmediateLoanClick: R.string.ar for
		// CREATED, APPROVED and DENIED, and R.string.cK otherwise. CREATED also sends the
		// auditHomePage statistic each time it is applied. An empty jumpPage leaves the label
		// unchanged.
		if (!TextUtils.isEmpty(jumpPage)) {
			if (jumpPage.equals("CREATED")) {
				sendAuditClick("auditHomePage");
				actionButton.setText(BhqbApp.getInstance().getString(R.string.ar));
			} else if (jumpPage.equals("APPROVED")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.ar));
			} else if (jumpPage.equals("DENIED")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.ar));
			} else if (jumpPage.equals("CONTINUE_APPLY")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			} else if (jumpPage.equals("ONEKEY_LOAN_OK")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			} else if (jumpPage.equals("ONEKEY_LOAN_M")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			} else if (jumpPage.equals("loanDetail")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			} else if (jumpPage.equals("reCheck")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			} else if (jumpPage.equals("IDENTITY")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			} else if (jumpPage.equals("BINDCARD")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			} else if (jumpPage.equals("REFERENCE")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			} else if (jumpPage.equals("BOTTOM_DETAIL")) {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			}
			else {
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
			}
		}
	}

	// 保存借款信息
	private void saveBindInfo() {
		// Nothing is saved until both pickers have a value, so in that case any info saved earlier
		// stays in place. Otherwise the digits of the amount and date are stored with levelId,
		// which is still null if no card info has loaded.
		if (TextUtils.isEmpty(selectedAmount) || TextUtils.isEmpty(selectedDate)) {
			return;
		}
		// 保存
		BindResultInfo info = new BindResultInfo(selectedAmount.replaceAll("[^0-9]", ""),
				selectedDate.replaceAll("[^0-9]", ""), levelId);
		LastingSharedPref.getInstance().setBindResultInfo(info);
	}

	// 借款状态
	public void loadJumpPage() {
		// Last link of the load chain. It reads the token afresh and asks for the next screen only
		// when the picker amount and a card status are known and the status is one of the five
		// listed; every other path just ends the progress. On success, jumpPage is replaced and
		// the label updated. A failed response or missing data empties jumpPage, while a null
		// result or an error keeps the old value.
		boolean hasLoan = LastingSharedPref.getInstance().hasLandToken();
		if (hasLoan) {
			if (!TextUtils.isEmpty(amountPickerValue) && !TextUtils.isEmpty(cardStatus)) {
				if (cardStatus.equals("LOAN") || cardStatus.equals("NOLOAN") || cardStatus.equals("ACTIVE") ||
						cardStatus.equals("BOTTOM_INDEX") || cardStatus.equals("BOTTOM_DETAIL")) {
					//调用接口
						SSRestService.getInstance().getCustomerJumpPage(amountPickerValue.replaceAll("[^0-9]", ""),
								new SSRestService.SSCallback<CustomerJumpPageResp>() {
									@Override
									public void onSuccess(CustomerJumpPageResp result) {
										dismissProgress();
										if (result != null) {
											if (result.isSuccess()) {
												CustomerJumpPageRespItem data = result.getData();
												if (data != null) {
													jumpPage = data.getJumpPage();
													updateActionText();
												} else {
													jumpPage = "";
												}

											} else {
												jumpPage = "";
											}
										}
									}

									@Override
									public void onError(ErrKind kind, int errCode) {
										dismissProgress();
									}
								});
				} else {
					dismissProgress();
				}
			} else  {
				dismissProgress();
			}
		} else {
			dismissProgress();
		}

	}

	/**
	 * Submits a quick loan with the digits of the picked amount and date, the given jumpPage code
	 * (the parameter, not the field) and levelId. It returns silently unless all four are
	 * non-empty. On success the activity shows its success message and startAuthentication(1)
	 * runs. On failure, the listed error codes, in either letter case, show the server message
	 * through showTradePwdMessage when there is one, and any other or empty code shows the generic
	 * failure. A null result or an error only ends the progress.
	 */
	public void applyQuickLoan(String jumpPage) {

		if (TextUtils.isEmpty(selectedAmount) || TextUtils.isEmpty(selectedDate) ||
				TextUtils.isEmpty(jumpPage) || TextUtils.isEmpty(levelId)) {
			return;
		}

		showProgress(false);

		SSRestService.getInstance().quickLoan(
				selectedAmount.replaceAll("[^0-9]", ""), selectedDate.replaceAll("[^0-9]", ""), jumpPage, levelId
				, new SSRestService.SSCallback<LoanQuickResp>() {
			@Override
			public void onSuccess(LoanQuickResp result) {
				dismissProgress();
				if (result != null) {
					if (result.isSuccess()) {
						MobclickAgent.onEvent(mainActivity, "toast_renew_successApply");
						mainActivity.showModifySuccess();
						mainActivity.startAuthentication(1);
					} else {
						MobclickAgent.onEvent(mainActivity, "toast_renew_successApply_off");
						String errCode = result.getErrCode();
						if (!TextUtils.isEmpty(errCode)) {
							if (errCode.equals("E10012") || errCode.equals("e10012")
									|| errCode.equals("W10029") || errCode.equals("w10029")
									|| errCode.equals("W10027") || errCode.equals("w10027")
									|| errCode.equals("W10021") || errCode.equals("w10021")
									|| errCode.equals("W10014") || errCode.equals("w10014")
									|| errCode.equals("W10015") || errCode.equals("w10015")
									|| errCode.equals("W10012") || errCode.equals("w10012")
									) {
								String errMsg = result.getErrMsg();
								if (!TextUtils.isEmpty(errMsg)) {
									mainActivity.showTradePwdMessage(errMsg);
								}
							} else {
								mainActivity.showModifyFailure();
							}
						} else {
							mainActivity.showModifyFailure();
						}

					}
				}
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				dismissProgress();
			}
		});
	}

	/**
	 * First link of the load chain. For an attached page, success may reset the page to its
	 * no-loan state, then fills the pickers and fee view from the card list and moves on to
	 * loadPopupDictionary; an error moves on directly. Without a token, the progress ends here.
	 */
	public void loadHomeCardInfo() {
		SSRestService.getInstance().getHomePageCardInfo(new SSRestService.SSCallback<HomePageCardInfoResp>() {
			@Override
			public void onSuccess(HomePageCardInfoResp result) {
				// A page already detached from its activity has no resources to show the card with.
				if (!isAdded()) {
					// Returning here also stops the chain, so the popup dictionary, loan status
					// and jump page are not requested for this load.
					return;
				}
				if (!hasLoan) {
					dismissProgress();
				}
				// The reset runs only while the activity's static initialized flag is set. It
				// comes before the status reload, so a later loadLoanStatus result replaces it.
				if (MainActivityNewActivity.initialized) {
				// initialize
				jumpPage = "";
				actionButton.setText(BhqbApp.getInstance().getString(R.string.cK));
				showPageState(STATE_NO_LOAN);
				}
				if (result != null) {
					// pickers
					if (result.isSuccess()) {
						amountOptions = result.getData().getCardList().getAmount();
						String selectedAmountString = result.getData().getCardList().getDefaultAmountIndex();
						String selectedDateString = result.getData().getCardList().getDefaultDateIndex();
						amountItems = result.getData().getCardList().getAmountList();
						levelId = result.getData().getCardList().getLevelId();
						boolean showFeeList = result.getData().getCardList().isShowFeeList();

						mainActivity.levelId = levelId;

						int amountSize = amountOptions.size();
						// selectedValues
						amountIndex = Integer.parseInt(selectedAmountString);
						if (amountIndex >= 0 && amountIndex < amountSize) {
							selectedAmount = amountOptions.get(amountIndex);
							// Only the entry whose amountValue equals the digits of the selected
							// amount supplies dateOptions and selectedFeeItems; if none matches,
							// both keep their previous values. The fees of every entry are added
							// to allFeeItems.
							for (HomePageCardInfoRespItemItemItem amountItem : amountItems) {
								// enumerate all fee items
								ArrayList<HomePageCardInfoRespItemItemItemItem> feeList = amountItem.getFeeList();
								allFeeItems.addAll(feeList);
								String itemAmount = selectedAmount.replaceAll("[^0-9]", "");
								String amountValue = amountItem.getAmountValue();
								if (itemAmount.equals(amountValue)) {
									dateOptions = amountItem.getDateList();
									selectedFeeItems = amountItem.getFeeList();
								}
							}
							amountPicker.setItems(amountOptions, amountIndex);
							// amountPickerValue is read from the picker rather than from
							// selectedAmount, and it is what loadJumpPage later sends.
							amountPickerValue = amountPicker.getSelectedItem();
						}
						int dateSize = dateOptions != null ? dateOptions.size() : 0;
						dateIndex = Integer.parseInt(selectedDateString);
						if (dateIndex >= 0 && dateSize > 0) {
							// An index past the end is clamped to the last date, e.g. index 5 with
							// 3 dates selects index 2. A negative index, or no date list for the
							// amount, leaves the date picker untouched.
							datePicker.setItems(dateOptions, dateIndex < dateSize ? dateIndex : dateSize - 1);
							selectedDate = datePicker.getSelectedItem();
						}
						// fees
						if (showFeeList) {
							feeListLayout.setVisibility(View.VISIBLE);
							noFeeListLayout.setVisibility(View.GONE);
							if (selectedFeeItems != null) {
								updateFeeList(selectedFeeItems);
							}
						} else {
							feeListLayout.setVisibility(View.GONE);
							noFeeListLayout.setVisibility(View.VISIBLE);
						}
					}
				}
				// Runs after success or failure so the chain of an attached page always continues to
				// loan status.
				loadPopupDictionary();
			}

			@Override
			public void onError(ErrKind kind, int errCode) {
				if (!hasLoan) {
					dismissProgress();
				}
				loadPopupDictionary();
			}
		});
	}

	/**
	 * Third link of the load chain. With a token, it fetches the loan status, copies the values
	 * into the fields, shows the matching page state and the stored dialogs, then hands over to
	 * loadJumpPage, also on error. Without a token, it ends the progress.
	 */
	final void loadLoanStatus() {
		boolean hasLoan = LastingSharedPref.getInstance().hasLandToken();
		if (hasLoan) {
			SSRestService.getInstance().getLoanStatus(new SSRestService.SSCallback<LoanStatusNewResp>() {
				@Override
				public void onSuccess(LoanStatusNewResp result) {
					// Likewise a detached page has no resources to show the status with.
					if (!isAdded()) {
						return;
					}
					if (result != null) {
						if (result.isSuccess()) {
							LoanStatusRespNewItem data = result.getData();
							if (data != null) {
								cardStatus = data.getCardStatus();
								lateDays = data.getLateDays();
								lateFees = data.getLateFees();
								refundAmount = data.getRefundAmount();
								idCardName = data.getIdCardName();
								surplusRefundDays = data.getSurplusRefundDays();
								refundDate = data.getRefundDate();
								currentRefundAmount = data.getCurrentRefundAmount();
								overdueFlag = data.isOverdueFlag();
								cardLevelStatus = data.getCardLevelStatus();
								extendFlag = data.isExtendFlag();
								dueMessage = data.getDueMessage();
								popupTitle = data.getTitle();
								popupContent = data.getContent();
								loanId = data.getLoanId();
								data.isPromotionLimit();

								// Mapping: LOAN shows the loan state, REFUNDS a pre-due state
								// chosen by the remaining days, REFUNDC due today, COLLECTION
								// overdue, REFUNDN the refund notice, and anything else no loan.
								// For REFUNDS with remaining days other than 1 or 2, no state is
								// shown and the previous layout stays.
								if (cardStatus.equals("LOAN")) {
									//借款中
									showPageState(STATE_LOAN);
								} else if (cardStatus.equals("REFUNDS")) {
									//应还款
									if (!TextUtils.isEmpty(surplusRefundDays)) {
										if (surplusRefundDays.equals("1")) {
											// 到期前一天
											pageState = STATE_DUE_TOMORROW;
											showPageState(STATE_DUE_TOMORROW);
										} else if (surplusRefundDays.equals("2")) {
											pageState = STATE_DUE_IN_TWO_DAYS;
											showPageState(STATE_DUE_IN_TWO_DAYS);
										}
									}
								}  else if (cardStatus.equals("REFUNDC")) {
									showPageState(STATE_DUE_TODAY);
								} else if (cardStatus.equals("COLLECTION")) {
									// COLLECTION also logs the overdue home page statistic, which
									// is sent only if the gateway flag is on.
									sendGatewayClick("lateHomePage");
									showPageState(STATE_OVERDUE);
								} else if (cardStatus.equals("REFUNDN")) {
									showPageState(STATE_REFUND_NOTICE);
								} else if (cardStatus.equals("NOLOAN") || cardStatus.equals("ACTIVE")) {
									showPageState(STATE_NO_LOAN);
								} else {
									showPageState(STATE_NO_LOAN);
								}
								// All three dialogs read their flags and texts from
								// LastingSharedPref, not from the response fields just copied, and
								// each flag is cleared only when the user confirms that dialog.
								showCardTipDialog(LastingSharedPref.getInstance().getCardLevelStatus());
								showOverdueDialog(LastingSharedPref.getInstance().isOverDueDialog());
								//借款超限
								if (LastingSharedPref.getInstance().isPromotionLimit()) {
									showLoanDialog(LastingSharedPref.getInstance().getTitle(),LastingSharedPref.getInstance().getContent());
								}
							}
						}
					}
					// Reached on every success path of an attached page and on error, so the progress
					// always ends through loadJumpPage.
					loadJumpPage();
				}
				@Override
				public void onError(ErrKind kind, int errCode) {
					loadJumpPage();
				}
			});
		} else {
			dismissProgress();
		}
	}

	/**
	 * Writes the four fee texts from each item whose amount and date values equal the digits of
	 * the current selection. If several items match, the last one wins; if none match, the texts
	 * keep their old values. For example, amount "500" and date "7" match only an item with
	 * amountValue "500" and dateValue "7".
	 */
	private void updateFeeList(ArrayList<HomePageCardInfoRespItemItemItemItem> items) {
		for (HomePageCardInfoRespItemItemItemItem feeItem : items) {
			String amountValue = feeItem.getAmountValue();
			String dateValue = feeItem.getDateValue();
			String amount = selectedAmount.replaceAll("[^0-9]", "");
			String date = selectedDate.replaceAll("[^0-9]", "");
			if (amount.equals(amountValue) && date.equals(dateValue)) {
				paymentAmountText.setText(getString(R.string.cE,feeItem.getPaymentAmount()));
				financeFeeText.setText(getString(R.string.cE,feeItem.getFinanceFee()));
				payGalleryFeeText.setText(getString(R.string.cE,feeItem.getPayGalleryFee()));
				fastTrackFeeText.setText(getString(R.string.cE,feeItem.getFastTrackFee()));
			}
		}
	}

	/**
	 * Switches the date picker to the list of the newly selected amount. The position comes from
	 * the server default dateIndex, clamped to the end of the list; for example, dateIndex 4 with
	 * 3 dates selects index 2, so a date chosen earlier is not kept. selectedDate is refreshed
	 * from the picker for the fee lookup that follows.
	 */
	final void updateDateList() {
		for (HomePageCardInfoRespItemItemItem amountItem : amountItems) {
			String itemAmount = selectedAmount.replaceAll("[^0-9]", "");
			String amountValue = amountItem.getAmountValue();
			if (itemAmount.equals(amountValue)) {
				dateOptions = amountItem.getDateList();
				int dateSize = dateOptions.size();
				datePicker.setItems(dateOptions, dateIndex < dateSize ? dateIndex : dateSize - 1);
				selectedDate = datePicker.getSelectedItem();
			}
		}
	}

	/**
	 * Opens the repayment page in CommonH5Activity; it passes no loanId.
	 */
	final void openRepayPage() {
		Intent intent = new Intent(mainActivity, CommonH5Activity.class);
		intent.putExtra("ext_key_from", CommonH5Activity.PAGE_REPAYMENT);
		intent.putExtra("title", "我要还款");
		startActivity(intent);
	}

	/**
	 * This method and openOverduePage pass loanId with a source marker; loanId stays null until
	 * loadLoanStatus has stored one.
	 */
	final void openPaymentPage() {
		Intent intent = new Intent(mainActivity, CommonPaymentActivity.class);
		intent.putExtra("ext_land_id",loanId);
		intent.putExtra("ext_land_from",CommonPaymentActivity.LAND_FROM_MAIN);
		startActivity(intent);
	}

	final void openOverduePage() {
		Intent intent = new Intent(mainActivity, OverduePaymentActivity.class);
		intent.putExtra("ext_land_id",loanId);
		intent.putExtra("ext_land_from",OverduePaymentActivity.FROM_HOME);
		startActivity(intent);
	}

	/**
	 * Logs its own extension event in addition to the caller's, and passes loanId together with
	 * refundDate as the due date.
	 */
	final void openExtensionPage() {
		MobclickAgent.onEvent(mainActivity, "extension");
		Intent intent = new Intent(mainActivity, ExtensionOfPaymentPeriodActivity.class);
		intent.putExtra("ext_land_id",loanId);
		intent.putExtra("ext_land_due_date",refundDate);
		startActivity(intent);
	}

	@Override
	public void onDataReady() {

	}

	@Override
	protected void onKeyboardShown() {

	}

	@Override
	protected void onKeyboardHidden() {

	}

	/**
	 * Second link of the load chain. The filter list request is fired alongside, and its result is
	 * not awaited. With a token, the popup dictionary response sets the gateway icon, and on
	 * success or error the one-key marker is cleared before loadLoanStatus runs. Without a token,
	 * the progress ends here.
	 */
	final void loadPopupDictionary() {
		loadFilterList();
		if (LastingSharedPref.getInstance().hasLandToken()) {
			SSRestService.getInstance().getPopupDictionary(new SSRestService.SSCallback<PopupDictionaryResp>() {
				@Override
				public void onError(ErrKind kind, int errCode) {
					LastingSharedPref.getInstance().setYijianOrModify(null);
					loadLoanStatus();
				}

				@Override
				public void onSuccess(PopupDictionaryResp result) {
					LastingSharedPref.getInstance().setYijianOrModify(null);
					if (result != null) {
						PopupDictionaryRespItem data = result.getData();
						if (data != null) {
							displayProductGateway = data.isDisplayProductGateway();
							if (displayProductGateway) {
								productGatewayIcon.setVisibility(View.VISIBLE);
							} else {
								productGatewayIcon.setVisibility(View.GONE);
							}
						}
					}
					loadLoanStatus();
				}
			});
		} else {
			dismissProgress();
		}
	}

	/**
	 * Two-button dialog: the first button only dismisses it; the second dismisses it and opens
	 * IdCardRecheckActivity. It is reached from handleLoanStatus and from onImmediateLoanClick for
	 * SUPPLEMENTARY.
	 */
	public void showIdentityRecheckDialog() {
		ToolUtils.showConfirmDialog(getActivity(), "您的身份验证审核未通过，建议您重新补充身份信息，即可继续申请。",
				"身份重验", "取消", new DialogNoDoubleClickListener() {
					@Override
					public void handleClick(DialogInterface dialogInterface, int id) {
						dialogInterface.dismiss();
					}
				}, "补充信息", new DialogNoDoubleClickListener() {
					@Override
					public void handleClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						Intent intent = new Intent(mainActivity, IdCardRecheckActivity.class);
						startActivity(intent);
					}
				});
	}

	/**
	 * Sends a click statistic only while displayProductGateway is true, so taps made before the
	 * popup dictionary response arrives are not counted. The response is ignored.
	 */
	final void sendGatewayClick(String buttonTag) {
		if (displayProductGateway) {
			SSRestService.getInstance().sendClickStatistics(buttonTag, new SSRestService.SSCallback<BaseResp>() {
				@Override
				public void onSuccess(BaseResp result) {
				}
				@Override
				public void onError(ErrKind kind, int errCode) {
				}
			});
		}
	}

	/**
	 * Same request as sendGatewayClick without the gateway condition; it is used for the CREATED
	 * audit state.
	 */
	private void sendAuditClick(String tag) {
		SSRestService.getInstance().sendClickStatistics(tag, new SSRestService.SSCallback<BaseResp>(){
			@Override
			public void onSuccess(BaseResp result) {

			}

			@Override
			public void onError(ErrKind kind, int errCode) {

			}
		});
	}

	/**
	 * Opens the audit result page with target "20" and finishes the host activity, which ends this
	 * fragment as well.
	 */
	final void openAuditResultPage() {
		Intent intent = new Intent();
		intent.setClass(mainActivity, AuditResultPageActivity.class);
		intent.putExtra("target_page_key", "20");
		mainActivity.startActivity(intent);
		mainActivity.finish();
	}

	/**
	 * Requests the filter list for "20". The audit result page opens when displaySwitch comes back
	 * true, and also when the result or its data is null or the request fails; only a response
	 * with displaySwitch false keeps the user on this page.
	 */
	private void loadFilterList() {
		FilterListReq req = new FilterListReq("20");
		SSRestService.getInstance().getFilterList(req, new SSRestService.SSCallback<FilterListResp>() {
			@Override
			public void onSuccess(FilterListResp result) {
				if (result != null) {
					FilterListRespItem data = result.getData();
					if (data != null) {
						displaySwitch = data.isDisplaySwitch();
						if (displaySwitch) {
							openAuditResultPage();
						}
					}else {
						openAuditResultPage();
					}
				} else {
					openAuditResultPage();
				}
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				openAuditResultPage();
			}
		});
	}
}
