/*
 * Shows a loan's due repayment and lets the user pay it by WeChat or by bank card. Each resume
 * fetches the repayment info and then the bound card, and together these set which payment options
 * appear and which one starts selected. Fields such as weixinSelected, payWay, totalAmountValue,
 * bankName and cardLastFour are shared state: the load callbacks fill them, and onPayClicked and
 * submitRepayment read them later. The WeChat path submits at once and passes the returned token
 * to the pay plugin, while the card path asks for confirmation first and closes the screen on
 * success.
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
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.DaoQiHuanKuanInfoResp;
import com.altabex.bhqb.models.DaoQiHuanKuanResp;
import com.altabex.bhqb.models.DaoQiHuanKuanRespItem;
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

/**
 * 正常还款
 */
public class CommonPaymentActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate: EXT_LAND_ID holds the loan id and EXT_LAND_FROM holds
     * where the screen was opened from, as LAND_FROM_MAIN or LAND_FROM_MY_ACCOUNT.
     */
    public static final String EXT_LAND_ID = "ext_land_id";
    public static final String EXT_LAND_FROM = "ext_land_from";
    public static final int LAND_FROM_MAIN = 0;
    public static final int LAND_FROM_MY_ACCOUNT = 1;
    private static final String TAG = CommonPaymentActivity.class.getSimpleName();
    /**
     * The two payWay values sent to repayDue; priorityWay from the server is compared against
     * PAY_WAY_WEIXIN.
     */
    public static final String PAY_WAY_WEIXIN = "WEIXIN";
    public static final String PAY_WAY_YEEPAY = "YEEPAY";
    TextView loanNoText, principalText, dueDateText, fastTrackFeeText, totalAmountText, payGalleryFeeText, bankCardText;
    LinearLayout refundInfoLayout;
    TextView confirmButton;
    private TextView repayButton;
    private RelativeLayout bankOptionLayout, weixinOptionLayout;
    private ImageView weixinCheck, bankCheck;
    ImageView bankIcon;
    View dividerView;
    private LinearLayout emptyLayout, contentLayout;
    /**
     * Filled by loadRepayInfo, except bankName and cardLastFour, which loadBankCard fills; the
     * card fields go into the card-payment confirmation text.
     */
    String principal, dueDate, fastTrackFee, payGalleryFee, loanNo, status, bankName, cardLastFour;

    int sourceFrom = 0;
    /**
     * Stays "" when the extra is missing or empty, and is still sent as-is to both loan requests.
     */
    private String loanId = "";
    String totalAmountValue = "";
    boolean showWeixin = true;
    /**
     * -1 means no icon was found for the bank name, so the layout's default image is kept.
     */
    int bankIconResId = -1;
    /**
     * Overwritten in onPayClicked just before each submission, so its initial value is never sent.
     */
    private String payWay = PAY_WAY_WEIXIN;
    /**
     * weixinSelected picks the payment path in onPayClicked and submitRepayment; priorityWeixin
     * only decides which check icon starts marked.
     */
    boolean weixinSelected = true, cardPayEnabled = true, priorityWeixin = true;

    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.E);
        // The back arrow simply finishes; nothing is sent back to the caller.
        new TitleBarBuilder(this)
                .setTitle("正常还款", null)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        Intent intent = getIntent();
        if (intent != null) {
            // An empty extra is ignored so loanId keeps its "" default rather than becoming null.
            if (!TextUtils.isEmpty(intent.getStringExtra(EXT_LAND_ID))) {
                loanId = intent.getStringExtra(EXT_LAND_ID);
            }
            // Defaults to LAND_FROM_MAIN. The value is passed on to ConfirmRefundActivity and
            // WXPayEntryActivity.
            sourceFrom = intent.getIntExtra(EXT_LAND_FROM, LAND_FROM_MAIN);
        }
        // Views are looked up after setContentView so findViewById can find them, and before
        // onResume triggers the first load that writes into them.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("正常还款");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "paybackNormal");
        // Reloads on every resume, so coming back from a payment or H5 screen shows the current
        // status.
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("正常还款");
        MobclickAgent.onPause(this);
    }

    private void refreshData() {
        loadRepayInfo();
    }

    /**
     * Opens a progress dialog that this method does not close on success; loadBankCard's callbacks
     * close it. Only the error path closes it here.
     */
    final void loadRepayInfo() {
        showProgress(false);
        SSRestService.getInstance().getDueRepayInfo(loanId, new SSRestService.SSCallback<DaoQiHuanKuanInfoResp>() {
            @Override
            public void onSuccess(DaoQiHuanKuanInfoResp response) {
                // Started before the response is checked, so the card request and its progress
                // dismissal happen even for a null or unsuccessful response.
                loadBankCard();
                if (response != null) {
                    if (response.isSuccess()) {
                        showContentState();
                        principal = response.getData().getPrincipal();
                        dueDate = response.getData().getDueDate();
                        fastTrackFee = response.getData().getFastTrackFee();
                        totalAmountValue = response.getData().getTotalAmount();
                        payGalleryFee = response.getData().getPayGalleryFee();
                        loanNo = response.getData().getLoanNo();
                        status = response.getData().getStatus();
                        showWeixin = response.getData().isWeixinPay();
                        cardPayEnabled = response.getData().isCardPayFlag();
                        // Sets the default choice. For example, "WEIXIN" gives true, "YEEPAY"
                        // gives false, and an empty value also gives false, which means card.
                        String priorityWay = response.getData().getPriorityWay();
                        if (!TextUtils.isEmpty(priorityWay)) {
                            priorityWeixin = priorityWay.equals(PAY_WAY_WEIXIN);
                            weixinSelected = priorityWeixin;
                        } else {
                            priorityWeixin = false;
                            weixinSelected = false;
                        }

                        loanNoText.setText(loanNo);
                        principalText.setText(getString(R.string.fT, principal));
                        dueDateText.setText(dueDate);
                        fastTrackFeeText.setText(getString(R.string.fT, fastTrackFee));
                        totalAmountText.setText(getString(R.string.fT, totalAmountValue));
                        payGalleryFeeText.setText(getString(R.string.fT, payGalleryFee));
                        if (showWeixin) {
                            showWeixinOption();
                        } else {
                            hideWeixinOption();
                        }
                        if (cardPayEnabled) {
                            showBankOption();
                        } else {
                            hideBankOption();
                        }
                        // With no payment option, the confirm button is hidden again even though
                        // showContentState just made it visible.
                        if (!showWeixin && !cardPayEnabled) {
                            refundInfoLayout.setVisibility(View.GONE);
                            confirmButton.setVisibility(View.GONE);
                        } else {
                            refundInfoLayout.setVisibility(View.VISIBLE);
                            confirmButton.setVisibility(View.VISIBLE);
                        }

                        // The divider between the two options is hidden when only WeChat is shown;
                        // this method does not make it visible again.
                        if (showWeixin && !cardPayEnabled) {
                            dividerView.setVisibility(View.GONE);
                        }
                        // Only the "已申请" (already applied) status changes anything: the button
                        // gets that label and another background and stops taking clicks. The
                        // other two status branches leave the button as it is.
                        if (status.equals(getString(R.string.cQ))) {

                        } else if (status.equals(getString(R.string.dt))) {//已申请
                            confirmButton.setText("已申请");
                            confirmButton.setBackgroundResource(R.color.aW);
                            confirmButton.setClickable(false);
                        } else if (status.equals(getString(R.string.bo))) {


                        }

                    }
                } else {
                    // Only a null response switches to the empty view; a non-null unsuccessful
                    // response leaves the screen as it was.
                    showEmptyState();
                }
            }

            @Override
            public void onError(ErrKind kind, int errCode) {
                // Progress must be dismissed here because loadBankCard, which normally closes it,
                // is not reached on this path.
                dismissProgress();
                showEmptyState();
            }
        });
    }

    /**
     * Also hides the confirm button, so a user cannot pay from the empty view.
     */
    final void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }


    final void showContentState() {
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views that the load callbacks and click handlers use and wires the two buttons; it
     * must finish before any callback runs.
     */
    private void initViews() {
        loanNoText = (TextView) findViewById(R.id.iv);
        principalText = (TextView) findViewById(R.id.ax);
        dueDateText = (TextView) findViewById(R.id.fA);
        fastTrackFeeText = (TextView) findViewById(R.id.jy);
        totalAmountText = (TextView) findViewById(R.id.mS);
        payGalleryFeeText = (TextView) findViewById(R.id.iD);

        contentLayout = (LinearLayout) findViewById(R.id.gB);
        emptyLayout = (LinearLayout) findViewById(R.id.bN);
        weixinOptionLayout = (RelativeLayout) findViewById(R.id.jZ);
        bankIcon = (ImageView) findViewById(R.id.eL);
        weixinCheck = (ImageView) findViewById(R.id.fu);
        bankCheck = (ImageView) findViewById(R.id.eM);
        confirmButton = (TextView) findViewById(R.id.aS);
        repayButton = (TextView) findViewById(R.id.dM);
        bankCardText = (TextView) findViewById(R.id.af);

        // Opens the H5 repayment page in CommonH5Activity with its page key and title; this is
        // separate from the in-app payment flow.
        repayButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View view) {
                MobclickAgent.onEvent(CommonPaymentActivity.this, "account_iWantToRepay");
                Intent intent = new Intent(CommonPaymentActivity.this, CommonH5Activity.class);
                intent.putExtra("ext_key_from", CommonH5Activity.PAGE_REPAYMENT);
                intent.putExtra("title", "我要还款");
                CommonPaymentActivity.this.startActivity(intent);
            }
        });

        confirmButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View view) {
                onPayClicked();
            }
        });
        // Looked up after the listeners are set, but still within onCreate, so they exist before
        // loadRepayInfo's callback shows or hides them.
        bankOptionLayout = (RelativeLayout) findViewById(R.id.jA);
        refundInfoLayout = (LinearLayout) findViewById(R.id.iE);
        dividerView = findViewById(R.id.hb);
    }

    public void confirm(View v) {
        openConfirmRefund();
    }

    public void initLivenessLicense() {

    }

    /**
     * Hands the loan to ConfirmRefundActivity. totalAmountValue is still "" if the repayment info
     * has not loaded successfully, and showWeixin is still the default true.
     */
    public void openConfirmRefund() {
        Intent intent = new Intent(this, ConfirmRefundActivity.class);
        intent.putExtra("ext_key_from", ConfirmRefundActivity.SOURCE_PAYBACK_NORMAL);
        intent.putExtra("ext_key_loan_id", loanId);
        intent.putExtra("ext_key_loan_money", totalAmountValue);
        intent.putExtra("ext_key_show_weixin", showWeixin);
        intent.putExtra("ext_land_from_from", sourceFrom);
        startActivity(intent);
    }

    /**
     * Called only from loadRepayInfo's success callback, and both of its callbacks close the
     * progress dialog opened there. A failed or empty response leaves the card text and icon
     * unchanged.
     */
    final void loadBankCard() {
        SSRestService.getInstance().getMyCardInfo(new SSRestService.SSCallback<MyCardInfoResp>() {
            @Override
            public void onSuccess(MyCardInfoResp response) {
                dismissProgress();
                if (response != null) {
                    if (response.isSuccess()) {

                        MyCardInfoRespItem data = response.getData();
                        if (data != null) {
                            cardLastFour = data.getAccountNumberLastFour();
                            bankName = data.getBankName();
                            // Warns only when both the name and the last four digits are empty; if
                            // just one is present, the formatted text still shows the other.
                            if (TextUtils.isEmpty(bankName) && TextUtils.isEmpty(cardLastFour)) {
                                ToastUtil.showToast(CommonPaymentActivity.this, "暂无绑定的银行卡！");
                            } else {
                                bankCardText.setText(BhqbApp.getInstance().getString(R.string.ak, bankName, cardLastFour));
                                // Only the first entry of the returned array is used, as the icon
                                // resource.
                                int[] resIds = Constants.BankCode.bankIconsByName(bankName);
                                bankIconResId = resIds[0];
                                if (bankIconResId != -1) {
                                    bankIcon.setImageResource(bankIconResId);
                                }
                            }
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
     * The fK image marks the chosen option and fJ the unchosen one, as in the two click handlers
     * below.
     */
    final void showWeixinOption() {
        weixinOptionLayout.setVisibility(View.VISIBLE);
        if (priorityWeixin) {
            weixinCheck.setImageResource(R.drawable.fK);
        } else {
            weixinCheck.setImageResource(R.drawable.fJ);
        }
    }

    /**
     * Without WeChat, only the card path can be taken when confirm is pressed.
     */
    final void hideWeixinOption() {
        weixinSelected = false;
        weixinOptionLayout.setVisibility(View.GONE);
    }

    /**
     * Mirrors showWeixinOption, so exactly one of the two check icons starts marked.
     */
    final void showBankOption() {
        bankOptionLayout.setVisibility(View.VISIBLE);
        if (priorityWeixin) {
            bankCheck.setImageResource(R.drawable.fJ);
        } else {
            bankCheck.setImageResource(R.drawable.fK);
        }
    }

    /**
     * Selecting WeChat, when it is offered, keeps a hidden bank card option from being used for
     * payment.
     */
    final void hideBankOption() {
        weixinSelected = showWeixin;
        bankOptionLayout.setVisibility(View.GONE);
    }

    /**
     * Switches the selection and swaps both icons; the next confirm press then sends WEIXIN.
     */
    public void onCommonPaymentWeiXinClick(View v) {
        MobclickAgent.onEvent(this, "paybackNormal_weixin");
        weixinSelected = true;
        weixinCheck.setImageResource(R.drawable.fK);
        bankCheck.setImageResource(R.drawable.fJ);
    }

    /**
     * Switches the selection to the card and swaps both icons; the next confirm press then shows
     * the card confirmation dialog.
     */
    public void onCommonPaymentBankClick(View v) {
        MobclickAgent.onEvent(this, "paybackNormal_bankcard");
        weixinSelected = false;
        weixinCheck.setImageResource(R.drawable.fJ);
        bankCheck.setImageResource(R.drawable.fK);
    }

    /**
     * Card payment asks for confirmation first, with a message naming the card's last four digits,
     * the bank and the total due. WeChat submits at once. In both paths progress is shown before
     * submitRepayment, which relies on it being open.
     */
    final void onPayClicked() {
        if (!weixinSelected) {
            payWay = PAY_WAY_YEEPAY;
            ToolUtils.showPrepaymentDialog(this, "请确保您尾号为" + cardLastFour + "的" + bankName + "银行卡中有" + "大于" + totalAmountValue + "元钱，避免还款失败产生逾期",
                    "还款确认", "确定", new DialogNoDoubleClickListener() {
                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            showProgress(false);
                            MobclickAgent.onEvent(CommonPaymentActivity.this, "paybackNormalBtn_bankcard");
                            // Progress is shown before the request and closed in the request
                            // callbacks; the dialog is dismissed right after the call.
                            submitRepayment();
                            dialog.dismiss();
                        }
                    }, "取消", new DialogNoDoubleClickListener() {
                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            showProgress(false);
            payWay = PAY_WAY_WEIXIN;
            MobclickAgent.onEvent(this, "paybackNormalBtn_weixin");
            submitRepayment();
        }
    }

    /**
     * Relies on the caller having set payWay and shown progress, and closes that progress in both
     * callbacks. It reads weixinSelected again when the reply arrives, so a change made while
     * waiting affects which branch runs.
     */
    public void submitRepayment() {

        SSRestService.getInstance().repayDue(loanId, payWay, new SSRestService.SSCallback<DaoQiHuanKuanResp>() {
            @Override
            public void onSuccess(DaoQiHuanKuanResp response) {
                dismissProgress();
                if (response != null) {
                    if (response.isSuccess()) {
                        // On WeChat success, payment starts only if a token came back; with no
                        // token, nothing happens after progress is closed.
                        if (weixinSelected) {
                            MobclickAgent.onEvent(CommonPaymentActivity.this, "paybackNormalBtn_weixin_on");
                            DaoQiHuanKuanRespItem respData = response.getData();
                            String tokenId = respData != null ? respData.getTokenId() : null;

                            if (respData != null && !TextUtils.isEmpty(tokenId)) {
                                // These static fields are set before the plugin starts so
                                // WXPayEntryActivity knows which flow and entry screen the payment
                                // came from.
                                WXPayEntryActivity.payFrom = ConfirmRefundActivity.SOURCE_PAYBACK_NORMAL;
                                WXPayEntryActivity.landFrom = sourceFrom;
                                launchWeixinPay(tokenId);
                            }
                        } else {
                            MobclickAgent.onEvent(CommonPaymentActivity.this, "paybackNormalBtn_bankcard_on");
                            // Card repayment is handled by the server once accepted, so the screen
                            // just closes.
                            finish();
                        }

                    } else {
                        // A failed card submission reloads the repayment info so the status and
                        // button state are current; a failed WeChat submission only closes the
                        // progress.
                        if (!weixinSelected) {
                            loadRepayInfo();
                        }
                    }
                } else {
                    if (!weixinSelected) {
                        loadRepayInfo();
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
     * Builds the plugin request from the server token, the trade type in MainApplication.j and the
     * app id string resource, then PayPlugin.b starts the WeChat payment from this activity.
     */
    final void launchWeixinPay(String tokenId) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        msg.setTradeType(MainApplication.j);
        msg.setAppId(getString(R.string.fG));
        PayPlugin.b(this, msg);
    }
}
