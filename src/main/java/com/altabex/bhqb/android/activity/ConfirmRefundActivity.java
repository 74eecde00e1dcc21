/*
 * Runs the repayment confirmation screen for a loan. The intent says which flow started it (early
 * repayment, extension, normal due repayment or overdue repayment), which loan it is and what
 * amount to show. The user picks WeChat or bank card, and the bound card details are fetched in
 * the background. On confirm, the flow-specific SSRestService request is sent with the chosen
 * payType. On success, WeChat payment starts from the returned token id, while the bank card path
 * moves to another screen. A failed bank card request returns to the screen for that flow. The
 * fields from, landFrom, useWeixin and payType are shared by the click handlers and the
 * asynchronous callbacks.
 */
package com.altabex.bhqb.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.AdvancerRepamentResp;
import com.altabex.bhqb.models.AdvancerRepamentRespItem;
import com.altabex.bhqb.models.DaoQiHuanKuanResp;
import com.altabex.bhqb.models.DaoQiHuanKuanRespItem;
import com.altabex.bhqb.models.DeferAskResp;
import com.altabex.bhqb.models.DeferAskRespItem;
import com.altabex.bhqb.models.MyCardInfoResp;
import com.altabex.bhqb.models.MyCardInfoRespItem;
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

public class ConfirmRefundActivity extends BaseActivity {

    /**
     * Keys for the intent extras read in readIntent. The loan id and amount are read with
     * getString, so callers must put them in as strings.
     */
    public static final String EXT_KEY_FROM = "ext_key_from";           // 来源
    public static final String EXT_KEY_LOAN_ID = "ext_key_loan_id";     // loanId
    public static final String EXT_KEY_LOAN_MONEY = "ext_key_loan_money";   // 金额
    public static final String EXT_KEY_SHOW_WEIXIN = "ext_key_show_weixin";  // 是否显示微信支付

    /**
     * Values for from. Each value picks which server request onConfirm sends, which analytics
     * event names are logged and which screen goBack opens.
     */
    public static final int SOURCE_REPAYMENT_NOW = 0;   // 来自立即还款
    public static final int SOURCE_EXTENSION = 1;       // 来自办理延期
    public static final int SOURCE_PAYBACK_NORMAL = 2;  // 来自一般归还
    public static final int SOURCE_OVERDUE = 3;         // 来自逾期还款

    // 从哪个页面进入
    public static final String EXT_LAND_FROM_FROM = "ext_land_from_from";
    /**
     * Values for landFrom. They are read from the intent only in the normal and overdue flows, and
     * they decide where a successful bank card payment lands.
     */
    public static final int LAND_FROM_MAIN = 0;         // 来自首页
    public static final int LAND_FROM_MY_ACCOUNT = 1;   // 来自我的个人

    /**
     * Defaults to 0, which is SOURCE_REPAYMENT_NOW, when the intent has no from extra.
     */
    public int from = 0;
    int landFrom = LAND_FROM_MAIN;    // 进入的原始页面
    private String loanId = "";        // 借款记录id
    private String loanMoney = "";    // 借款金额
    private String title = "";

    /**
     * Payment type codes sent to the server. onConfirm copies the current selection into payType
     * just before each request.
     */
    public static final String PAY_WEIXIN = "WEIXIN";      // 微信支付
    public static final String PAY_BANKCARD = "YEEPAY";    // 银行卡支付
    /**
     * The current payment selection. The response callbacks read this field when the response
     * arrives, not when the request was sent, so it steers which branch they take.
     */
    boolean useWeixin = true;       // 是否是微信支付
    String cardLastFour;    // 银行卡尾号
    String bankName;        // 银行名称
    /**
     * -1 means no icon is known for the bound bank. In that case selectBankCard does not update
     * the summary row.
     */
    int bankIconRes = -1;   // 银行图标
    private boolean showWeixin = true;
    private String payType = PAY_WEIXIN;

    private static final String TAG = ConfirmRefundActivity.class.getSimpleName();
    private RelativeLayout weixinLayout;
    ImageView bankIcon;
    private ImageView weixinCheck;
    private ImageView bankCheck;
    private ImageView payTypeIcon;
    private TextView payTypeText;
    private TextView amountText;    // 金额
    private TextView confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before readIntent, because readIntent writes amountText and its
        // selection calls change the check images.
        setContentView(R.layout.G);
        bindViews();
        readIntent();
        new TitleBarBuilder(this).setTitle("确认还款", null).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reads the flow, loan id, amount and WeChat flag, sets the initial selection, then fetches
     * card info. For example, from=3 also reads landFrom, while from=0 leaves landFrom at
     * LAND_FROM_MAIN.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the current value of from, which is 0, when the extra is absent.
            from = intent.getIntExtra(EXT_KEY_FROM, from);
            loanId = intent.getExtras().getString(EXT_KEY_LOAN_ID);
            loanMoney = intent.getExtras().getString(EXT_KEY_LOAN_MONEY);
            // The WeChat option is shown unless the caller passes false.
            showWeixin = intent.getExtras().getBoolean(EXT_KEY_SHOW_WEIXIN, true);
            title = "确认还款";
            if (!TextUtils.isEmpty(loanMoney))
                amountText.setText(loanMoney);
            if (from == SOURCE_PAYBACK_NORMAL || from == SOURCE_OVERDUE) {
                landFrom = intent.getIntExtra(EXT_LAND_FROM_FROM, LAND_FROM_MAIN);
            }
        }
        // When WeChat is hidden, bank card is preselected and the WeChat row is removed, so the
        // selection cannot switch back.
        if (showWeixin) {
            selectWeixin();
        } else {
            selectBankCard();
            weixinLayout.setVisibility(View.GONE);
        }

        // Runs after the selection is set, so that its callback can check useWeixin and refresh
        // the bank card summary only when bank card is chosen.
        loadCardInfo();

    }

    private void bindViews() {
        weixinLayout = (RelativeLayout) findViewById(R.id.jZ);
        bankIcon = (ImageView) findViewById(R.id.eL);
        weixinCheck = (ImageView) findViewById(R.id.fu);
        bankCheck = (ImageView) findViewById(R.id.eM);
        payTypeIcon = (ImageView) findViewById(R.id.nw);
        payTypeText = (TextView) findViewById(R.id.nx);
        amountText = (TextView) findViewById(R.id.ot);

        confirmButton = (TextView) findViewById(R.id.aS);
        confirmButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                onConfirm();
            }
        });
    }

    /**
     * Not registered in bindViews; it takes a View so it can act as a click handler. It logs an
     * event named after the flow, for example "overdue_weixin" when from is 3, then selects
     * WeChat.
     */
    public void onWeiXinClick(View v) {
        if (from == SOURCE_OVERDUE) {
            MobclickAgent.onEvent(this,"overdue_weixin");
        } else if (from == SOURCE_PAYBACK_NORMAL) {
            MobclickAgent.onEvent(this,"paybackNormal_weixin");
        } else if (from == SOURCE_REPAYMENT_NOW) {
            MobclickAgent.onEvent(this,"repaymentNow_weixin");
        } else if (from == SOURCE_EXTENSION) {
            MobclickAgent.onEvent(this, "extension_weixin");
        }
        selectWeixin();

    }

    /**
     * Same as onWeiXinClick but for the bank card row. For example, from=0 logs
     * "repaymentNow_bankcard".
     */
    public void onBankClick(View v) {
        if (from == SOURCE_OVERDUE) {
            MobclickAgent.onEvent(this,"overdue_bankcard");
        } else if (from == SOURCE_PAYBACK_NORMAL) {
            MobclickAgent.onEvent(this,"paybackNormal_bankcard");
        } else if (from == SOURCE_REPAYMENT_NOW) {
            MobclickAgent.onEvent(this,"repaymentNow_bankcard");
        } else if (from == SOURCE_EXTENSION) {
            MobclickAgent.onEvent(this, "extension_bankcard");
        }
        selectBankCard();
    }

    // 点击确认支付
    final void onConfirm() {
        if (!useWeixin) {
            payType = PAY_BANKCARD;
            ToolUtils.showPrepaymentDialog(this, "请确保您尾号为"+cardLastFour+"的"+bankName+"银行卡中有大于"+loanMoney+"元钱，避免还款失败产生逾期", "还款确认", "确定", new DialogNoDoubleClickListener() {
                @Override
                public void handleClick(DialogInterface dialog, int which) {
                    showProgress(false);
                    if (from == SOURCE_REPAYMENT_NOW) {
                        MobclickAgent.onEvent(ConfirmRefundActivity.this, "repaymentNowBtn_bankcard");
                        requestRepaymentNow();
                    } else if (from == SOURCE_EXTENSION) {
                        MobclickAgent.onEvent(ConfirmRefundActivity.this, "extensionBtn_bankcard");
                        requestExtension();
                    } else if (from == SOURCE_PAYBACK_NORMAL) {
                        MobclickAgent.onEvent(ConfirmRefundActivity.this, "paybackNormalBtn_bankcard");
                        requestPaybackNormal();
                    } else if (from == SOURCE_OVERDUE) {
                        MobclickAgent.onEvent(ConfirmRefundActivity.this, "overdueBtn_bankcard");
                        requestOverdue();
                    }
                    // The request is already in flight when the dialog closes; its result comes
                    // back through the callback.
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
            payType = PAY_WEIXIN;
            if (from == SOURCE_REPAYMENT_NOW) {
                MobclickAgent.onEvent(this,"repaymentNowBtn_weixin");
                requestRepaymentNow();
            } else if (from == SOURCE_EXTENSION) {
                MobclickAgent.onEvent(this,"extensionBtn_weixin");
                requestExtension();
            } else if (from == SOURCE_PAYBACK_NORMAL) {
                MobclickAgent.onEvent(this,"paybackNormalBtn_weixin");
                requestPaybackNormal();
            } else if (from == SOURCE_OVERDUE) {
                MobclickAgent.onEvent(this,"overdueBtn_weixin");
                requestOverdue();
            }
        }

    }
    //立即还款
    public void requestRepaymentNow() {
        SSRestService.getInstance().repayAdvance(loanId, payType, new SSRestService.SSCallback<AdvancerRepamentResp>() {

            @Override
            public void onSuccess(AdvancerRepamentResp respInfo) {
                dismissProgress();
                if (respInfo != null) {
                    if (respInfo.isSuccess()) {
                        if (useWeixin) {
                            MobclickAgent.onEvent(ConfirmRefundActivity.this,"repaymentNowBtn_weixin_on");
                            AdvancerRepamentRespItem model = respInfo.getData();
                            String tockenId = model != null ? model.getTokenId() : null;
                            if (model != null && !TextUtils.isEmpty(tockenId)) {
                                // The flow is stored in a static field of WXPayEntryActivity
                                // before payment starts. Only the payback and overdue flows also
                                // store landFrom there.
                                WXPayEntryActivity.payFrom = SOURCE_REPAYMENT_NOW;
                                startWeixinPay(tockenId);
                            }
                        } else {
                            MobclickAgent.onEvent(ConfirmRefundActivity.this,"repaymentNowBtn_bankcard_on");
                            gotoMyAccount();
                        }
                    } else {
                        if (!useWeixin) {
                            gotoPrepayment();
                        }
                    }
                } else {
                    if (!useWeixin) {
                        gotoPrepayment();
                    }
                }
            }

            @Override
            public void onError(ErrKind errKind, int code) {
                dismissProgress();
            }
        });
    }

    //办理延期
    final void requestExtension() {
        SSRestService.getInstance().deferAsk(loanId, payType, new SSRestService.SSCallback<DeferAskResp>() {

            @Override
            public void onSuccess(DeferAskResp respInfo) {
                dismissProgress();
                if (respInfo != null) {
                    if (respInfo.isSuccess()) {
                        if (useWeixin) {
                            MobclickAgent.onEvent(ConfirmRefundActivity.this,"extensionBtn_weixin_on");
                            DeferAskRespItem model = respInfo.getData();
                            String tockenId = model != null ? model.getTokenId() : null;
                            if (model != null && !TextUtils.isEmpty(tockenId)) {
                                WXPayEntryActivity.payFrom = SOURCE_EXTENSION;
                                startWeixinPay(tockenId);
                            }
                        } else {
                            MobclickAgent.onEvent(ConfirmRefundActivity.this,"extensionBtn_bankcard_on");
                            gotoExtension();
                        }
                    } else {
                        if (!useWeixin) {
                            gotoExtension();
                        }
                    }
                } else {
                    if (!useWeixin) {
                        gotoExtension();
                    }
                }
            }

            @Override
            public void onError(ErrKind errKind, int code) {
                dismissProgress();
            }
        });
    }

    //到期还款
    public void requestPaybackNormal() {
        SSRestService.getInstance().repayDue(loanId, payType, new SSRestService.SSCallback<DaoQiHuanKuanResp>() {

            @Override
            public void onSuccess(DaoQiHuanKuanResp respInfo) {
                dismissProgress();
                if (respInfo != null) {
                    if (respInfo.isSuccess()) {
                        if (useWeixin) {
                            MobclickAgent.onEvent(ConfirmRefundActivity.this,"paybackNormalBtn_weixin_on");
                            DaoQiHuanKuanRespItem model = respInfo.getData();
                            String tockenId = model != null ? model.getTokenId() : null;
                            if (model != null && !TextUtils.isEmpty(tockenId)) {
                                WXPayEntryActivity.payFrom = SOURCE_PAYBACK_NORMAL;
                                // Unlike the repayment and extension flows, landFrom is passed on
                                // as well.
                                WXPayEntryActivity.landFrom = landFrom;
                                startWeixinPay(tockenId);
                            }
                        } else {
                            MobclickAgent.onEvent(ConfirmRefundActivity.this,"paybackNormalBtn_bankcard_on");
                            if (landFrom == LAND_FROM_MAIN) {
                                gotoMainActivity();
                            } else if (landFrom == LAND_FROM_MY_ACCOUNT) {
                                gotoMyAccount();
                            }
                        }
                    } else {
                        if (!useWeixin) {
                            gotoCommonPayment();
                        }
                    }
                } else {
                    if (!useWeixin) {
                        gotoCommonPayment();
                    }
                }
            }

            @Override
            public void onError(ErrKind errKind, int code) {
                dismissProgress();
            }
        });
    }

    // 逾期还款
    public void requestOverdue() {
        SSRestService.getInstance().repayOverdue(loanId, payType, new SSRestService.SSCallback<YuQiHuanKuanResp>() {

            @Override
            public void onSuccess(YuQiHuanKuanResp respInfo) {
                dismissProgress();
                if (respInfo != null) {
                    if (respInfo.isSuccess()) {
                        if (useWeixin) {
                            MobclickAgent.onEvent(ConfirmRefundActivity.this,"overdueBtn_weixin_on");
                            YuQiHuanKuanRespItem model = respInfo.getData();
                            String tockenId = model != null ? model.getTokenId() : null;
                            if (model != null && !TextUtils.isEmpty(tockenId)) {
                                WXPayEntryActivity.payFrom = SOURCE_OVERDUE;
                                WXPayEntryActivity.landFrom = landFrom;
                                startWeixinPay(tockenId);
                            }
                        } else {
                            MobclickAgent.onEvent(ConfirmRefundActivity.this,"overdueBtn_bankcard_on");
                            if (landFrom == LAND_FROM_MAIN) {
                                gotoMainActivity();
                            } else if (landFrom == LAND_FROM_MY_ACCOUNT) {
                                gotoMyAccount();
                            }
                        }
                    } else {
                        if (!useWeixin) {
                            gotoOverduePayment();
                        }
                    }
                } else {
                    if (!useWeixin) {
                        gotoOverduePayment();
                    }
                }
            }

            @Override
            public void onError(ErrKind errKind, int code) {
                dismissProgress();
            }
        });
    }

    /**
     * The summary row always switches to WeChat here, because the flag was just set to true.
     */
    private void selectWeixin() {
        useWeixin = true;
        weixinCheck.setImageResource(R.drawable.fK); // 微信勾选
        bankCheck.setImageResource(R.drawable.fJ);
        if (useWeixin) {
            payTypeIcon.setBackgroundResource(R.drawable.gg);
            payTypeText.setText("微信");
        }
    }

    /**
     * The check images always swap, but the summary row changes only once loadCardInfo has found
     * an icon. For example, when the screen starts with WeChat hidden, the row stays as laid out
     * until the card info callback calls this method again.
     */
    final void selectBankCard() {
        useWeixin = false;
        weixinCheck.setImageResource(R.drawable.fJ);
        bankCheck.setImageResource(R.drawable.fK);
        if (bankIconRes != -1 && !useWeixin) {
            payTypeIcon.setBackgroundResource(bankIconRes);
            payTypeText.setText("银行卡");
        }
    }

    /**
     * goBack opens the source screen and finishes this one, and the key event is then still passed
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps each flow to its source screen. A from value outside 0 to 3 does nothing here.
     */
    final void goBack() {
        if (from == SOURCE_REPAYMENT_NOW) {
            gotoPrepayment();
        } else if (from == SOURCE_EXTENSION) {
            gotoExtension();
        } else if (from == SOURCE_PAYBACK_NORMAL) {
            gotoCommonPayment();
        } else if (from == SOURCE_OVERDUE) {
            gotoOverduePayment();
        }
    }

    /**
     * Each goto method starts its target and finishes this activity, so this screen does not stay
     * on the back stack.
     */
    final void gotoPrepayment() {
        Intent intent = new Intent();
        intent.setClass(this, PrepaymentActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * No extras are passed, so the extension screen gets no loan id from here.
     */
    final void gotoExtension() {
        startActivity(new Intent(this, ExtensionOfPaymentPeriodActivity.class));
        finish();
    }

    /**
     * Passes on the loan id and landFrom so the due repayment screen keeps the same origin when
     * the user comes back to it.
     */
    final void gotoCommonPayment() {
        Intent intent = new Intent();
        intent.setClass(this, CommonPaymentActivity.class);
        intent.putExtra(CommonPaymentActivity.EXT_LAND_ID, loanId);
        intent.putExtra(CommonPaymentActivity.EXT_LAND_FROM, landFrom);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the same two values as gotoCommonPayment, under OverduePaymentActivity's own keys.
     */
    final void gotoOverduePayment() {
        Intent intent = new Intent();
        intent.setClass(this, OverduePaymentActivity.class);
        intent.putExtra(OverduePaymentActivity.EXTRA_LOAN_ID, loanId);
        intent.putExtra(OverduePaymentActivity.EXTRA_LOAN_FROM, landFrom);
        startActivity(intent);
        finish();
    }

    /**
     * Shows progress while the bound card is fetched. If both the bank name and the last four
     * digits are empty, it shows a toast and bankIconRes stays -1. Otherwise it looks up the icon
     * by bank name and uses the first element of the returned array.
     */
    private void loadCardInfo() {
        showProgress(false);
        SSRestService.getInstance().getMyCardInfo(new SSRestService.SSCallback<MyCardInfoResp>() {

            @Override
            public void onSuccess(MyCardInfoResp resp) {
                dismissProgress();
                if (resp != null && resp.isSuccess()) {
                    MyCardInfoRespItem myCardInfo = resp.getData();
                    if (myCardInfo != null) {
                        cardLastFour = myCardInfo.getAccountNumberLastFour();
                        bankName = myCardInfo.getBankName();
                        if (TextUtils.isEmpty(bankName) && TextUtils.isEmpty(cardLastFour)) {
                            ToastUtil.showToast(ConfirmRefundActivity.this, "暂无绑定的银行卡！");
                        } else {
                            int[] icons = Constants.BankCode.bankIconsByName(bankName);
                            bankIconRes = icons[0];
                            // When the bank has no mapped icon, the bank image is not set, and
                            // later calls to selectBankCard leave the summary row unchanged.
                            if (bankIconRes != -1) {
                                bankIcon.setImageResource(bankIconRes);
                                // This re-applies the bank card selection only if the user is
                                // already on it, so a WeChat choice is not overridden.
                                if (!useWeixin) {
                                    selectBankCard();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ErrKind errKind, int code) {
                dismissProgress();
            }
        });
    }

    /**
     * Reached after a successful bank card repayment. It is also reached in the due and overdue
     * flows when landFrom is 1.
     */
    final void gotoMyAccount() {
        Intent intent = new Intent();
        intent.setClass(this, MyAccountActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reached after a successful bank card payment in the due or overdue flows when landFrom is 0.
     */
    final void gotoMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivityNewActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a RequestMsg from the token id the server returned, with the trade type and an app id
     * read from string resources, then hands it over together with this activity.
     */
    final void startWeixinPay(String tockenId) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tockenId);
        msg.setTradeType(MainApplication.j);
        msg.setAppId(getString(R.string.fG));
        PayPlugin.b(ConfirmRefundActivity.this, msg);
    }
}
