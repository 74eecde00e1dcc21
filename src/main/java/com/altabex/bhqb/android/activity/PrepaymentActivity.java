/*
 * Runs the early-repayment screen: each onResume reads the loan id from the stored account info
 * and calls loadAdvanceInfo, whose success callback always starts loadCardInfo and then fills the
 * fee fields and payment options. The user picks WeChat or bank card, which sets weixinSelected.
 * The apply button runs submitPayment, which sets payType and calls requestRepayment. On success
 * the WeChat path hands the returned token to the payment plugin and the card path closes the
 * screen. loanId, totalAmount, bankName and accountLastFour are shared across these steps and are
 * only as current as the last successful load.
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
import com.altabex.bhqb.models.AdvanceInfoResp;
import com.altabex.bhqb.models.AdvancerRepamentResp;
import com.altabex.bhqb.models.AdvancerRepamentRespItem;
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

/**
 * 提前还款页
 */
public class PrepaymentActivity extends BaseActivity {
    /**
     * These values are sent as payType to repayAdvance. PAY_WEIXIN is also compared with
     * the server's priorityWay.
     */
    public static final String EXTRA_LAND_ID = "ext_land_id";
    public static final String PAY_WEIXIN = "WEIXIN";//微信支付
    public static final String PAY_YEEPAY = "YEEPAY";//银行卡支付

    private static final String TAG = PrepaymentActivity.class.getSimpleName();
    ImageView bankLogo;
    String bankName;
    String accountLastFour;
    TextView applyButton;//提交申请
    TextView loanNoText;//合同编号
    TextView principalText;
    TextView dueDateText;//还款日
    TextView fastTrackFeeText;//提前还款费用
    TextView totalAmountText;//还款总金额
    TextView payGalleryFeeText;
    TextView advanceFeeText;
    TextView bankCardText;
    /**
     * Raw strings copied from the advance-info response; they are shown through the string
     * formatter as returned, with no parsing or arithmetic.
     */
    String paidOffPrincipal;
    String dueDate;
    String loanNo;
    String fastTrackFee;
    String payGalleryFee;
    String advanceStatus;
    String advanceFee;
    private String loanId = ""; //借款id
    /**
     * Empty until the first successful load; also sent to ConfirmRefundActivity as the loan money
     * and built into the bank-card confirm dialog text.
     */
    String totalAmount = "";//还款总金额，用于提示
    /**
     * Server flag for offering WeChat; also passed to ConfirmRefundActivity so that page can show
     * or hide the same option.
     */
    boolean weixinPay = true; //是否微信支付 显示
    /**
     * Stays -1 when the bank name maps to no icon, and the logo is then left unchanged.
     */
    int bankIconRes = -1;  //银行卡资源id
    /**
     * Overwritten by submitPayment before each request, so its initial value only matters if
     * requestRepayment is called some other way.
     */
    private String payType = PAY_WEIXIN;//支付类型-微信PAY_WEIXIN或银行卡支付PAY_YEEPAY
    /**
     * Chooses the branch in both submitPayment and requestRepayment. It is set from priorityWay,
     * forced false by hideWeixinPay, and toggled by the two click handlers.
     */
    boolean weixinSelected = true; //微信是否被选中
    boolean cardPayFlag = true;//银行卡支付开关
    /**
     * Only decides which check icon each option starts with; later taps change weixinSelected, not
     * this.
     */
    boolean priorityWeixin = true;//优先支付方式是否为weixin

    private ImageView weixinCheck;
    private ImageView bankCheck;
    private TextView repayButton;
    private LinearLayout errorLayout;
    private LinearLayout contentLayout;
    private RelativeLayout weixinLayout; //微信支付布局
    private RelativeLayout bankCardLayout; //银行卡布局
    LinearLayout payMethodLayout;//支付方式布局
    View divider;//分割线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        new TitleBarBuilder(this).setTitle("提前还款", null)
                .setLeftClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Views are bound here, before onResume's first load writes into them.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提前还款");//统计页面
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "repaymentNow");

        // loanId is re-read on every resume; if there is no stored account or its loan id is
        // empty, the previous value is kept (initially "").
        MyAccountRespItem accountItem = LastingSharedPref.getInstance().getAccountInfoItem(MyAccountRespItem.class);
        if (null != accountItem && !TextUtils.isEmpty(accountItem.getLoanId())) {
            loanId = accountItem.getLoanId();
        }
        // Reloading on every resume also refreshes the status after returning from the payment or
        // H5 pages.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提前还款");
        MobclickAgent.onPause(this);
    }

    private void refresh() {
        loadAdvanceInfo();
    }

    /**
     * 提前还款基础信息
     */
    final void loadAdvanceInfo() {
        // The progress shown here is dismissed by loadCardInfo's callbacks, or by onError below
        // when the info request fails.
        showProgress(false);
        SSRestService.getInstance().getAdvanceInfo(loanId, new SSRestService.SSCallback<AdvanceInfoResp>() {
            @Override
            public void onSuccess(AdvanceInfoResp result) {
                // Called before the result is checked, so the card lookup and its progress
                // dismissal happen even for a null or unsuccessful response.
                loadCardInfo();
                if (result != null) {
                    if (result.isSuccess()) {
                        // Hides errorLayout and shows contentLayout plus the apply button. A null
                        // response calls showError, which does the reverse.
                        showContent();
                        paidOffPrincipal = result.getData().getPaidOffPrincipal();
                        dueDate = result.getData().getDueDate();
                        fastTrackFee = result.getData().getFastTrackFee();
                        totalAmount = result.getData().getTotalAmount();
                        payGalleryFee = result.getData().getPayGalleryFee();
                        advanceFee = result.getData().getAdvanceFee();
                        loanNo = result.getData().getLoanNo();
                        advanceStatus = result.getData().getAdvanceStatus();
                        weixinPay = result.getData().isWeixinPay();
                        cardPayFlag = result.getData().isCardPayFlag();
                        String priorityWay = result.getData().getPriorityWay();
                        // A non-empty priorityWay selects WeChat only if it equals "WEIXIN";
                        // "YEEPAY" or an empty value preselects the bank card.
                        if (!TextUtils.isEmpty(priorityWay)) {
                            priorityWeixin = priorityWay.equals(PAY_WEIXIN);
                            weixinSelected = priorityWeixin;
                        } else {
                            priorityWeixin = false;
                            weixinSelected = false;
                        }

                        loanNoText.setText(loanNo);
                        principalText.setText(getString(R.string.fT, paidOffPrincipal));
                        dueDateText.setText(dueDate);
                        fastTrackFeeText.setText(getString(R.string.fT, fastTrackFee));
                        totalAmountText.setText(getString(R.string.fT, totalAmount));
                        payGalleryFeeText.setText(getString(R.string.fT, payGalleryFee));
                        advanceFeeText.setText(getString(R.string.fT, advanceFee));

                        // Each option is shown or hidden on its own flag. hideWeixinPay also
                        // clears weixinSelected, so a WEIXIN priority with weixinPay false still
                        // ends on the card path.
                        if (weixinPay) {
                            showWeixinPay();
                        } else {
                            hideWeixinPay();
                        }

                        if (cardPayFlag) {
                            showBankCardPay();
                        } else {
                            hideBankCardPay();
                        }

                        // With both methods off there is nothing to pay with, so the method list
                        // and the apply button are hidden together.
                        if (!weixinPay && !cardPayFlag) {
                            payMethodLayout.setVisibility(View.GONE);
                            applyButton.setVisibility(View.GONE);
                        } else {
                            payMethodLayout.setVisibility(View.VISIBLE);
                            applyButton.setVisibility(View.VISIBLE);
                        }

                        if (weixinPay && !cardPayFlag) {
                            divider.setVisibility(View.GONE);
                        }
                        // Status is compared with string resources. Only the second match changes
                        // the button: it relabels it as applied, recolours it and makes it
                        // unclickable.
                        if (advanceStatus.equals(getString(R.string.cQ))) {

                        } else if (advanceStatus.equals(getString(R.string.dt))) {
                            applyButton.setText("已申请");
                            applyButton.setBackgroundResource(R.color.aW);
                            applyButton.setClickable(false);
                        } else if (advanceStatus.equals(getString(R.string.bo))) {

                        }
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onError(ErrKind kind, int err) {
                // This path never reaches loadCardInfo, so the progress must be dismissed here.
                dismissProgress();
                showError();
            }
        });
    }

    /**
     * Shows errorLayout and hides contentLayout and the apply button. It is used when loading fails
     * or returns null.
     */
    final void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
    }

    final void showContent() {
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        applyButton.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        applyButton = (TextView) findViewById(R.id.aS);
        loanNoText = (TextView) findViewById(R.id.iv);
        principalText = (TextView) findViewById(R.id.ax);
        dueDateText = (TextView) findViewById(R.id.fA);
        fastTrackFeeText = (TextView) findViewById(R.id.jy);
        totalAmountText = (TextView) findViewById(R.id.mS);
        payGalleryFeeText = (TextView) findViewById(R.id.iD);
        advanceFeeText = (TextView) findViewById(R.id.U);
        contentLayout = (LinearLayout) findViewById(R.id.gB);
        errorLayout = (LinearLayout) findViewById(R.id.bN);
        weixinLayout = (RelativeLayout) findViewById(R.id.jZ);
        bankLogo = (ImageView) findViewById(R.id.eL);
        weixinCheck = (ImageView) findViewById(R.id.fu);
        bankCheck = (ImageView) findViewById(R.id.eM);
        applyButton = (TextView) findViewById(R.id.aS);
        repayButton = (TextView) findViewById(R.id.dM);
        bankCardText = (TextView) findViewById(R.id.af);

        // Opens the generic H5 page in its repayment mode. NoDoubleClickListener routes taps to
        // handleClick.
        repayButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                MobclickAgent.onEvent(PrepaymentActivity.this, "account_iWantToRepay");
                Intent intent = new Intent(PrepaymentActivity.this, CommonH5Activity.class);
                intent.putExtra("ext_key_from", CommonH5Activity.PAGE_REPAYMENT);
                intent.putExtra("title", "我要还款");
                startActivity(intent);
            }
        });
        // Submission goes through submitPayment, which decides between the dialog and the direct
        // request.
        applyButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                submitPayment();
            }
        });

        bankCardLayout = (RelativeLayout) findViewById(R.id.jA);
        payMethodLayout = (LinearLayout) findViewById(R.id.iE);
        divider = findViewById(R.id.hb);
    }

    /**
     * Takes a View so it fits the layout onClick handler signature; it only delegates.
     */
    public void confirm(View view) {
        openConfirmRefund();
    }

    /**
     * 跳转到确认还款页
     */
    public void openConfirmRefund() {
        // Hands the confirm page the same loan id, total amount and WeChat flag this screen
        // loaded.
        Intent intent = new Intent(this, ConfirmRefundActivity.class);
        intent.putExtra("ext_key_from", ConfirmRefundActivity.SOURCE_REPAYMENT_NOW);
        intent.putExtra("ext_key_loan_id", loanId);
        intent.putExtra("ext_key_loan_money", totalAmount);
        intent.putExtra("ext_key_show_weixin", weixinPay);
        startActivity(intent);
    }

    /**
     * 回显银行卡信息
     */
    final void loadCardInfo() {
        SSRestService.getInstance().getMyCardInfo(new SSRestService.SSCallback<MyCardInfoResp>() {
            @Override
            public void onSuccess(MyCardInfoResp result) {
                // Closes the progress opened by loadAdvanceInfo, on both success and error.
                dismissProgress();
                if (null != result && result.isSuccess()) {
                    MyCardInfoRespItem cardItem = result.getData();
                    if (null != cardItem) {
                        accountLastFour = cardItem.getAccountNumberLastFour();
                        bankName = cardItem.getBankName();
                        // Only when both name and last four digits are empty is the user told no
                        // card is bound; if one is present, the card text is formatted with
                        // whatever values came back.
                        if (TextUtils.isEmpty(bankName) && TextUtils.isEmpty(accountLastFour)) {
                            ToastUtil.showToast(PrepaymentActivity.this, "暂无绑定的银行卡！");
                        } else {
                            bankCardText.setText(BhqbApp.getInstance().getString(R.string.ak, bankName, accountLastFour));
                            // Only the first entry of the returned array is used; -1 there means
                            // no icon matches the bank name.
                            int[] icons = Constants.BankCode.bankIconsByName(bankName);
                            bankIconRes = icons[0];
                            if (bankIconRes != -1) {
                                bankLogo.setImageResource(bankIconRes);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ErrKind kind, int err) {
                dismissProgress();
            }
        });
    }

    /**
     * 显示微信支付
     */
    final void showWeixinPay() {
        weixinLayout.setVisibility(View.VISIBLE);
        // The preferred method gets drawable fK and the other gets fJ, the same pair the click
        // handlers set for the chosen and unchosen option.
        if (priorityWeixin) {
            weixinCheck.setImageResource(R.drawable.fK);
        } else {
            weixinCheck.setImageResource(R.drawable.fJ);
        }
    }

    /**
     * 隐藏微信支付
     */
    final void hideWeixinPay() {
        // Clearing the selection here keeps submitPayment from taking the WeChat path for an
        // option that is not on screen.
        weixinSelected = false;
        weixinLayout.setVisibility(View.GONE);
    }

    /**
     * 显示银行卡支付
     */
    final void showBankCardPay() {
        bankCardLayout.setVisibility(View.VISIBLE);
        // Mirror of showWeixinPay: the card gets fK only when WeChat is not the preferred method.
        if (priorityWeixin) {
            bankCheck.setImageResource(R.drawable.fJ);
        } else {
            bankCheck.setImageResource(R.drawable.fK);
        }
    }

    /**
     * 隐藏银行卡支付
     */
    final void hideBankCardPay() {
        bankCardLayout.setVisibility(View.GONE);
    }

    /**
     * 提前还款页，微信支付
     */
    public void onPrePaymentWeiXinClick(View view) {
        MobclickAgent.onEvent(this, "repaymentNow_weixin");
        weixinSelected = true;
        weixinCheck.setImageResource(R.drawable.fK);
        bankCheck.setImageResource(R.drawable.fJ);
    }

    /**
     * 提前还款页，银行卡支付
     */
    public void onPrePaymentBankClick(View view) {
        MobclickAgent.onEvent(this, "repaymentNow_bankcard");
        weixinSelected = false;
        weixinCheck.setImageResource(R.drawable.fJ);
        bankCheck.setImageResource(R.drawable.fK);
    }

    /**
     * 提交还款申请
     */
    final void submitPayment() {
        // payType is set before requestRepayment because the request sends it. For the bank card,
        // progress and the request start only after the user confirms; cancel sends nothing.
        if (!weixinSelected) { //如果是银行卡支付：弹出提示框，银行卡支付
            // The dialog text joins fields filled by loadCardInfo and loadAdvanceInfo; any that
            // have not loaded yet are joined as they stand.
            payType = PAY_YEEPAY;
            ToolUtils.showPrepaymentDialog(this, "请确保您尾号为" + accountLastFour
                            + "的" + bankName
                            + "银行卡中有大于" + totalAmount
                            + "元钱，避免还款失败产生逾期",
                    "还款确认", "确定", new DialogNoDoubleClickListener() {
                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            // On the card path, progress starts only after the user confirms.
                            showProgress(false);
                            MobclickAgent.onEvent(PrepaymentActivity.this, "repaymentNowBtn_bankcard");
                            requestRepayment();
                            // The request is sent before the dialog is closed; its callback
                            // dismisses the progress.
                            dialog.dismiss();
                        }
                    },
                    "取消", new DialogNoDoubleClickListener() {
                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {//微信支付，跳转微信
            // On the WeChat path there is no dialog, so progress and the request start at once.
            showProgress(false);
            payType = PAY_WEIXIN;
            MobclickAgent.onEvent(this, "repaymentNowBtn_weixin");
            requestRepayment();
        }
    }

    /**
     * 提交提前还款
     */
    public void requestRepayment() {
        // Sends the current loanId and payType. The callback branches on weixinSelected as it
        // stands when the response arrives.
        SSRestService.getInstance().repayAdvance(loanId, payType, new SSRestService.SSCallback<AdvancerRepamentResp>() {
            @Override
            public void onSuccess(AdvancerRepamentResp result) {
                dismissProgress();
                if (result != null) {
                    if (result.isSuccess()) {
                        if (weixinSelected) {
                            MobclickAgent.onEvent(PrepaymentActivity.this, "repaymentNowBtn_weixin_on");
                            AdvancerRepamentRespItem itemData = result.getData();
                            String tokenId = null != itemData ? itemData.getTokenId() : null;
                            // A WeChat payment starts only when the response carries a non-empty
                            // token; otherwise the screen just stays as it is.
                            if (null != itemData && !TextUtils.isEmpty(tokenId)) {
                                // The static payFrom is set to the repayment source before the
                                // payment starts.
                                WXPayEntryActivity.payFrom = ConfirmRefundActivity.SOURCE_REPAYMENT_NOW;
                                startWeixinPay(tokenId);
                            }
                        } else {
                            MobclickAgent.onEvent(PrepaymentActivity.this, "repaymentNowBtn_bankcard_on");
                            // A successful card request closes this screen.
                            finish();
                        }
                    } else {
                        // On the card path, a failed or null response reloads the advance info. On
                        // the WeChat path nothing further happens.
                        if (!weixinSelected) {
                            loadAdvanceInfo();
                        }
                    }
                } else {
                    if (!weixinSelected) {
                        loadAdvanceInfo();
                    }
                }
            }

            @Override
            public void onError(ErrKind kind, int err) {
                // Only the progress is cleared; no message is shown here.
                dismissProgress();
            }
        });
    }

    /**
     * 微信支付
     */
    final void startWeixinPay(String tokenId) {
        // Builds the request from the server token, the trade type MainApplication.j and the app
        // id from resources, then passes it to PayPlugin.b.
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);//微信
        msg.setTradeType(MainApplication.j);
        msg.setAppId(getString(R.string.fG));
        PayPlugin.b(this, msg);
    }
}
