/*
 * Shows an overdue loan's repayment details and lets the user repay it by WeChat or by bank card.
 * onCreate reads the loan id and caller origin from the intent, and every onResume reloads the
 * data through loadLoanInfo. On any server answer, loadLoanInfo calls loadBankCard first, and
 * loadBankCard's callbacks close the progress indicator. The fetched flags decide which pay
 * options appear and set isWeixinSelected, and taps on the options change it. The pay button runs
 * submitRepayment, which sets payWay and calls requestRepayment; a WeChat answer that carries a
 * token goes on to startWxPay, and a bank-card success closes the screen.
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
import com.altabex.bhqb.models.MyCardInfoResp;
import com.altabex.bhqb.models.MyCardInfoRespItem;
import com.altabex.bhqb.models.YuQiHuanKuanInfoResp;
import com.altabex.bhqb.models.YuQiHuanKuanResp;
import com.altabex.bhqb.models.YuQiHuanKuanRespItem;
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

public class OverduePaymentActivity extends BaseActivity {

    /**
     * Intent key for the int origin value, FROM_HOME or FROM_MY_ACCOUNT, which is later passed on
     * to ConfirmRefundActivity and WXPayEntryActivity.
     */
    public static final String EXTRA_LOAN_FROM = "ext_land_from";
    public static final String EXTRA_LOAN_ID   = "ext_land_id";

    public static final int FROM_HOME = 0;
    public static final int FROM_MY_ACCOUNT = 1;

    /**
     * The two payWay values that requestRepayment sends to repayOverdue.
     */
    public static final String PAY_WAY_WEIXIN = "WEIXIN";
    public static final String PAY_WAY_YEEPAY = "YEEPAY";

    private static final String TAG = OverduePaymentActivity.class.getSimpleName();

    String bankName;
    /**
     * -1 means no bank icon was found; loadBankCard only sets the logo image when the looked-up
     * value differs from it.
     */
    int bankIconRes = -1;
    int from = FROM_HOME;
    String cardLastFour;
    String dueDate;
    String loanNo;
    String principal;
    String payGalleryFee;
    String paymentStatus;
    String lateFee;
    String fastTrackFee;
    /**
     * Starts empty so that openConfirmRefund and the confirm dialog have a value even before any
     * load has succeeded.
     */
    String totalAmount = "";
    /**
     * Stays empty unless the intent carries a non-empty EXTRA_LOAN_ID, and it is sent as-is in
     * both the info and the repay requests.
     */
    String loanId = "";
    String payWay = PAY_WAY_WEIXIN;
    /**
     * Whether the bank-card option is offered; it is overwritten by each successful loadLoanInfo.
     */
    boolean cardPayFlag = true;
    /**
     * Drives submitRepayment's branch and requestRepayment's handling of the answer; loadLoanInfo,
     * the hide methods and the two option click handlers all write it.
     */
    boolean isWeixinSelected = true;
    boolean showWeixinPay = true;
    /**
     * Only sets the initial check images in showWeixinOption and showBankOption; it does not
     * decide the pay path.
     */
    boolean weixinPriority = true;
    ImageView imgBankLogo;


    TextView btnPayback;
    TextView tvLoanNo;
    TextView tvPrincipal;
    TextView tvLateFee;
    TextView tvDueDate;
    TextView tvFastTrackFee;
    TextView tvTotalAmount;
    TextView tvPayGalleryFee;
    TextView tvBankCard;
    TextView btnIWantToRepay;
    View viewDivider;
    LinearLayout layoutPayMethods;
    private LinearLayout layoutError;
    private LinearLayout layoutContent;
    private RelativeLayout layoutBankOption;
    private RelativeLayout layoutWeixinOption;
    private ImageView imgWeixinCheck;
    private ImageView imgBankCheck;
    private TextView  tvHint;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because findViewById searches this layout.
        setContentView(R.layout.aa);
        new TitleBarBuilder(this).setTitle("逾期还款",null).setLeftClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // An empty or missing extra keeps the default empty loanId instead of replacing it
            // with null.
            if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_LOAN_ID))) {
                loanId = intent.getStringExtra(EXTRA_LOAN_ID);
            }
            from = intent.getIntExtra(EXTRA_LOAN_FROM, FROM_HOME);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("逾期还款");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this,"overdue");
        // Reloading on every resume refreshes the amounts and status when the user comes back from
        // the payment or repay screens.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart in onResume, so the two calls pair
        // up.
        MobclickAgent.onPageEnd("逾期还款");
        MobclickAgent.onPause(this);
    }

    private void refresh() {
        loadLoanInfo();
    }

    final void loadLoanInfo() {
        // Nothing in this callback closes the indicator on success; loadBankCard's callbacks do
        // that.
        showProgress(false);
        SSRestService.getInstance().getOverdueRepayInfo(loanId, new SSRestService.SSCallback<YuQiHuanKuanInfoResp>() {

            @Override
            public void onSuccess(YuQiHuanKuanInfoResp result) {
                // Runs before the result is checked, so the card also loads when the result is
                // null or unsuccessful; with a non-null result whose isSuccess is false, neither
                // showContent nor showError runs and the screen keeps its previous state.
                loadBankCard();
                if (result == null) {
                    showError();
                } else if (result.isSuccess()) {
                    showContent();
                    principal = result.getData().getPrincipal();
                    dueDate = result.getData().getDueDate();
                    lateFee = result.getData().getLateFee();
                    fastTrackFee = result.getData().getFastTrackFee();
                    totalAmount = result.getData().getTotalAmount();
                    payGalleryFee = result.getData().getPayGalleryFee();
                    loanNo = result.getData().getLoanNo();
                    paymentStatus = result.getData().getPaymentStatus();
                    showWeixinPay = result.getData().isWeixinPay();
                    cardPayFlag = result.getData().isCardPayFlag();
                    String priorityWay = result.getData().getPriorityWay();
                    // Example: "WEIXIN" makes both flags true, any other non-empty value such as
                    // "YEEPAY" makes both false, and null or empty also gives false.
                    if (!TextUtils.isEmpty(priorityWay)) {
                        weixinPriority = priorityWay.equals("WEIXIN");
                        isWeixinSelected = priorityWay.equals("WEIXIN");
                    } else {
                        isWeixinSelected = false;
                        weixinPriority = false;
                    }

                    tvLoanNo.setText(loanNo);
                    tvLateFee.setText(getString(R.string.fT, lateFee));
                    tvPrincipal.setText(getString(R.string.fT, principal));
                    tvDueDate.setText(dueDate);
                    tvFastTrackFee.setText(getString(R.string.fT, fastTrackFee));
                    tvTotalAmount.setText(getString(R.string.fT, totalAmount));
                    tvPayGalleryFee.setText(getString(R.string.fT, payGalleryFee));
                    //支付方式
                    if (showWeixinPay) {
                        // The WeChat option is handled before the bank option so that
                        // hideBankOption's write to isWeixinSelected is the one that remains.
                        showWeixinOption();
                    } else {
                        hideWeixinOption();
                    }

                    if (cardPayFlag) {
                        showBankOption();
                    } else {
                        hideBankOption();
                    }

                    // This overrides the pay-button visibility that showContent set; with neither
                    // method offered, the button and the method list are removed.
                    if (!showWeixinPay && !cardPayFlag) {
                        layoutPayMethods.setVisibility(View.GONE);
                        btnPayback.setVisibility(View.GONE);

                    } else {
                        layoutPayMethods.setVisibility(View.VISIBLE);
                        btnPayback.setVisibility(View.VISIBLE);
                    }
                    // Only this combination hides the divider: WeChat shown and the bank card not
                    // shown.
                    if (showWeixinPay && !cardPayFlag) {
                        viewDivider.setVisibility(View.GONE);
                    }

                    //按钮状态
                    if (paymentStatus.equals(getString(R.string.cQ))) {
                    } else if (paymentStatus.equals(getString(R.string.dt))) {
                        // Only the status that matches R.string.dt changes the button here, making
                        // it show fixed text and stop taking clicks; the other two matching
                        // statuses leave it as it is.
                        btnPayback.setText("已申请");
                        btnPayback.setBackgroundResource(R.color.aW);
                        btnPayback.setClickable(false);
                    } else if (paymentStatus.equals(getString(R.string.bo))) {
                    }
                }
            }

            @Override
            public void onError(ErrKind errKind, int code) {
                dismissProgress();
                // The progress indicator is closed here because loadBankCard is not reached on
                // this path.
                showError();
            }
        });
    }

    final void showError() {
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        // The error state also hides the pay button, so no repayment can start without loaded
        // data.
        btnPayback.setVisibility(View.GONE);
    }

    /**
     * Called before the fields are filled in, so the content layout becomes visible even if a
     * later step in the success callback fails.
     */
    final void showContent() {
        layoutContent.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        btnPayback.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        btnPayback = (TextView) findViewById(R.id.aS);
        tvLoanNo = (TextView) findViewById(R.id.iv);
        tvPrincipal = (TextView) findViewById(R.id.ax);
        tvLateFee = (TextView) findViewById(R.id.bH);
        tvDueDate = (TextView) findViewById(R.id.fA);
        tvFastTrackFee = (TextView) findViewById(R.id.jy);
        tvTotalAmount = (TextView) findViewById(R.id.mS);
        tvPayGalleryFee = (TextView) findViewById(R.id.iD);
        layoutContent = (LinearLayout) findViewById(R.id.gB);
        layoutError = (LinearLayout) findViewById(R.id.bN);
        //支付方式
        layoutWeixinOption = (RelativeLayout) findViewById(R.id.jZ);
        imgBankLogo = (ImageView) findViewById(R.id.eL);
        imgWeixinCheck = (ImageView) findViewById(R.id.fu);
        imgBankCheck = (ImageView) findViewById(R.id.eM);
        btnPayback = (TextView) findViewById(R.id.aS);
        btnIWantToRepay = (TextView) findViewById(R.id.dM);
        tvBankCard = (TextView) findViewById(R.id.af);
        tvHint = (TextView) findViewById(R.id.mz);

        // NoDoubleClickListener routes taps to handleClick, and both buttons use it so that a
        // quick second tap does not run the action twice.
        btnIWantToRepay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                MobclickAgent.onEvent(OverduePaymentActivity.this, "account_iWantToRepay");
                Intent intent = new Intent(OverduePaymentActivity.this, CommonH5Activity.class);
                // Opens the shared web page screen on its repayment page, with a fixed title.
                intent.putExtra("ext_key_from", CommonH5Activity.PAGE_REPAYMENT);
                intent.putExtra("title", "我要还款");
                startActivity(intent);
            }
        });
        btnPayback.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                submitRepayment();
            }
        });
        layoutBankOption = (RelativeLayout) findViewById(R.id.jA);
        layoutPayMethods = (LinearLayout) findViewById(R.id.iE);
        viewDivider = findViewById(R.id.hb);
        // The hint is shown with a leading asterisk only when a prompt is stored for
        // "paymentsInfo"; otherwise the layout's own text stays.
        if (Constants.HintMessage.promptMessageByField("paymentsInfo") != null) {
            tvHint.setText("*" + Constants.HintMessage.promptMessageByField("paymentsInfo"));
        }
    }


    /**
     * Has the public void (View) signature that an XML android:onClick attribute needs.
     */
    public void confirm(View v) {
        openConfirmRefund();
    }

    public void initLivenessLicense() {
    }

    /**
     * Passes the loan id, the total from the last load, whether WeChat is offered, and the caller
     * origin, and tags the source as the overdue flow.
     */
    public void openConfirmRefund() {
        Intent intent = new Intent(this, ConfirmRefundActivity.class);
        intent.putExtra("ext_key_from", ConfirmRefundActivity.SOURCE_OVERDUE);
        intent.putExtra("ext_key_loan_id", loanId);
        intent.putExtra("ext_key_loan_money", totalAmount);
        intent.putExtra("ext_key_show_weixin", showWeixinPay);
        intent.putExtra("ext_land_from_from", from);
        startActivity(intent);
    }
    


    final void loadBankCard() {
        SSRestService.getInstance().getMyCardInfo(new SSRestService.SSCallback<MyCardInfoResp>() {

            @Override
            public void onSuccess(MyCardInfoResp result) {
                // Closes the indicator that loadLoanInfo opened, whatever this answer contains.
                dismissProgress();
                if (result != null && result.isSuccess()) {
                    MyCardInfoRespItem myCardInfoRespItem = result.getData();
                    if (myCardInfoRespItem != null) {
                        cardLastFour = myCardInfoRespItem.getAccountNumberLastFour();
                        bankName = myCardInfoRespItem.getBankName();
                        // The toast appears only when both the bank name and the last four digits
                        // are empty; if either one is present, the card line is filled in.
                        if (TextUtils.isEmpty(bankName) && TextUtils.isEmpty(cardLastFour)) {
                            ToastUtil.showToast(OverduePaymentActivity.this, "暂无绑定的银行卡！");
                        } else {
                            tvBankCard.setText(BhqbApp.getInstance().getString(R.string.ak, bankName, cardLastFour));
                            // Only the first entry of the returned array is used, as the logo
                            // resource.
                            int[] icons = Constants.BankCode.bankIconsByName(bankName);
                            bankIconRes = icons[0];
                            if (bankIconRes != -1) {
                                imgBankLogo.setImageResource(bankIconRes);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ErrKind errKind, int code) {
                // The card fields keep their earlier values, which the bank-card confirm dialog
                // will then show.
                dismissProgress();
            }
        });
    }

    /**
     * fK marks the selected option and fJ the unselected one, as the two click handlers also show;
     * WeChat gets fK only when the server prefers it.
     */
    final void showWeixinOption() {
        layoutWeixinOption.setVisibility(View.VISIBLE);
        if (weixinPriority) {
            imgWeixinCheck.setImageResource(R.drawable.fK);
        } else {
            imgWeixinCheck.setImageResource(R.drawable.fJ);
        }
    }

    final void hideWeixinOption() {
        // A hidden WeChat option can't be the active choice, so selection falls to the bank card.
        isWeixinSelected = false;
        layoutWeixinOption.setVisibility(View.GONE);
    }

    /**
     * The mirror of showWeixinOption: the bank card appears checked exactly when WeChat is not
     * preferred.
     */
    final void showBankOption() {
        layoutBankOption.setVisibility(View.VISIBLE);
        if (weixinPriority) {
            imgBankCheck.setImageResource(R.drawable.fJ);
        } else {
            imgBankCheck.setImageResource(R.drawable.fK);
        }
    }

    final void hideBankOption() {
        // With the bank-card option hidden, submitRepayment takes the WeChat path when it is offered.
        isWeixinSelected = showWeixinPay;
        layoutBankOption.setVisibility(View.GONE);
    }

    public void onOverduePaymentWeiXinClick(View view) {
        MobclickAgent.onEvent(this, "overdue_weixin");
        // Only the flag and the check images change here; payWay is set later by submitRepayment.
        isWeixinSelected = true;
        imgWeixinCheck.setImageResource(R.drawable.fK);
        imgBankCheck.setImageResource(R.drawable.fJ);
    }

    public void onOverduePaymentBankClick(View view) {
        MobclickAgent.onEvent(this, "overdue_bankcard");
        isWeixinSelected = false;
        imgWeixinCheck.setImageResource(R.drawable.fJ);
        imgBankCheck.setImageResource(R.drawable.fK);
    }

    final void submitRepayment() {//确定还款
        // payWay must be set before requestRepayment runs, because requestRepayment reads this
        // field rather than taking a parameter.
        if (!isWeixinSelected) {
            payWay = PAY_WAY_YEEPAY;

            // The dialog shows the stored last four digits, bank name and total amount, and the
            // request starts only if the user presses confirm.
            ToolUtils.showConfirmDialog(this, "请确保您尾号为" + cardLastFour + "的" + bankName + "银行卡中有大于" + totalAmount
                            + "元钱，避免还款失败产生逾期", "还款确认", "确定",
                    new DialogNoDoubleClickListener() {//银行卡还款
                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            showProgress(false);
                            MobclickAgent.onEvent(OverduePaymentActivity.this, "overdueBtn_bankcard");
                            requestRepayment();
                            dialog.dismiss();
                        }
                    }, "取消", new DialogNoDoubleClickListener() {
                        @Override
                        public void handleClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }

            );
        } else {//微信还款
            // WeChat skips the confirm dialog and starts the request straight away.
            showProgress(false);
            payWay = PAY_WAY_WEIXIN;
            MobclickAgent.onEvent(this, "paybackNormalBtn_weixin");
            requestRepayment();
        }
    }

    /**
     * The answer is handled according to the current isWeixinSelected value; errors and WeChat
     * failures only close the progress indicator.
     */
    public void requestRepayment() {
        SSRestService.getInstance().repayOverdue(loanId, payWay, new SSRestService.SSCallback<YuQiHuanKuanResp>() {

            @Override
            public void onSuccess(YuQiHuanKuanResp result) {
                dismissProgress();
                if (result != null) {
                    if (result.isSuccess()) {
                        // The WeChat path continues only when the answer carries a data item with
                        // a non-empty token id; otherwise nothing more happens.
                        if (isWeixinSelected) {//微信还款
                            MobclickAgent.onEvent(OverduePaymentActivity.this, "overdueBtn_weixin_on");
                            YuQiHuanKuanRespItem overdueResp = result.getData();
                            String tokenId = overdueResp != null ? overdueResp.getTokenId() : null;
                            if (overdueResp != null && !TextUtils.isEmpty(tokenId)) {
                                //判断还款来源
                                WXPayEntryActivity.payFrom = ConfirmRefundActivity.SOURCE_OVERDUE;
                                // Static fields on WXPayEntryActivity carry the source and origin
                                // to the screen that handles the WeChat payment result.
                                WXPayEntryActivity.landFrom = from;
                                startWxPay(tokenId);
                            }
                        } else {                //银行卡还款
                            MobclickAgent.onEvent(OverduePaymentActivity.this, "overdueBtn_bankcard_on");
                            // A successful bank-card request closes this screen right away.
                            finish();
                        }
                    } else if (!isWeixinSelected) {
                        // A failed bank-card request reloads the loan info so that the screen
                        // shows the current status.
                        loadLoanInfo();
                    }
                } else if (!isWeixinSelected) {
                    loadLoanInfo();
                }

            }

            @Override
            public void onError(ErrKind errKind, int code) {
                dismissProgress();
            }
        });
    }

    /**
     * Builds a RequestMsg from the token id, MainApplication.j as the trade type and the app id
     * string resource, then passes it with this activity to PayPlugin.b.
     */
    final void startWxPay(String tokenId) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        msg.setTradeType(MainApplication.j);
        msg.setAppId(getString(R.string.fG));
        PayPlugin.b(this, msg);
    }

}
