/*
 * Runs a phone-number login with an image captcha, an SMS or voice code and a post-login routing
 * chain. On start it requests a captcha image whose codeId goes with the typed captcha into
 * submitLanding. A successful landing yields a temporary token and sets codeSent, and a 60-second
 * ring countdown blocks new requests until it ends or a request fails. loginConfirm then stores
 * the access token. In the default mode it chains loadPopupDictionary, loadLoanStatus,
 * loadHomePageCard and loadJumpPage, and routeByStatus opens the matching screen and finishes this
 * one. Shared fields carry state between these asynchronous callbacks.
 */
package com.altabex.bhqb.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.customview.CircleTextProgressbar;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.keyboard.CustomKeyboard;
import com.altabex.bhqb.models.AdvanceInfoReq;
import com.altabex.bhqb.models.BindResultInfo;
import com.altabex.bhqb.models.CustomerJumpPageResp;
import com.altabex.bhqb.models.CustomerJumpPageRespItem;
import com.altabex.bhqb.models.GetVerificationResp;
import com.altabex.bhqb.models.GetVerificationRespItem;
import com.altabex.bhqb.models.HomePageCardInfoResp;
import com.altabex.bhqb.models.HomePageCardInfoRespItemItem;
import com.altabex.bhqb.models.HomePageCardInfoRespItemItemItem;
import com.altabex.bhqb.models.LandingResp;
import com.altabex.bhqb.models.LoanStatusNewResp;
import com.altabex.bhqb.models.LoanStatusRespNewItem;
import com.altabex.bhqb.models.LoginResp;
import com.altabex.bhqb.models.PopupDictionaryResp;
import com.altabex.bhqb.utils.ClearEditTextForLogin;
import com.altabex.bhqb.utils.CountDownTimer;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToastUtil;
import com.altabex.bhqb.utils.ToolUtils;
import com.altabex.bhqb.view.NoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A login screen that offers login via phone number and SMS code.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Int extra read by readIntentExtras. MODE_DEFAULT runs the post-login routing chain, and any
     * other value, such as MODE_ALTERNATE, just finishes after a successful login.
     */
    public static final String EXTRA_FROM_PARENT = "ext_from_parent";

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    private TextView getCodeButton;
    private TextView voiceCodeButton;
    private TextView loginButton;
    private ClearEditTextForLogin phoneInput;
    private EditText codeInput;
    private EditText captchaInput;
    ImageView captchaImage;
    CountDownTimer countDownTimer;

    CircleTextProgressbar countdownProgressBar;
    int countdownSeconds;
    private LinearLayout smsCodeLayout;
    private LinearLayout captchaRefreshLayout;

    LinearLayout.LayoutParams phoneLineParams;
    LinearLayout.LayoutParams codeLineParams;
    LinearLayout.LayoutParams captchaLineParams;
    View phoneLine;
    View codeLine;
    View captchaLine;

    private CustomKeyboard keyboard;

    /**
     * Cleared when an SMS or voice request starts and set back only by resetLoginUi, so the two
     * send buttons cannot start overlapping requests while a countdown runs.
     */
    private boolean canSendCode = true;
    /**
     * Set only by a successful landing response and never cleared in this class, so once a code
     * has been sent, login stays allowed even after the countdown resets.
     */
    boolean codeSent = false;
    /**
     * Counts listener ticks; every second tick lowers countdownSeconds by one.
     */
    int countdownTicks = 0;
    int fromParent = MODE_DEFAULT;

    private String smsCode;
    String phoneNumber;
    private String captchaCode;
    /**
     * Filled from the landing response; login falls back to the stored SMS item token when this is
     * empty.
     */
    String temporaryToken;
    /**
     * Identifies the captcha image from requestCaptcha and is sent with the typed captcha, so a
     * refresh replaces both together.
     */
    String codeId;
    String captchaImageData;
    String jumpPage;
    /**
     * Digit-only strings derived in loadHomePageCard; they stay null until the home card supplies
     * an in-range default index.
     */
    String selectedAmount;
    String selectedDate;
    String levelId;
    String cardStatus;

    ArrayList<String> amountList = new ArrayList<String>();
    ArrayList<String> dateList = new ArrayList<String>();
    ArrayList<HomePageCardInfoRespItemItemItem> amountItems = new ArrayList<HomePageCardInfoRespItemItemItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.R);

        new TitleBarBuilder(this).setWhiteBackground()
                .setTitle("", null)
                .setLeftIcon(R.drawable.hB)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.y, R.anim.B);
                    }
                });

        // Views must be bound before requestCaptcha, because its callback writes into
        // captchaImage; fromParent is only read after login succeeds, so reading extras last is
        // enough.
        initViews();
        requestCaptcha();
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here is paired with onPageEnd in onPause so analytics time the visible
        // period.
        MobclickAgent.onPageStart("登录");
        MobclickAgent.onEvent(this, "login");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        // Starts at 60 to match the 60 progress units and the 60000 ms ring duration below.
        resetCountdownSeconds();

        phoneLine = findViewById(R.id.qi);
        codeLine = findViewById(R.id.qj);
        captchaLine = findViewById(R.id.qg);
        voiceCodeButton = (TextView) findViewById(R.id.ml);
        getCodeButton = (TextView) findViewById(R.id.jb);
        loginButton = (TextView) findViewById(R.id.hy);
        phoneInput = (ClearEditTextForLogin) findViewById(R.id.iP);
        codeInput = (EditText) findViewById(R.id.jx);
        captchaInput = (EditText) findViewById(R.id.eG);
        captchaImage = (ImageView) findViewById(R.id.eH);
        smsCodeLayout = (LinearLayout) findViewById(R.id.iY);
        captchaRefreshLayout = (LinearLayout) findViewById(R.id.iZ);
        countdownProgressBar = (CircleTextProgressbar) findViewById(R.id.iX);

        // 倒计时进度条
        countdownProgressBar.setProgressWidth(7);
        // The ring runs for one minute; when its progress reaches 0 the listener resets the send
        // buttons.
        countdownProgressBar.setDuration(60000l);
        countdownProgressBar.setProgress(60);
        countdownProgressBar.setProgressColor(getResources().getColor(R.color.ag));

        countdownProgressBar.setRingColor(Color.WHITE);
        countdownProgressBar.setFillColor(Color.WHITE);
        // Listener id 2 is the what value that onTick checks before changing the displayed
        // seconds.
        countdownProgressBar.setCountdownListener(2, countdownListener);

        // Layout params are kept so the focus handlers can change heights in place and reapply
        // them; heights set on LayoutParams are in pixels.
        phoneLineParams = (LinearLayout.LayoutParams) phoneLine.getLayoutParams();
        codeLineParams = (LinearLayout.LayoutParams) codeLine.getLayoutParams();
        captchaLineParams = (LinearLayout.LayoutParams) captchaLine.getLayoutParams();

        // The focused field's underline becomes 3 px and the others 1 px; all lines share one
        // colour resource, so only thickness marks focus.
        phoneInput.setOnFocusListener(new ClearEditTextForLogin.OnFocusListener() {
            @Override
            public void onFocusGained() {
                phoneLine.setBackgroundResource(R.color.aS);
                phoneLineParams.height = 3;
                phoneLine.setLayoutParams(phoneLineParams);

                codeLine.setBackgroundResource(R.color.aS);
                codeLineParams.height = 1;
                codeLine.setLayoutParams(codeLineParams);

                captchaLine.setBackgroundResource(R.color.aS);
                captchaLineParams.height = 1;
                captchaLine.setLayoutParams(captchaLineParams);
            }

            @Override
            public void onFocusLost() {
                codeLine.setBackgroundResource(R.color.aS);
                captchaLine.setBackgroundResource(R.color.aS);
                phoneLine.setBackgroundResource(R.color.aS);
                phoneLineParams.height = 1;
                phoneLine.setLayoutParams(phoneLineParams);
            }
        });

        captchaInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same pattern as the phone field: the captcha line thickens and the phone and
                // code lines go back to 1 px.
                if (hasFocus) {
                    captchaLine.setBackgroundResource(R.color.aS);
                    captchaLineParams.height = 3;
                    captchaLine.setLayoutParams(captchaLineParams);

                    phoneLine.setBackgroundResource(R.color.aS);
                    phoneLineParams.height = 1;
                    phoneLine.setLayoutParams(phoneLineParams);

                    codeLine.setBackgroundResource(R.color.aS);
                    codeLineParams.height = 1;
                    codeLine.setLayoutParams(codeLineParams);
                } else {
                    captchaLine.setBackgroundResource(R.color.aS);
                    phoneLine.setBackgroundResource(R.color.aS);
                    codeLine.setBackgroundResource(R.color.aS);
                    captchaLineParams.height = 1;
                    captchaLine.setLayoutParams(captchaLineParams);
                }
            }
        });

        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same pattern for the SMS code field's underline.
                if (hasFocus) {
                    codeLine.setBackgroundResource(R.color.aS);
                    codeLineParams.height = 3;
                    codeLine.setLayoutParams(codeLineParams);

                    phoneLine.setBackgroundResource(R.color.aS);
                    phoneLineParams.height = 1;
                    phoneLine.setLayoutParams(phoneLineParams);

                    captchaLine.setBackgroundResource(R.color.aS);
                    captchaLineParams.height = 1;
                    captchaLine.setLayoutParams(captchaLineParams);
                } else {
                    phoneLine.setBackgroundResource(R.color.aS);
                    codeLine.setBackgroundResource(R.color.aS);
                    captchaLine.setBackgroundResource(R.color.aS);
                    codeLineParams.height = 1;
                    codeLine.setLayoutParams(codeLineParams);
                }
            }
        });

        captchaRefreshLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                // Gets a new image and codeId; the typed captcha text is left as it is.
                requestCaptcha();
            }
        });

        smsCodeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                onSmsCodeClick();
            }
        });

        voiceCodeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                onVoiceCodeClick();
            }
        });

        loginButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View v) {
                onLoginClick();
            }
        });

        BindResultInfo bindResultInfo = LastingSharedPref.getInstance()
                .getBindResultInfo(BindResultInfo.class);

        if (bindResultInfo != null) {
            bindResultInfo.getAccount();
            bindResultInfo.getDate();
            bindResultInfo.getId();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to MODE_DEFAULT, so a plain launch runs the full routing
            // chain.
            fromParent = intent.getIntExtra(EXTRA_FROM_PARENT, MODE_DEFAULT);
        }
    }

    private void resetCountdownSeconds() {
        countdownSeconds = 60;
    }

    public void startCountdown() {
        // 点击获取验证码时启动倒计时
        countdownProgressBar.restart();
    }

    //登陆接口
    final void onLoginClick() {
        // Checks run in order: code sent, then empty fields, then lengths. For example, a
        // 10-character phone with code "123456" gets the length toast. Lengths count characters
        // only and do not check for digits.
        phoneNumber = phoneInput.getText().toString().trim();

        if (!codeSent) {
            ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.aV);
        } else {
            String smsCode = codeInput.getText().toString().trim();

            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(smsCode)) {
                ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.aY);
            } else {
                if (phoneNumber.length() != 11 || smsCode.length() != 6) {
                    ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.bc);
                } else {
                    MobclickAgent.onEvent(this, "loginBtn");
                    login();
                }
            }
        }
    }

    private void login() {
        // Re-reads the code field instead of taking the value onLoginClick validated; both trim
        // the same text.
        smsCode = codeInput.getText().toString().trim();

        // An empty in-memory token, for example after the activity was recreated, is replaced by
        // the stored one; if both are empty, login stops before any request.
        if (TextUtils.isEmpty(temporaryToken)) {
            temporaryToken = LastingSharedPref.getInstance().getSmsItemToken();
            if (TextUtils.isEmpty(temporaryToken)) {
                ToastUtil.showToast(LoginActivity.this, "验证码失效,请重新获取");
                return;
            }
        }

        // The dialog is dismissed on every failure path below; in the default mode a success
        // leaves it open until loadJumpPage closes it.
        showProgress(false);

        SSRestService.getInstance().loginConfirm(smsCode, temporaryToken, new SSRestService.SSCallback<LoginResp>() {
            @Override
            public void onSuccess(LoginResp result) {
                if (result != null) {
                    if (result.isSuccess()) {

                        // On success, getData is assumed non-null; a null access token is simply
                        // not stored.
                        String token = result.getData().getAccess_token();
                        if (token != null) {
                            LastingSharedPref.getInstance().setLandToken(token);
                        }

                        BhqbApp.getInstance().loadOcrThreshold();

                        // phoneNumber is the value captured in onLoginClick, so edits made during
                        // the request are not saved.
                        LastingSharedPref.getInstance().setPhonenum(phoneNumber);

                        MainActivityNewActivity.initialized = false;
                        MobclickAgent.onEvent(LoginActivity.this, "loginBtn_on");

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // In the default mode the progress dialog stays up through the chain
                        // loadPopupDictionary, loadLoanStatus, loadHomePageCard, loadJumpPage. The
                        // last step dismisses it. Any other mode just closes the screen and
                        // returns to the caller.
                        if (fromParent == MODE_DEFAULT) {
                            loadPopupDictionary();
                        } else {
                            dismissProgress();
                            finish();
                        }

                    } else {
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onError(ErrKind errKind, int errCode) {
                dismissProgress();
            }
        });
    }

    public void loadJumpPage() {
        if (LastingSharedPref.getInstance().hasLandToken()) {
            // Only the digits of the amount are sent, and an empty amount while the home card has
            // given none. Without a stored land token no request is made and the dialog is simply
            // dismissed.
            SSRestService.getInstance().getCustomerJumpPage(selectedAmount == null ? "" : selectedAmount.replaceAll("[^0-9]", ""),
                    new SSRestService.SSCallback<CustomerJumpPageResp>() {
                        @Override
                        public void onSuccess(CustomerJumpPageResp result) {
                            // The dialog closes before routing on both success and error, so the
                            // next screen is not opened under it.
                            dismissProgress();
                            if (result != null) {
                                if (result.isSuccess()) {
                                    CustomerJumpPageRespItem data = result.getData();
                                    if (data != null) {
                                        jumpPage = data.getJumpPage();

                                        // The end time is persisted only when non-empty, so an
                                        // empty one keeps any earlier stored value.
                                        String endTime = data.getEndTime();
                                        if (!TextUtils.isEmpty(endTime)) {
                                            LastingSharedPref.getInstance().setDouDiTime(endTime);
                                        }
                                    } else {
                                        jumpPage = "";
                                    }

                                    // Routing happens only on a successful response; an
                                    // unsuccessful one sets jumpPage to "" without routing, so the
                                    // login screen stays open.
                                    routeByStatus(jumpPage);

                                } else {
                                    jumpPage = "";
                                }
                            }
                        }

                        @Override
                        public void onError(ErrKind errKind, int errCode) {
                            dismissProgress();
                        }
                    });
        } else {
            dismissProgress();
        }
    }

    //根据跳转状态打开对应页面
    final void routeByStatus(String jumpPage) {
        // An empty status closes the screen. A non-empty status that matches no branch does
        // nothing and leaves the login screen showing.
        if (!TextUtils.isEmpty(jumpPage)) {
            if (jumpPage.equals("CREATED")) {
                // 审核中
                openAuditResult();
            } else if (jumpPage.equals("APPROVED")) {
                // 审核通过
                openLoanState(LoanStateActivity.STATE_FUNDING);
            } else if (jumpPage.equals("DENIED")) {
                // 审核不通过
                openLoanState(LoanStateActivity.STATE_FAILURE_AUDIT);
            } else if (jumpPage.equals("CONTINUE_APPLY")) {
                // 继续申请
                openJiangKa();

            } else if (jumpPage.equals("loanDetail")) {
                // 立即借款
                openAuthentication(5);

            } else if (jumpPage.equals("reCheck")) {
                // 修改身份信息
                openIdCardChange();

            } else if (jumpPage.equals("IDENTITY")) {
                // Each status maps to a from code for AuthenticationActivity: IDENTITY 0, BINDCARD
                // 2, REFERENCE 3, MODIFY_INFO 4 plus the modify_info extra, loanDetail 5,
                // WEB_NOT_BINDCARD 6.
                openAuthentication(0);

            } else if (jumpPage.equals("BINDCARD")) {
                openAuthentication(2);

            } else if (jumpPage.equals("REFERENCE")) {
                openAuthentication(3);

            } else if (jumpPage.equals("MODIFY_INFO")) {
                openAuthenticationModify(4, "MODIFY_INFO");

            } else if (jumpPage.equals("WEB_NOT_BINDCARD")) {
                openAuthentication(6);

            } else if (jumpPage.equals("ONEKEY_LOAN_OK")) {
                // 一键下款成功
                LastingSharedPref.getInstance().setYijianOrModify(jumpPage);
                // These statuses are saved through setYijianOrModify and then the screen closes
                // without opening another one.
                finish();
            } else if (jumpPage.equals("ONEKEY_LOAN_M")) {
                LastingSharedPref.getInstance().setYijianOrModify(jumpPage);
                finish();
            } else if (jumpPage.equals("BOTTOM_DETAIL")) {
                openFilterPage();
            } else if (jumpPage.equals("BOTTOM_INDEX")) {
                finish();
            } else if (jumpPage.equals("SUPPLEMENTARY")) {
                // 资料补充
                LastingSharedPref.getInstance().setYijianOrModify(jumpPage);
                finish();
            } else if (this.jumpPage.equals("NET_PROVIDER")) {
                openAuthentication(7);
            }

        } else {
            finish();
        }
    }

    /**
     * Every open method starts its target and finishes this screen, so Back from the target does
     * not return to login.
     */
    public void openAuthentication(int from) {
        Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
        finish();
    }

    public void openAuthenticationModify(int from, String status) {
        Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("modify_info", status);
        startActivity(intent);
        finish();
    }

    public void openLoanState(int state) {
        Intent intent = new Intent(getApplicationContext(), LoanStateActivity.class);
        // ext_key carries one of LoanStateActivity's state constants, such as STATE_FUNDING for
        // APPROVED.
        intent.putExtra("ext_key", state);
        startActivity(intent);
        finish();
    }

    //打开审核中页面
    public void openAuditResult() {
        Intent prevIntent = new Intent(getApplicationContext(), AuditResultPageActivity.class);
        prevIntent.putExtra("target_page_key", "4");
        // finish is called before startActivity here, but both run in the same call, so the target
        // still opens and login is still removed.
        finish();
        startActivity(prevIntent);
    }

    //打开修改身份信息页面
    public void openIdCardChange() {
        Intent prevIntent = new Intent(getApplicationContext(), ChangIdCardInfoActivity.class);
        startActivity(prevIntent);
        finish();
    }

    // 打开降卡页面
    public void openJiangKa() {
        Intent prevIntent = new Intent(getApplicationContext(), JiangKaActivity.class);
        startActivity(prevIntent);
        finish();
    }

    public void openFilterPage() {
        Intent intent = new Intent(getApplicationContext(), FilterPageActivity.class);
        // Passes FilterPageActivity.FROM_DEFAULT and target page "1", the extras used for the
        // BOTTOM_DETAIL route.
        intent.putExtra("from_key", FilterPageActivity.FROM_DEFAULT);
        intent.putExtra("target_page_key", "1");
        startActivity(intent);
        finish();
    }


    //获取验证码点击事件
    final void onSmsCodeClick() {

        // Checks run in order: empty phone, phone length 11, empty captcha. Only when all pass and
        // no countdown is active does a request start.
        phoneNumber = phoneInput.getText().toString().trim();
        captchaCode = captchaInput.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.aZ);
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.ba);
        } else if (TextUtils.isEmpty(captchaCode)) {
            ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.aX);
        } else {
            if (canSendCode) {
                canSendCode = false;
                MobclickAgent.onEvent(LoginActivity.this, "loginSMS");

                // The label changes while the button is hidden, so it shows the retry text when
                // resetLoginUi makes it visible again.
                getCodeButton.setVisibility(View.GONE);
                getCodeButton.setText("重新获取");
                countdownProgressBar.setVisibility(View.VISIBLE);

                // Both send controls are disabled together, so a voice request cannot follow an
                // SMS one during the same countdown.
                smsCodeLayout.setClickable(false);
                voiceCodeButton.setClickable(false);

                // The countdown starts before the server answers; a failed request stops it at
                // once through resetLoginUi.
                startCountdown();
                sendSmsCode();
            }
        }
    }

    private void sendSmsCode() {

        // The send type comes from a string resource; the voice path uses a different resource and
        // the request is otherwise the same.
        String stype = getString(R.string.dG);

        SSRestService.getInstance().submitLanding(phoneNumber, stype, codeId, captchaCode,
                new SSRestService.SSCallback<LandingResp>() {
                    @Override
                    public void onSuccess(LandingResp result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                // On success, getData is assumed non-null; the token is kept only
                                // in memory here.
                                temporaryToken = result.getData().getTemporaryToken();

                                codeSent = true;
                                ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.ea);
                            } else {
                                // Failure re-enables the send buttons at once; the captcha is not
                                // refreshed, so a retry reuses the same codeId.
                                resetLoginUi();
                            }
                        } else {
                            resetLoginUi();
                        }
                    }

                    @Override
                    public void onError(ErrKind errKind, int errCode) {
                        resetLoginUi();
                    }
                });
    }

    //请求后台语音接口
    final void onVoiceCodeClick() {
        // Same validation and locking as onSmsCodeClick, differing only in the analytics event and
        // the send method.
        phoneNumber = phoneInput.getText().toString().trim();
        captchaCode = captchaInput.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.aZ);
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.ba);
        } else if (TextUtils.isEmpty(captchaCode)) {
            ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.aX);
        } else {
            if (canSendCode) {
                canSendCode = false;
                MobclickAgent.onEvent(LoginActivity.this, "loginVoice");

                getCodeButton.setVisibility(View.GONE);
                getCodeButton.setText("重新获取");
                countdownProgressBar.setVisibility(View.VISIBLE);

                smsCodeLayout.setClickable(false);
                voiceCodeButton.setClickable(false);

                startCountdown();
                sendVoiceCode();
            }
        }
    }

    private void sendVoiceCode() {
        // Differs from sendSmsCode only in the send type resource and the success toast.
        String stype = getString(R.string.dH);

        SSRestService.getInstance().submitLanding(phoneNumber, stype, codeId, captchaCode,
                new SSRestService.SSCallback<LandingResp>() {
                    @Override
                    public void onSuccess(LandingResp result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                temporaryToken = result.getData().getTemporaryToken();
                                codeSent = true;

                                ToastUtil.showToastResId(BhqbApp.getInstance(), R.string.eb);

                            } else {
                                resetLoginUi();
                            }
                        } else {
                            resetLoginUi();
                        }
                    }

                    @Override
                    public void onError(ErrKind errKind, int errCode) {
                        resetLoginUi();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the ring and restores the button and ring visibility the same way resetLoginUi
        // does.
        countdownProgressBar.stop();
        getCodeButton.setVisibility(View.VISIBLE);
        countdownProgressBar.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        // The null checks let these calls do nothing while no keyboard is attached.
        if (keyboard != null) {
            keyboard.hide();
        }
    }

    private void showKeyboard() {
        if (keyboard != null) {
            keyboard.show();
        }
    }

    public void onKeyboardDone() {
        hideKeyboard();

        keyboard.getText().toString();
    }

    /*
     * 倒计时进度回调
     */
    private CircleTextProgressbar.OnCountdownProgressListener countdownListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onTick(int what, int progress) {
            // Two ticks make one displayed second. From 60, tick one shows "60"; tick two resets
            // the counter, lowers the value to 59 and shows "59".
            if (what == 2) {
                countdownTicks++;
                if (countdownTicks == 2) {
                    countdownTicks = 0;
                    countdownSeconds--;
                }
                countdownProgressBar.setText(countdownSeconds + "");
            }

            // Zero progress means the minute is over, so the send buttons are re-enabled whatever
            // the what value is.
            if (progress == 0) {
                resetLoginUi();
            }
        }
    };


    /**
     * 查询借款状态后加载首页卡片信息
     */
    private void loadLoanStatus() {
        SSRestService.getInstance().getLoanStatus(new SSRestService.SSCallback<LoanStatusNewResp>() {
            @Override
            public void onSuccess(LoanStatusNewResp result) {
                if (result != null) {
                    LoanStatusRespNewItem data = result.getData();
                    if (data != null) {
                        // cardStatus is only recorded; the chain goes on to loadHomePageCard
                        // whether or not the call succeeds.
                        cardStatus = data.getCardStatus();
                    }
                }
                loadHomePageCard();
            }

            @Override
            public void onError(ErrKind errKind, int errCode) {
                loadHomePageCard();
            }
        });
    }

    /**
     * 获取首页卡片信息
     */
    public void loadHomePageCard() {
        SSRestService.getInstance().getHomePageCardInfo(new SSRestService.SSCallback<HomePageCardInfoResp>() {

            @Override
            public void onSuccess(HomePageCardInfoResp result) {


                if (result != null) {
                    if (result.isSuccess()) {
                        // The card list is persisted first; the later getters assume the same
                        // non-null card list.
                        HomePageCardInfoRespItemItem data = result.getData().getCardList();
                        LastingSharedPref.getInstance().setHomePageCardInfoRespItemItem(data);
                        levelId = result.getData().getCardList().getLevelId();
                        amountItems = result.getData().getCardList().getAmountList();
                        amountList = result.getData().getCardList().getAmount();
                        String defaultAmountIndex = result.getData().getCardList().getDefaultAmountIndex();
                        String defaultDateIndex = result.getData().getCardList().getDefaultDateIndex();

                        // 额度索引
                        int amountLimit = amountList.size();
                        // Default index strings must be decimal integers, since Integer.parseInt
                        // throws otherwise; an out-of-range index skips the selection.
                        int amountIndex = Integer.parseInt(defaultAmountIndex);
                        if (amountIndex >= 0 && amountIndex < amountLimit) {
                            selectedAmount = amountList.get(amountIndex);

                            Pattern p = Pattern.compile("[^0-9]");
                            Matcher m = p.matcher(selectedAmount);
                            // Keeps only digits, for example an entry "¥8,000" becomes "8000", so
                            // it can be compared with each item's amount value.
                            selectedAmount = m.replaceAll("").trim();

                            // The last item whose value matches supplies dateList; with no match
                            // dateList keeps its previous contents.
                            for (HomePageCardInfoRespItemItemItem item : amountItems) {
                                if (selectedAmount.equals(item.getAmountValue())) {
                                    dateList = item.getDateList();
                                }
                            }
                        }

                        // 期限索引
                        int dateLimit = dateList.size();
                        int dateIndex = Integer.parseInt(defaultDateIndex);
                        if (dateIndex >= 0 && dateIndex < dateLimit) {
                            selectedDate = dateList.get(dateIndex);

                            Pattern p = Pattern.compile("[^0-9]");
                            Matcher m = p.matcher(selectedDate);
                            selectedDate = m.replaceAll("").trim();
                        }

                        // Saved only after a successful card response; amount or date may be null
                        // when their indices were out of range.
                        saveBindResult();
                    }
                }

                // loadJumpPage runs after both success and error, so the progress dialog is always
                // dismissed at the end of the chain.
                loadJumpPage();
            }

            @Override
            public void onError(ErrKind errKind, int errCode) {
                loadJumpPage();
            }
        });
    }

    // 获取弹窗字典
    final void loadPopupDictionary() {

        SSRestService.getInstance().getPopupDictionary(new SSRestService.SSCallback<PopupDictionaryResp>() {

            // The dictionary result is not read. Success and error both continue to
            // loadLoanStatus, so the login chain always goes on.
            @Override
            public void onSuccess(PopupDictionaryResp result) {

                loadLoanStatus();
            }

            @Override
            public void onError(ErrKind errKind, int errCode) {
                loadLoanStatus();
            }
        });
    }

    /*
     * 请求图形验证码
     */
    final void requestCaptcha() {
        // The dialog is dismissed on both outcomes; a failure keeps the previous image and codeId.
        showProgress(false);

        AdvanceInfoReq leadInfoBody = new AdvanceInfoReq();

        SSRestService.getInstance().getVerification(leadInfoBody, new SSRestService.SSCallback<GetVerificationResp>() {
            @Override
            public void onSuccess(GetVerificationResp result) {
                dismissProgress();

                if (result != null) {
                    if (result.isSuccess()) {
                        GetVerificationRespItem data = result.getData();
                        // On success, getData is assumed non-null; codeId is updated even if the
                        // image string is empty.
                        codeId = data.getCodeId();
                        captchaImageData = data.getImageStr();

                        if (!TextUtils.isEmpty(captchaImageData)) {
                            // The image arrives as Base64 text; it is decoded to bytes and then to
                            // a sampled bitmap through ToolUtils.
                            byte[] decodedString = Base64.decode(captchaImageData, Base64.DEFAULT);
                            Bitmap decodedByte = ToolUtils.decodeSampledBitmap(decodedString);
                            captchaImage.setImageBitmap(decodedByte);
                        }
                    }
                }
            }

            @Override
            public void onError(ErrKind errKind, int errCode) {
                dismissProgress();
            }
        });
    }

    /**
     * 保存选择的额度和期限
     */
    final void saveBindResult() {
        // Null values are persisted as given; the record pairs the chosen amount and date with the
        // card level.
        BindResultInfo bindResultInfo = new BindResultInfo(selectedAmount, selectedDate, levelId);
        LastingSharedPref.getInstance().setBindResultInfo(bindResultInfo);
    }

    /**
     * Called after a failed send and when the countdown ends; it leaves codeSent and
     * temporaryToken as they are, so an earlier code can still be used to log in.
     */
    final void resetLoginUi() {
        countdownProgressBar.stop();
        resetCountdownSeconds();
        canSendCode = true;

        smsCodeLayout.setClickable(true);
        voiceCodeButton.setClickable(true);

        getCodeButton.setVisibility(View.VISIBLE);
        countdownProgressBar.setVisibility(View.GONE);
    }

}
