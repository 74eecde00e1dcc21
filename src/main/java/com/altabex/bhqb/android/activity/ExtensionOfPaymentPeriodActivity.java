/*
 * Shows the terms for extending a loan's repayment period and sends the extension request, paid
 * either by Weixin or by the bound bank card. Each onResume picks the loan id from cached loan
 * status, using cached account info only when no loan status is cached, then calls loadData.
 * loadData fetches the bound card and, if no loan id is known, the loan status before the defer
 * info. The defer info fills the fee fields, chooses which payment options show and which starts
 * selected, and sets the extend button's state. Pressing extend runs submitPayment and then
 * requestExtension, which either passes a returned token to startWeixinPay or, for card payment,
 * reloads the card and defer info.
 */
package com.altabex.bhqb.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.DeferAskResp;
import com.altabex.bhqb.models.DeferAskRespItem;
import com.altabex.bhqb.models.DeferInfoResp;
import com.altabex.bhqb.models.LoanStatusNewResp;
import com.altabex.bhqb.models.LoanStatusRespNewItem;
import com.altabex.bhqb.models.MyAccountRespItem;
import com.altabex.bhqb.models.MyCardInfoResp;
import com.altabex.bhqb.models.MyCardInfoRespItem;
import com.altabex.bhqb.utils.Constants;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToastUtil;
import com.altabex.bhqb.utils.ToolUtils;
import com.altabex.bhqb.view.DialogNoDoubleClickListener;
import com.altabex.bhqb.view.NoDoubleClickListener;
import com.altabex.bhqb.wxapi.WXPayEntryActivity;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.umeng.analytics.MobclickAgent;

public class ExtensionOfPaymentPeriodActivity extends BaseActivity {
    private static final String TAG = ExtensionOfPaymentPeriodActivity.class
            .getSimpleName();
    public static  final String EXT_LAND_ID_KEY = "ext_land_id";
    public static final String EXT_LAND_DUE_DATE_KEY = "ext_land_due_date";
    String paidOffPrincipal;
    String dueDate;
    String payGalleryFee;
    String fastTrackFee;
    String totalAmount;
    String extendPayGalleryFee;
    String extendFastTrackFee;
    /**
     * Starts empty so that the confirmation dialog and the ConfirmRefundActivity extra get a
     * non-null string even before defer info has loaded.
     */
    String extendFinanceFeeAmount = "";
    String extendFee;
    String payDate;
    String extendStatus;
    String errCode;
    String lateFee;
    String lateDays;
    /**
     * An empty id means the loan is not yet known; loadData then asks for the loan status before
     * it asks for defer info.
     */
    String loanId = "";
    String loanNo = "";
    String promptMessage;
    /**
     * -1 means no icon; loadBankCard sets the image only when the lookup returns another value.
     */
    int bankIconRes = -1;
    String bankName;
    String accountNumberLastFour;
    private String refundDate = "";
    private TextView headerView;
    private TextView footerView;
    TextView loanNoView;
    TextView principalView;
    TextView dueDateView;
    TextView payGalleryFeeView;
    TextView fastTrackFeeView;
    TextView totalAmountView;
    private TextView promptView;
    TextView payDateView;
    private TextView tipView;
    private TextView remainingView;
    private TextView repayButton;
    TextView extendButton;
    TextView bankCardView;
    ImageView bankIconView;
    TextView extendFeeView;
    private LinearLayout contentLayout;
    private LinearLayout errorLayout;
    LinearLayout extendSectionLayout;
    View bottomDivider;
    private RelativeLayout weixinOptionLayout;
    private RelativeLayout bankOptionLayout;
    private ImageView weixinCheckView;
    private ImageView bankCheckView;
    /**
     * These two values are the payWay sent to deferAsk; the server's priorityWay is compared with
     * PAY_WAY_WEIXIN.
     */
    public static final String PAY_WAY_WEIXIN = "WEIXIN";
    public static final String PAY_WAY_YEEPAY = "YEEPAY";
    private String payWay = PAY_WAY_WEIXIN;
    /**
     * The user's current choice: submitPayment reads it to pick the flow, and requestExtension
     * reads it again inside its callback to pick how to handle the response.
     */
    boolean weixinSelected = true;
    /**
     * Whether card and Weixin payment are offered, as reported by defer info; both default to true
     * until a response arrives.
     */
    boolean cardPayFlag = true;
    /**
     * Set from the server's priorityWay and used only to choose which option's icon shows as
     * chosen when the options are first displayed.
     */
    boolean priorityWeixin = true;
    boolean weixinPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.H);
        // The left title-bar button closes this screen.
        new TitleBarBuilder(this).setTitle(
                "延长借款期限", null
                ).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("延期");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "extension");
        // Both objects come from LastingSharedPref, so onResume uses whatever was last cached and
        // does not wait on the network.
        LoanStatusRespNewItem loanStatus = LastingSharedPref.getInstance().getLoanStatusRespNewItem(LoanStatusRespNewItem.class);
        MyAccountRespItem myAccountInfo = LastingSharedPref.getInstance().getAccountInfoItem(MyAccountRespItem.class);
        // A cached loan status takes precedence even when its loan id is empty; in that case
        // loanId keeps its previous value and account info is not consulted.
        if (loanStatus != null) {
            if (!TextUtils.isEmpty(loanStatus.getLoanId())) {
                loanId = loanStatus.getLoanId();
            }
        } else {
            if (myAccountInfo != null) {
                if (!TextUtils.isEmpty(myAccountInfo.getLoanId())) {
                    loanId = myAccountInfo.getLoanId();
                }
            }
        }
        if (loanStatus != null) {
            if (!TextUtils.isEmpty(loanStatus.getRefundDate())) {
                refundDate = loanStatus.getRefundDate();
            }
        } else {
            if (myAccountInfo != null) {
                if (!TextUtils.isEmpty(myAccountInfo.getDueDate())) {
                    refundDate = myAccountInfo.getDueDate();
                }
            }
        }
        // Runs on every resume, so returning from the repayment or payment screens refetches the
        // card and defer info.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("延期");
        MobclickAgent.onPause(this);
    }

    /**
     * Binds the views and wires the repay and extend buttons; it must run before onResume, because
     * the load callbacks write straight into these views.
     */
    private void initViews() {
        extendButton = findViewById(R.id.aS);
        loanNoView = findViewById(R.id.iv);
        principalView = findViewById(R.id.ax);
        dueDateView = findViewById(R.id.fA);
        payGalleryFeeView = findViewById(R.id.iF);
        fastTrackFeeView = findViewById(R.id.jy);
        totalAmountView = findViewById(R.id.mS);
        tipView = findViewById(R.id.bY);
        remainingView = findViewById(R.id.bW);
        promptView = findViewById(R.id.qD);
        payDateView = findViewById(R.id.iB);
        contentLayout = findViewById(R.id.gB);
        errorLayout = findViewById(R.id.bN);
        extendFeeView = findViewById(R.id.qD);
        weixinOptionLayout = findViewById(R.id.jZ);
        bankIconView = (ImageView) findViewById(R.id.eL);
        weixinCheckView = (ImageView) findViewById(R.id.fu);
        bankCheckView = (ImageView) findViewById(R.id.eM);
        extendButton = findViewById(R.id.aS);
        repayButton = findViewById(R.id.dM);
        bankCardView = findViewById(R.id.af);
        // Opens the in-app web page in repayment mode, with the title passed as an extra.
        repayButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                MobclickAgent.onEvent(ExtensionOfPaymentPeriodActivity.this, "account_iWantToRepay");
                Intent intent = new Intent(ExtensionOfPaymentPeriodActivity.this, CommonH5Activity.class);
                intent.putExtra("ext_key_from", CommonH5Activity.PAGE_REPAYMENT);
                intent.putExtra("title", "我要还款");
                startActivity(intent);
            }
        });
        // The extend button never calls the server directly; submitPayment first decides on card
        // or Weixin and may ask for confirmation.
        extendButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                submitPayment();
            }
        });
        bankOptionLayout = findViewById(R.id.jA);
        extendSectionLayout = findViewById(R.id.iE);
        bottomDivider = findViewById(R.id.hb);
    }

    /**
     * Also hides the extend button, so no extension can be requested while defer info is
     * unavailable.
     */
    final void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        extendButton.setVisibility(View.GONE);
    }

    final void showContent() {
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        extendButton.setVisibility(View.VISIBLE);
    }

    /**
     * The card fetch runs in parallel and never touches the progress indicator; only the
     * defer-info chain shows and dismisses it.
     */
    private void loadData() {
        loadBankCard();
        if (TextUtils.isEmpty(loanId)) {
            loadLoanStatus();
        } else {
            showProgress(false);
            loadDeferInfo();
        }
    }

    /**
     * Every exit from both callbacks dismisses the progress indicator, which covers callers such
     * as loadLoanStatus and requestExtension that leave it showing.
     */
    final void loadDeferInfo() {
        SSRestService.getInstance().getDeferInfo(loanId, new SSRestService.SSCallback<DeferInfoResp>() {
            @Override
            public void onSuccess(DeferInfoResp response) {
                dismissProgress();
                if (response != null) {
                    if (response.isSuccess()) {
                        showContent();
                        paidOffPrincipal = response.getData().getPaidOffPrincipal();
                        dueDate = response.getData().getDueDate();
                        payGalleryFee = response.getData().getPayGalleryFee();
                        fastTrackFee = response.getData().getFastTrackFee();
                        totalAmount = response.getData().getTotalAmount();
                        extendFee = response.getData().getExtendFee();
                        payDate = response.getData().getPayDate();
                        extendPayGalleryFee = response.getData().getExtendPayGalleryFee();
                        extendFastTrackFee = response.getData().getExtendFastTrackFee();
                        extendStatus = response.getData().getExtendStatus();
                        loanNo = response.getData().getLoanNo();
                        errCode = response.getErrCode();
                        lateFee = response.getData().getLateFee();
                        lateDays = response.getData().getLateDays();
                        extendFinanceFeeAmount = response.getData().getExtendFinanceFeeAmount();
                        promptMessage = response.getData().getPromptMessage();
                        weixinPay = response.getData().isWeixinPay();
                        cardPayFlag = response.getData().isCardPayFlag();
                        // Example: "WEIXIN" gives priorityWeixin and weixinSelected true, "YEEPAY"
                        // gives both false, and an empty or missing value also gives both false.
                        String priorityWay = response.getData().getPriorityWay();
                        if (!TextUtils.isEmpty(priorityWay)) {
                            priorityWeixin = priorityWay.equals(PAY_WAY_WEIXIN);
                            weixinSelected = priorityWeixin;
                        } else {
                            priorityWeixin = false;
                            weixinSelected = false;
                        }
                        // Order matters: hideWeixinOption forces weixinSelected false, and the
                        // later hideBankOption resets it to weixinPay. With Weixin offered, the
                        // card not offered and priority "YEEPAY", weixinSelected ends up true.
                        if (weixinPay) {
                            showWeixinOption();
                        } else {
                            hideWeixinOption();
                        }
                        if (cardPayFlag) {
                            showBankOption();
                        } else {
                            hideBankOption();
                        }
                        // With neither way offered, the extend section and button are hidden,
                        // although showContent has just made the button visible.
                        if ((!weixinPay) && (!cardPayFlag)) {
                            extendSectionLayout.setVisibility(View.GONE);
                            extendButton.setVisibility(View.GONE);
                        } else {
                            extendSectionLayout.setVisibility(View.VISIBLE);
                            extendButton.setVisibility(View.VISIBLE);
                        }
                        // Only this case hides the divider; no branch here makes it visible again.
                        if (weixinPay && (!cardPayFlag)) {
                            bottomDivider.setVisibility(View.GONE);
                        }
                        payDateView.setText(payDate);
                        loanNoView.setText(loanNo);
                        // Every amount is formatted through the same string resource, which takes
                        // one argument.
                        principalView.setText(getString(R.string.fT, paidOffPrincipal));
                        dueDateView.setText(dueDate);
                        payGalleryFeeView.setText(getString(R.string.fT, payGalleryFee));
                        fastTrackFeeView.setText(getString(R.string.fT, fastTrackFee));
                        totalAmountView.setText(getString(R.string.fT, totalAmount));
                        extendFeeView.setText(getString(R.string.fT, extendFinanceFeeAmount));
                        if (!TextUtils.isEmpty(promptMessage)) {
                        }
                        // The status is compared with string resources. Two of them disable the
                        // button and relabel it as succeeded or already applied. Any other status
                        // leaves the button as showContent left it.
                        if (!extendStatus.equals(getString(R.string.cQ))) {
                            if (extendStatus.equals(getString(R.string.dZ))) {
                                extendButton.setText("申请成功");
                                extendButton.setBackgroundResource(R.color.aW);
                                extendButton.setClickable(false);
                            } else if (extendStatus.equals(getString(R.string.bo))) {
                            } else if (extendStatus.equals(getString(R.string.dt))) {
                                extendButton.setText("已申请");
                                extendButton.setBackgroundResource(R.color.aW);
                                extendButton.setClickable(false);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(promptMessage)) {
                        }
                        // A failed response with error code W10013 keeps the current layout,
                        // disables the button and labels it already extended. Any other failure
                        // shows the error layout.
                        errCode = response.getErrCode();
                        if (!TextUtils.isEmpty(errCode)) {
                            if (errCode.equals("W10013")) {
                                extendButton.setText("已延期");
                                extendButton.setBackgroundResource(R.color.aW);
                                extendButton.setClickable(false);
                            } else {
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }
                } else {
                    // A null response is treated like any other failure and switches to the error
                    // layout.
                    showError();
                }
            }

            @Override
            public void onError(ErrKind kind, int code) {
                dismissProgress();
                showError();
            }
        });
    }

    /**
     * The progress indicator shown here stays up across into loadDeferInfo, which dismisses it.
     * Failure paths only dismiss it and leave the layout unchanged.
     */
    private void loadLoanStatus() {
        showProgress(false);
        SSRestService.getInstance().getLoanStatus(new SSRestService.SSCallback<LoanStatusNewResp>() {
            @Override
            public void onSuccess(LoanStatusNewResp response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        LoanStatusRespNewItem loanStatusRespNewItem = response.getData();
                        if (loanStatusRespNewItem != null) {
                            // Overwrites any earlier loanId with the server's value before defer
                            // info is requested for it.
                            loanId = loanStatusRespNewItem.getLoanId();
                            loadDeferInfo();
                        } else {
                            dismissProgress();
                        }
                    } else {
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onError(ErrKind kind, int code) {
                dismissProgress();
            }
        });
    }

    /**
     * Takes a View, the signature of a click handler, and only forwards to openConfirmRefund.
     */
    public void confirm(View vw) {
        openConfirmRefund();
    }


    /**
     * Passes the loan id, the extension fee as the amount and whether Weixin is offered, tagged
     * with the extension source so the target screen knows the request comes from here.
     */
    public void openConfirmRefund() {
        Intent intent = new Intent(this, ConfirmRefundActivity.class);
        intent.putExtra("ext_key_from", ConfirmRefundActivity.SOURCE_EXTENSION);
        intent.putExtra("ext_key_loan_id", loanId);
        intent.putExtra("ext_key_loan_money", extendFinanceFeeAmount);
        intent.putExtra("ext_key_show_weixin", weixinPay);
        startActivity(intent);
    }

    /**
     * Failures are silent: errors and unsuccessful or empty responses leave the card text and icon
     * unchanged.
     */
    final void loadBankCard() {
        SSRestService.getInstance().getMyCardInfo(new SSRestService.SSCallback<MyCardInfoResp>() {
            @Override
            public void onSuccess(MyCardInfoResp response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        MyCardInfoRespItem dataBean = response.getData();
                        if (dataBean != null) {
                            accountNumberLastFour = dataBean.getAccountNumberLastFour();
                            bankName = dataBean.getBankName();
                            // The toast appears only when both the bank name and the last four
                            // digits are empty. If just one is present, the card line is still
                            // formatted with both.
                            if (TextUtils.isEmpty(bankName) && TextUtils.isEmpty(accountNumberLastFour)) {
                                ToastUtil.showToast(ExtensionOfPaymentPeriodActivity.this, "暂无绑定的银行卡！");
                            } else {
                                bankCardView.setText(BhqbApp.getInstance().getString(R.string.ak, bankName, accountNumberLastFour));
                                // Only the first entry of the returned array is used as the icon
                                // resource.
                                int iconsRes[] = Constants.BankCode.bankIconsByName(bankName);
                                bankIconRes = iconsRes[0];
                                if (bankIconRes != -1) {
                                    bankIconView.setImageResource(bankIconRes);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ErrKind kind, int code) {
            }
        });
    }

    /**
     * The check icon follows priorityWeixin rather than weixinSelected. The click handlers below
     * use fK for the chosen option and fJ for the other.
     */
    final void showWeixinOption() {
        weixinOptionLayout.setVisibility(View.VISIBLE);
        if (priorityWeixin) {
            weixinCheckView.setImageResource(R.drawable.fK);
        } else {
            weixinCheckView.setImageResource(R.drawable.fJ);
        }
    }

    /**
     * Hiding Weixin also drops it as the selection, so submitPayment falls back to card payment.
     */
    final void hideWeixinOption() {
        weixinSelected = false;
        weixinOptionLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the card as chosen exactly when Weixin is not the priority, the mirror of
     * showWeixinOption.
     */
    final void showBankOption() {
        bankOptionLayout.setVisibility(View.VISIBLE);
        if (priorityWeixin) {
            bankCheckView.setImageResource(R.drawable.fJ);
        } else {
            bankCheckView.setImageResource(R.drawable.fK);
        }
    }

    /**
     * With the card hidden, the selection becomes Weixin if Weixin is offered, otherwise none;
     * submitPayment then treats it as card payment.
     */
    final void hideBankOption() {
        weixinSelected = weixinPay;
        bankOptionLayout.setVisibility(View.GONE);
    }

    /**
     * Updates the flag and swaps both icons, so only one option ever shows the chosen icon after a
     * tap.
     */
    public void onExtensionPaymentWeiXinClick(View view) {
        MobclickAgent.onEvent(this, "extension_weixin");
        weixinSelected = true;
        weixinCheckView.setImageResource(R.drawable.fK);
        bankCheckView.setImageResource(R.drawable.fJ);
    }

    public void onExtensionPaymentBankClick(View view) {
        MobclickAgent.onEvent(this, "extension_bankcard");
        weixinSelected = false;
        weixinCheckView.setImageResource(R.drawable.fJ);
        bankCheckView.setImageResource(R.drawable.fK);
    }

    /**
     * payWay is fixed here, before any request is sent. For card payment the request goes out only
     * after the user confirms a dialog that names the card's last four digits, the bank and the
     * fee amount.
     */
    final void submitPayment() {
        if (!weixinSelected) {
            payWay = PAY_WAY_YEEPAY;
            ToolUtils.showPrepaymentDialog(
                    ExtensionOfPaymentPeriodActivity.this,
                    "请确保您尾号为" + accountNumberLastFour + "的"
                            + bankName + "银行卡中有大于"
                            + extendFinanceFeeAmount + "元钱，避免还款失败产生逾期",
                    "还款确认", "确定",
                    new DialogNoDoubleClickListener() {

                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            // The progress indicator shown here is dismissed by requestExtension's
                            // callback, and the dialog closes after the request has started.
                            showProgress(false);
                            MobclickAgent.onEvent(ExtensionOfPaymentPeriodActivity.this, "extensionBtn_bankcard");
                            requestExtension();
                            dialog.dismiss();
                        }
                    }, "取消", new DialogNoDoubleClickListener() {

                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        } else {
            // Weixin payment needs no confirmation; progress is shown and the request goes out at
            // once.
            showProgress(false);
            payWay = PAY_WAY_WEIXIN;
            MobclickAgent.onEvent(this, "extensionBtn_weixin");
            requestExtension();
        }
    }

    /**
     * Sends the current loanId and payWay. Because the callback reads weixinSelected rather than
     * payWay, a selection changed while the request is in flight changes how the response is
     * handled.
     */
    final void requestExtension() {
        SSRestService.getInstance().deferAsk(
                loanId,
                payWay,
                new SSRestService.SSCallback<DeferAskResp>() {
                    @Override
                    public void onSuccess(DeferAskResp response) {
                        dismissProgress();
                        if (response != null) {
                            if (response.isSuccess()) {
                                // On Weixin success, payment continues only when the response
                                // carries a non-empty token; otherwise the progress is dismissed
                                // and nothing more happens.
                                if (weixinSelected) {
                                    MobclickAgent.onEvent(ExtensionOfPaymentPeriodActivity.this, "extensionBtn_weixin_on");
                                    DeferAskRespItem deferAskRespItem = response.getData();
                                    String tokenId = deferAskRespItem != null ? deferAskRespItem.getTokenId() : null;
                                    if (deferAskRespItem != null && !TextUtils.isEmpty(tokenId)) {
                                        // marks the payment result as belonging to an extension
                                        WXPayEntryActivity.payFrom = ConfirmRefundActivity.SOURCE_EXTENSION;
                                        startWeixinPay(tokenId);
                                    }
                                } else {
                                    MobclickAgent.onEvent(ExtensionOfPaymentPeriodActivity.this, "extensionBtn_bankcard_on");
                                    // After a card request, success or not, the card and defer
                                    // info are reloaded so the button reflects the new extension
                                    // status. loadDeferInfo dismisses the progress shown here.
                                    showProgress(false);
                                    loadBankCard();
                                    loadDeferInfo();
                                }
                            } else {
                                // A failed Weixin request only dismisses the progress; the screen
                                // keeps its current state.
                                if (!weixinSelected) {
                                    showProgress(false);
                                    loadBankCard();
                                    loadDeferInfo();
                                }
                            }
                        } else {
                            if (!weixinSelected) {
                                showProgress(false);
                                loadBankCard();
                                loadDeferInfo();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrKind kind, int code) {
                        // Network errors only dismiss the progress, for either payment way, with
                        // no reload or message.
                        dismissProgress();
                    }
                }
        );
    }

    /**
     * Builds a RequestMsg from the token returned by deferAsk, the trade type MainApplication.j
     * and an app id from a string resource, then passes it with this activity to PayPlugin.b.
     */
    final void startWeixinPay(String tokenId) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        msg.setTradeType(MainApplication.j);
        msg.setAppId(getString(R.string.fG));
        PayPlugin.b(this, msg);
    }
}
