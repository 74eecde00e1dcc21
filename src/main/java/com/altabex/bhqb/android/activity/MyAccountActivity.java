/*
 * Builds the account screen: it shows loan status panels and a list of account actions, and gates
 * most actions on whether a login token is stored. onCreate sets up the title bar and binds every
 * row's click handler once. onStart then reads the login state and calls refreshData, which calls
 * loadAccount to fetch account data and, in the response callback, shows or hides rows and panels
 * from the returned flags. The fields filled in that callback, such as loanId, dueDate and the
 * allow flags, are read later by the click handlers when they build intents. onResume runs after
 * onStart, so it sees the fresh loggedIn value and collapses the loan panels for a logged-out
 * user.
 */
package com.altabex.bhqb.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.customview.MyFeedBacnkDialog;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.models.MyAccountResp;
import com.altabex.bhqb.utils.Constants;
import com.altabex.bhqb.utils.ThirdShareUtils;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToastUtil;
import com.altabex.bhqb.utils.ToolUtils;
import com.altabex.bhqb.view.NoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

public class MyAccountActivity extends BaseActivity {
    private static final String TAG = MyAccountActivity.class.getSimpleName();

    /**
     * Action rows. Each one gets its click handler in bindViews, and most handlers read loggedIn
     * at click time rather than at bind time.
     */
    private LinearLayout iWantToRepayLayout;
    private LinearLayout borrowingRecordsLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout bankCardLayout;
    private LinearLayout shareLayout;
    private LinearLayout antiCheatLayout;
    LinearLayout borrowLayout;
    View borrowDivider;

    /**
     * One of three status panels, along with activeLayout and inactiveLayout. onResume and each
     * branch of the cardStatus check in loadAccount make one of them VISIBLE and set the other two
     * to GONE.
     */
    LinearLayout notLoggedInLayout;
    private LinearLayout bannerLayout;

    TextView payoffAmountText;
    TextView dueDateText;
    TextView lateFeeText;
    TextView collectionText;
    TextView creditText;
    TextView payoffAmountDetailText;
    TextView gatewayContentText;
    LinearLayout activeLayout;
    LinearLayout inactiveLayout;


    /**
     * Loan id from the last successful account response. refreshData resets it to "" before each
     * load, and the row handlers pass it as the "ext_land_id" extra.
     */
    String loanId;
    String payoffAmount;
    String dueDate;
    String messageNumber;
    String topCredit;
    String cardStatus;
    String gatewayContent;
    /**
     * Set in onStart from whether a stored login token exists. The click handlers and onResume
     * read it to choose between the real action and the login screen.
     */
    boolean loggedIn;
    /**
     * When true, the inactive panel hides the late fee text and replaces the payoff amount with a
     * fixed overdue message.
     */
    boolean lateFeeHidden;
    private boolean refreshing = false;
    /**
     * Boxed flag that is assigned only from the account response. loadAccount reads it to toggle
     * the normal-repayment row and its divider.
     */
    Boolean dueDateFlag;
    /**
     * Both allow flags default to true. Until a response arrives, the prepay and extension rows
     * behave as allowed and pass whatever loanId currently holds.
     */
    boolean prepayAllowed = true;
    boolean extensionAllowed = true;
    Boolean collectionFlag;
    /**
     * Whether the borrow row and its gateway text are shown. loadAccount reads it only in the
     * inactive-card branch.
     */
    boolean showProductGateway;

    /**
     * Optional repayment rows, each toggled together with its divider so that no stray separator
     * is left when a row is hidden.
     */
    LinearLayout prepayLayout;
    LinearLayout extensionLayout;
    LinearLayout repayNormalLayout;
    LinearLayout overdueLayout;
    View extensionDivider;
    View prepayDivider;
    View repayNormalDivider;
    View overdueDivider;

    /**
     * Shows the feedback dialog with three buttons. Any listener passed as null is replaced by one
     * that only dismisses the dialog, so callers supply just the behaviour they need.
     */
    public static void showFeedbackDialog(Context context, DialogInterface.OnClickListener negativeButtonListener
            , DialogInterface.OnClickListener positiveButtonListener
            , DialogInterface.OnClickListener closeButtonListener) {
        MyFeedBacnkDialog.Builder builder = new MyFeedBacnkDialog.Builder(context);
        negativeButtonListener = negativeButtonListener == null ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        } : negativeButtonListener;
        positiveButtonListener = positiveButtonListener == null ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        } : positiveButtonListener;
        closeButtonListener = closeButtonListener == null ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        } : closeButtonListener;
        builder.setNegativeButton(negativeButtonListener);
        builder.setPositiveButton(positiveButtonListener);
        builder.setCloseButton(closeButtonListener);
        // The dialog is built and shown at once on the given context, so the caller must pass a
        // context that can host a window.
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews runs, because every findViewById call there
        // looks inside it.
        setContentView(R.layout.V);
        // Transparent title bar with an empty title. The left button closes this screen, and the
        // right button logs an analytics event and opens the settings screen.
        new TitleBarBuilder(this)
                .setTitle("", null)
                .setTransparentBackground()
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightBackground(R.drawable.fX)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(MyAccountActivity.this, "account_settings");
                        Intent intent = new Intent(MyAccountActivity.this, MySettingActivity.class);
                        startActivity(intent);
                    }
                });
        // Seeds cardStatus from shared preferences so it has a value before the first response.
        // loadAccount overwrites it.
        cardStatus = LastingSharedPref.getInstance().getCardStates();
        // Looks up all views and attaches their handlers. It must run after setContentView and
        // before onResume touches any of these views.
        bindViews();
    }

    /**
     * Caches view references into fields and attaches a click handler to each action row. Only the
     * handlers are set here; visibility is decided later by onResume and loadAccount.
     */
    private void bindViews() {
        notLoggedInLayout = (LinearLayout) findViewById(R.id.gw);
        activeLayout = (LinearLayout) findViewById(R.id.gr);
        inactiveLayout = (LinearLayout) findViewById(R.id.gu);
        payoffAmountText = (TextView) findViewById(R.id.iG);
        lateFeeText = (TextView) findViewById(R.id.oV);
        dueDateText = (TextView) findViewById(R.id.bI);
        creditText = (TextView) findViewById(R.id.po);
        payoffAmountDetailText = (TextView) findViewById(R.id.iH);
        collectionText = (TextView) findViewById(R.id.pn);
        bannerLayout = (LinearLayout) findViewById(R.id.fT);

        extensionLayout = (LinearLayout) findViewById(R.id.gT);
        // Extension request. It forwards both the loan id and the due date, because the next
        // screen receives both as extras.
        extensionLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                // Every account action first checks loggedIn and otherwise sends the user to the
                // login screen through openLogin. The same guard repeats on each row
                // below.
                if (loggedIn) {
                    if (extensionAllowed) {
                        MobclickAgent.onEvent(MyAccountActivity.this, "account_extension");
                        Intent intent = new Intent(MyAccountActivity.this, ExtensionOfPaymentPeriodActivity.class);
                        intent.putExtra("ext_land_id", loanId);
                        intent.putExtra("ext_land_due_date", dueDate);
                        startActivity(intent);
                    } else {
                        // Shown when the last response disallowed extension, for example while the
                        // user is logged in but extensionAllowed came back false.
                        ToastUtil.showToastResId(MyAccountActivity.this, R.string.au);
                    }
                } else {
                    openLogin();
                }
            }
        });
        prepayLayout = (LinearLayout) findViewById(R.id.gN);
        // Prepayment request. It needs the login check and prepayAllowed, and it passes only the
        // loan id.
        prepayLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                if (loggedIn) {
                    if (prepayAllowed) {
                        MobclickAgent.onEvent(MyAccountActivity.this, "account_repayNow");
                        Intent intent = new Intent(MyAccountActivity.this, PrepaymentActivity.class);
                        intent.putExtra("ext_land_id", loanId);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(MyAccountActivity.this, "暂时无法申请提前还款");
                    }
                } else {
                    openLogin();
                }
            }
        });
        iWantToRepayLayout = (LinearLayout) findViewById(R.id.gG);
        // Repayment goes through the shared web-page activity and takes a page key and a title,
        // not the loan id.
        iWantToRepayLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                if (loggedIn) {
                    MobclickAgent.onEvent(MyAccountActivity.this, "account_iWantToRepay");
                    Intent intent = new Intent(MyAccountActivity.this, CommonH5Activity.class);
                    intent.putExtra("ext_key_from", CommonH5Activity.PAGE_REPAYMENT);
                    intent.putExtra("title", "我要还款");
                    startActivity(intent);
                } else {
                    openLogin();
                }
            }
        });
        // Borrowing records, opened with the current loan id.
        borrowingRecordsLayout = (LinearLayout) findViewById(R.id.gs);
        borrowingRecordsLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                if (loggedIn) {
                    MobclickAgent.onEvent(MyAccountActivity.this, "account_loanlist");
                    Intent intent = new Intent(MyAccountActivity.this, MyBorrowingRecordsActivity.class);
                    intent.putExtra("ext_land_id", loanId);
                    startActivity(intent);
                } else {
                    openLogin();
                }
            }
        });
        feedbackLayout = (LinearLayout) findViewById(R.id.gd);
        // Feedback needs no login. All three dialog buttons are supplied here, so the default
        // dismiss listeners in showFeedbackDialog are not used.
        feedbackLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                MobclickAgent.onEvent(MyAccountActivity.this, "account_feedback");
                showFeedbackDialog(MyAccountActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closes the dialog first, then copies a string resource to the clipboard
                        // and confirms with a toast.
                        dialogInterface.dismiss();
                        MobclickAgent.onEvent(MyAccountActivity.this, "toast_feedback_copy");
                        String officialAccounts = BhqbApp.getInstance().getResources().getString(R.string.cX);
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(officialAccounts);
                        ToastUtil.showToast(MyAccountActivity.this, "官方微信号已复制到剪贴板");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MobclickAgent.onEvent(MyAccountActivity.this, "toast_feedback_save");
                        // The image is decoded before the dialog closes. The success toast appears
                        // only if saveFile does not throw; on an IOException a failure toast does.
                        Bitmap bitmap = BitmapFactory.decodeResource(BhqbApp.getInstance().getResources(), R.drawable.it);
                        try {
                            dialogInterface.dismiss();
                            ToolUtils.saveFile(bitmap, "feedbackpic.png", Constants.picDirPath);
                            ToastUtil.showToast(MyAccountActivity.this, "二维码图片已保存到手机");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(MyAccountActivity.this, "二维码图片保存失败");
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });
        bankCardLayout = (LinearLayout) findViewById(R.id.gz);
        // Bank card screen. It carries no extras, so it does not depend on loadAccount having run.
        bankCardLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                if (loggedIn) {
                    MobclickAgent.onEvent(MyAccountActivity.this, "account_bankCard");
                    Intent intent = new Intent(MyAccountActivity.this, MyCardActivity.class);
                    startActivity(intent);
                } else {
                    openLogin();
                }
            }
        });
        extensionDivider = findViewById(R.id.gU);
        prepayDivider = findViewById(R.id.gO);

        repayNormalLayout = (LinearLayout) findViewById(R.id.fU);
        // Normal repayment. The from-marker extra tells the payment screen that it was opened from
        // this account page.
        repayNormalLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                if (loggedIn) {
                    MobclickAgent.onEvent(MyAccountActivity.this, "account_repayNormal");
                    Intent intent = new Intent(MyAccountActivity.this, CommonPaymentActivity.class);
                    intent.putExtra("ext_land_id", loanId);
                    intent.putExtra("ext_land_from", CommonPaymentActivity.LAND_FROM_MY_ACCOUNT);//from myaccount
                    startActivity(intent);
                } else {
                    openLogin();
                }
            }
        });

        overdueLayout = (LinearLayout) findViewById(R.id.gX);
        // Overdue repayment, opened with the loan id and a marker for this page as its source.
        overdueLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                if (loggedIn) {
                    MobclickAgent.onEvent(MyAccountActivity.this, "account_overdue");
                    Intent intent = new Intent(MyAccountActivity.this, OverduePaymentActivity.class);
                    intent.putExtra("ext_land_id", loanId);
                    intent.putExtra("ext_land_from", OverduePaymentActivity.FROM_MY_ACCOUNT);//from myaccount
                    startActivity(intent);
                } else {
                    openLogin();
                }
            }
        });

        repayNormalDivider = findViewById(R.id.fV);
        overdueDivider = findViewById(R.id.gY);

        shareLayout = (LinearLayout) findViewById(R.id.gl);
        // The share row uses a plain View.OnClickListener, unlike the repayment rows. It builds a
        // share dialog from a fixed title, URL and description.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loggedIn) {
                    MobclickAgent.onEvent(MyAccountActivity.this, "account_share");
                    String share_url = "https://www.loan-app.example/app/download.py?channel=xm036&template=ALT&yyb=YYB_APP_ID";
                    String share_description = "凭身份证即可借款的APP";
                    String share_title = "额度3000，最快5分钟放款，还不快戳";
                    new ThirdShareUtils(MyAccountActivity.this, share_title, share_url, "", share_description).showShareDialog();
                } else {
                    openLogin();
                }
            }
        });
        antiCheatLayout = (LinearLayout) findViewById(R.id.fK);
        // Anti-fraud tips need no login and open the shared web-page activity with their own page
        // key.
        antiCheatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyAccountActivity.this, "account_antiCheat");
                Intent intent = new Intent(MyAccountActivity.this, CommonH5Activity.class);
                intent.putExtra("ext_key_from", CommonH5Activity.PAGE_SERVICE_SWINDLE);
                intent.putExtra("title", "防骗贴士");
                startActivity(intent);
            }
        });
        gatewayContentText = (TextView) findViewById(R.id.og);
        borrowLayout = (LinearLayout) findViewById(R.id.gj);
        borrowDivider = findViewById(R.id.gk);
        // Sends a click statistic and opens the filter page at once, without waiting. Both
        // callbacks are empty, so a failed statistic request has no visible effect.
        borrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSRestService.getInstance().sendClickStatistics("accountPageBorrowBtn", new SSRestService.SSCallback<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data) {

                    }

                    @Override
                    public void onError(ErrKind kind, int code) {

                    }
                });
                Intent intent = new Intent(MyAccountActivity.this, FilterPageActivity.class);
                intent.putExtra("from_key", FilterPageActivity.FROM_DEFAULT);
                intent.putExtra("target_page_key", "3");
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        loggedIn = LastingSharedPref.getInstance().hasLandToken();
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openAuthentication(int from) {
        Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("账户");
        MobclickAgent.onResume(this);
        if (!loggedIn) {
            notLoggedInLayout.setVisibility(View.VISIBLE);
            activeLayout.setVisibility(View.GONE);
            inactiveLayout.setVisibility(View.GONE);
            extensionLayout.setVisibility(View.GONE);
            prepayLayout.setVisibility(View.GONE);
            repayNormalLayout.setVisibility(View.GONE);
            overdueLayout.setVisibility(View.GONE);
            extensionDivider.setVisibility(View.GONE);
            repayNormalDivider.setVisibility(View.GONE);
            overdueDivider.setVisibility(View.GONE);
            prepayDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Clears loanId so that no id from an earlier session survives, then starts the load. If no
     * token exists, loanId stays empty.
     */
    private void refreshData() {
        loanId = "";
        loadAccount();
    }

    /**
     * Opens the login screen with the same mode extra and the same enter and exit animations as
     * onActivateClick.
     */
    public void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("ext_from_parent", LoginActivity.MODE_ALTERNATE);
        startActivity(intent);
        overridePendingTransition(R.anim.z, R.anim.z);
    }

    /**
     * Fetches the account only when a token is stored. Without one, it changes nothing and leaves
     * the layout to onResume.
     */
    public void loadAccount() {
        if (LastingSharedPref.getInstance().hasLandToken()) {
            // A progress indicator is shown here, and each callback below dismisses it on both
            // success and error.
            showProgress(false);
            SSRestService.getInstance().getMyAccountRefresh(null, new SSRestService.SSCallback<MyAccountResp>() {
                @Override
                public void onSuccess(MyAccountResp data) {
                    dismissProgress();
                    // A null or unsuccessful response leaves every field and view as it was,
                    // except that the progress indicator is dismissed.
                    if (null != data && data.isSuccess()) {
                        cardStatus = data.getData().getCardStatus();
                        payoffAmount = data.getData().getPayoffAmount();
                        dueDate = data.getData().getDueDate();
                        messageNumber = data.getData().getMessageNumber();
                        prepayAllowed = data.getData().getAdvanceFlag();
                        extensionAllowed = data.getData().getExtendFlag();
                        topCredit = data.getData().getTopCredit();
                        loanId = data.getData().getLoanId();
                        lateFeeHidden = data.getData().getLateFeeHiddenFlag();
                        dueDateFlag = data.getData().getDueDateFlag();
                        collectionFlag = data.getData().getCollectionFlag();
                        showProductGateway = data.getData().isDisplayProductGateway();
                        gatewayContent = data.getData().getGatewayContent();
                        // An empty top credit keeps whatever text the view already shows.
                        if (!TextUtils.isEmpty(topCredit)) {
                            creditText.setText(topCredit);
                        }
                        if (extensionAllowed) {
                            //可展期：显示“申请展期”和分割线。
                            extensionLayout.setVisibility(View.VISIBLE);
                            extensionDivider.setVisibility(View.VISIBLE);
                        } else {
                            //不可展期：隐藏“申请展期”和分割线。
                            extensionLayout.setVisibility(View.GONE);
                            extensionDivider.setVisibility(View.GONE);
                        }
                        if (prepayAllowed) {
                            //可提前还款：显示“申请提前还款”和分割线。初始默认可申请提前还款。
                            prepayLayout.setVisibility(View.VISIBLE);
                            prepayDivider.setVisibility(View.VISIBLE);
                        } else {
                            //不可提前还款：隐藏“申请提前还款”和分割线。
                            prepayLayout.setVisibility(View.GONE);
                            prepayDivider.setVisibility(View.GONE);
                        }
                        if (dueDateFlag) {
                            //可正常还款：显示“正常还款”和分割线。
                            repayNormalLayout.setVisibility(View.VISIBLE);
                            repayNormalDivider.setVisibility(View.VISIBLE);
                        } else {
                            //不可正常还款：隐藏“正常还款”和分割线。
                            repayNormalLayout.setVisibility(View.GONE);
                            repayNormalDivider.setVisibility(View.GONE);
                        }
                        if (collectionFlag) {
                            //支持逾期还款：显示“逾期还款”和分割线。
                            overdueLayout.setVisibility(View.VISIBLE);
                            overdueDivider.setVisibility(View.VISIBLE);
                        } else {
                            //不支持逾期还款：隐藏“逾期还款”和分割线。
                            overdueLayout.setVisibility(View.GONE);
                            overdueDivider.setVisibility(View.GONE);
                        }

                        // The three listed statuses show the active panel and skip everything
                        // below. For example, "LOAN" shows activeLayout and leaves the due date,
                        // payoff amount and borrow row untouched. Any other status, such as
                        // "COLLECTION", goes to the inactive panel.
                        if (cardStatus.equals("ACTIVE") || cardStatus.equals("NOLOAN") || cardStatus.equals("LOAN")) {
                            activeLayout.setVisibility(View.VISIBLE);
                            inactiveLayout.setVisibility(View.GONE);
                            notLoggedInLayout.setVisibility(View.GONE);
                        } else {
                            inactiveLayout.setVisibility(View.VISIBLE);
                            activeLayout.setVisibility(View.GONE);
                            notLoggedInLayout.setVisibility(View.GONE);
                            // The due date is written only when it is non-empty. An empty one
                            // keeps the previous text.
                            if (!TextUtils.isEmpty(dueDate)) {
                                dueDateText.setText("还款日期：" + dueDate);
                            }
                            // For "COLLECTION", the collection text is shown only when the late
                            // fee is not hidden. Every other inactive status hides the collection
                            // text.
                            if (cardStatus.equals("COLLECTION")) {
                                collectionText.setVisibility(View.GONE);
                                if (lateFeeHidden) {
                                    lateFeeText.setVisibility(View.INVISIBLE);
                                    payoffAmountText.setText("您已逾期");
                                } else {
                                    collectionText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                collectionText.setVisibility(View.GONE);
                            }
                            // This late-fee check runs for every inactive status, including
                            // "COLLECTION". For example, with lateFeeHidden false and payoffAmount
                            // "1200", the late fee is shown, the amount reads "1200" and the
                            // detail reads "1200元".
                            if (lateFeeHidden) {
                                lateFeeText.setVisibility(View.INVISIBLE);
                                payoffAmountText.setText("您已逾期");
                            } else {
                                lateFeeText.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(payoffAmount)) {
                                    payoffAmountText.setText(payoffAmount);
                                    payoffAmountDetailText.setText(payoffAmount + "元");
                                }
                            }
                            // There is no else branch, so a borrow row made visible by an earlier
                            // response stays visible even when a later response clears the flag.
                            if (showProductGateway) {
                                borrowDivider.setVisibility(View.VISIBLE);
                                borrowLayout.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(gatewayContent)) {
                                    gatewayContentText.setText(gatewayContent);
                                }
                                // Each time the gateway is shown, an account-page view statistic
                                // is sent and its result is ignored.
                                SSRestService.getInstance().sendClickStatistics("accountPage", new SSRestService.SSCallback<BaseResp>() {
                                    @Override
                                    public void onSuccess(BaseResp data) {

                                    }

                                    @Override
                                    public void onError(ErrKind kind, int code) {

                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrKind kind, int code) {
                    dismissProgress();
                }
            });
        }
    }

    /**
     * Also opens the login screen, but logs its own analytics event and uses a different exit
     * animation from openLogin. Its single View parameter matches the signature Android requires
     * for a layout onClick handler.
     */
    public void onActivateClick(View view) {
        MobclickAgent.onEvent(this, "account_login");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("ext_from_parent", LoginActivity.MODE_ALTERNATE);
        startActivity(intent);
        overridePendingTransition(R.anim.z, R.anim.y);
    }

    /**
     * Opens the FAQ through the shared web-page activity, with a page key and a title. It does not
     * check login.
     */
    public void onFaqClick(View view) {
        MobclickAgent.onEvent(this, "FAQ");
        Intent intent = new Intent(MyAccountActivity.this, CommonH5Activity.class);
        intent.putExtra("ext_key_from", CommonH5Activity.PAGE_FAQ);
        intent.putExtra("title", "常见问题");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(MyAccountActivity.this).onActivityResult(requestCode, resultCode, data);
    }

}
