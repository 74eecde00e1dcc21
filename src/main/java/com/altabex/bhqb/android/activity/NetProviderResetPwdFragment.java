/*
 * Drives a multi-step password reset with one of two remote providers, chosen by the shared
 * AuthenticationActivity.sCurrentProvider: "MOXIE" or "JUXINLI". Once the activity is created, the
 * fragment sends an opening request. Each reply decides which of the password, SMS and
 * image-captcha rows are shown, and a finished reply hands control to the activity's verify
 * screen. The submit button validates only the inputs that match the current step, counts failures
 * in errorCount, and sends the next request only when that count stays zero. State is shared
 * through the static jxlProviderData and AuthenticationActivity.sCurrentStep for JUXINLI, and
 * through mxData and captchaType for MOXIE, while a circular countdown hides the resend link after
 * a code is sent.
 */
package com.altabex.bhqb.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseFragment;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.customview.CircleTextProgressbar;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.ProviderJXLData;
import com.altabex.bhqb.models.ProviderJXLReq;
import com.altabex.bhqb.models.ProviderJXLResp;
import com.altabex.bhqb.models.ProviderMXData;
import com.altabex.bhqb.models.ProviderMXNoParReq;
import com.altabex.bhqb.models.ProviderMXReq;
import com.altabex.bhqb.models.ProviderMXResp;
import com.altabex.bhqb.utils.ClearEditText;
import com.altabex.bhqb.utils.ToastUtil;
import com.altabex.bhqb.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

/*****************************************************************************
 * 重置密码界面
 ****************************************************************************/
public class NetProviderResetPwdFragment extends BaseFragment implements View.OnClickListener, CircleTextProgressbar.OnCountdownProgressListener {

    private LinearLayout header_layout, smsLayout, passwordLayout, imageLayout;
    private TextView original_phone_number, resendText;
    private String userPhone;
    private View phoneUnderline, smsUnderline, passwordUnderline, imageUnderline;
    private ClearEditText moxieSmsCodeInput, moxiePassword, imageCodeInput;
    private ImageView captchaImage;
    private TextView submit;
    /**
     * Latest MOXIE reply data whose error code was "0" or "2"; its task id, type and image value
     * drive later resend, submit and image loading.
     */
    private ProviderMXData mxData;
    /**
     * JUXINLI state shared across instances as a static field. submitJxlRequest copies its fields
     * into every request and sends nothing while it is null, and a reply with error code 0
     * replaces it.
     */
    public static ProviderJXLData jxlProviderData;
    /**
     * Set in onAttach, which the lifecycle runs before onCreateView, so bindViews can already use
     * it for the colour lookup.
     */
    AuthenticationActivity activity;

    /**
     * Hold the last values that passed validation; a field that fails validation leaves its
     * previous value in place.
     */
    private String password = "", smsCode = "", imageCode = "";

    /**
     * Number of failed validations in the current submit; submitAll sets it back to zero before
     * any check runs.
     */
    int errorCount = 0;

    private CircleTextProgressbar forgetTimer;
    /**
     * Countdown length: bindViews derives the duration second * 1000 = 60000 and the progress 60
     * from it, and onTick restores the label to it when a run ends.
     */
    private int second = 60;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aO, container, false);
        // Read before bindViews, which puts this number into the header text view.
        userPhone = LastingSharedPref.getInstance().getPhonenum();
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking pairs this start with the onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("重置密码");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重置密码");
    }

    /**
     * MOXIE step type from the latest first-in reply (hasParameter true). Resend replies leave it
     * alone, so submit keeps validating the same inputs.
     */
    private String captchaType = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dispatches on the provider name; the provider must be set before this point because
        // equals is called on it.
        if (AuthenticationActivity.sCurrentProvider.equals("MOXIE")) {
            startMxFlow();
        } else if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI")) {
            startJxlFlow();
        } else if (AuthenticationActivity.sCurrentProvider.equals("TIANJI")) {
        }
    }

    private void startJxlFlow() {
        updateJxlVisibility();
        // Type 1 sends SUBMIT_RESET_PWD with the fields exactly as held in jxlProviderData, before
        // the user has entered anything.
        submitJxlRequest(1);
    }

    private void updateJxlVisibility() {
        // Step 1 shows only the SMS row and step 2 shows SMS plus password. Any other step keeps
        // the current visibility, although the inputs are still reset.
        resetInputs();
        if (AuthenticationActivity.sCurrentStep == 1) {
            smsLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
        } else if (AuthenticationActivity.sCurrentStep == 2) {
            smsLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
        }
    }

    private void submitJxlRequest(int mType) {
        if (jxlProviderData != null) {
            showProgress(false);
            ProviderJXLReq request = new ProviderJXLReq();
            request.setWebsite(jxlProviderData.getWebsite());
            request.setErrorCode(jxlProviderData.getErrorCode());
            request.setFinished(jxlProviderData.isFinished());
            request.setToken(jxlProviderData.getToken());
            request.setId_card_num(jxlProviderData.getId_card_num());
            request.setResetPwd(jxlProviderData.getResetPwd());
            request.setName(jxlProviderData.getName());
            request.setAccount(jxlProviderData.getAccount());
            request.setType(jxlProviderData.getType());
            request.setCaptcha(jxlProviderData.getCaptcha());
            request.setPassword(jxlProviderData.getPassword());

            // mType picks the request: 1 is the opening submit, 2 is a resend with the stored
            // fields, and 3 is the user's submit. Type 3 overrides the captcha, and in step 2 also
            // the password, with validated input; for example, step 2 with smsCode "1234" sends
            // SUBMIT_RESET_PWD with captcha "1234" and the entered password.
            if (mType ==  1) {
                request.setType("SUBMIT_RESET_PWD");
            } else if (mType ==  2) {
                request.setType("RESEND_RESET_PWD_CAPTCHA");
            } else if (mType ==  3) {
                request.setType("SUBMIT_RESET_PWD");
                if (AuthenticationActivity.sCurrentStep == 1) {
                    request.setCaptcha(smsCode);
                } else if (AuthenticationActivity.sCurrentStep == 2) {
                    request.setCaptcha(smsCode);
                    request.setPassword(password);
                }
            }

            SSRestService.getInstance().submitProviderJXLRetry(request, new SSRestService.SSCallback<ProviderJXLResp>() {
                @Override
                public void onSuccess(ProviderJXLResp resp) {
                    handleJxlResponse(resp);
                }

                @Override
                public void onError(ErrKind kind, int code) {
                    // On failure only the progress indicator closes; jxlProviderData and the form
                    // stay unchanged.
                    dismissProgress();
                }
            });
        }
    }

    private void handleJxlResponse(ProviderJXLResp resp) {
        // Error code 0 is the only path that stores the reply and advances the form. Code 2 shows
        // the provider's message, and code 1, any other code or an unsuccessful reply shows the
        // generic network error. A null reply only dismisses progress.
        dismissProgress();
        if (resp != null) {
            if (resp.isSuccess()) {
                int errorCode = resp.getData().getErrorCode();
                if (errorCode == 0) {
                    // Stored first, because showJxlCaptchaSent reads this field rather than the
                    // reply.
                    jxlProviderData = resp.getData();
                    handleJxlData(resp.getData());
                    showJxlCaptchaSent();
                } else if (1 == errorCode) {
                    showNetworkError();
                } else if (2 == errorCode) {
                    // toast message
                    ToastUtil.showToast(activity, resp.getData().getMessage());
                } else {
                    showNetworkError();
                }
            } else {
                showNetworkError();
            }
        }
    }

    private void showJxlCaptchaSent() {
        // The countdown starts only for the four captcha types listed; any other type, or null
        // data, shows no toast and leaves the resend link as it is.
        if (jxlProviderData != null && ("SUBMIT_CAPTCHA".equals(jxlProviderData.getType()) ||
                "RESEND_CAPTCHA".equals(jxlProviderData.getType()) || "RESEND_RESET_PWD_CAPTCHA".equals(jxlProviderData.getType()) || "SUBMIT_RESET_PWD".equals(jxlProviderData.getType()))) {
            ToastUtil.showToast(activity, jxlProviderData.getMessage());
            startCountdown();
        }
    }

    private void handleJxlData(ProviderJXLData data) {
        // A finished reply moves on to the verify screen. Otherwise the reply's resetPwd value
        // becomes the shared step; for example, 2 switches the form to SMS plus password.
        if (data.isFinished()) {
            activity.showNetProviderVerifyFragment(false);
            MobclickAgent.onEvent(activity,"forgetCode_Btn_on");
        } else {
            AuthenticationActivity.sCurrentStep = data.getResetPwd();
            updateJxlVisibility();
        }
    }

    private void startMxFlow() {
        showProgress(false);
        // The opening MOXIE request carries no parameters, and its reply is handled as first-in,
        // which sets captchaType and lays out the form.
        ProviderMXNoParReq request = new ProviderMXNoParReq();
        SSRestService.getInstance().submitProviderMXNoParRetry(request, new SSRestService.SSCallback<ProviderMXResp>() {
            public void onSuccess(ProviderMXResp data) {
                handleMxResponse(data, true);
            }

            public void onError(ErrKind kind, int code) {
                dismissProgress();
            }
        });
    }

    /**
     * Error codes are strings here. "0" stores the data, records captchaType on first-in replies,
     * updates the form and may start the countdown. "2" stores the data, shows the provider's
     * result text and, for image types, clears the image input and shows the returned picture.
     * "1", other codes and unsuccessful replies show the network error, and a null reply or null
     * data only dismisses progress.
     */
    private void handleMxResponse(ProviderMXResp resp, boolean hasParameter) {
        dismissProgress();
        if (resp != null) {
            if (resp.isSuccess()) {
                if (resp.getData() != null) {
                    String errorCode = resp.getData().getErrorCode();
                    if ("0".equals(errorCode)) {
                        mxData = resp.getData();
                        if (hasParameter) {
                            // Only first-in replies change captchaType, which submitMx,
                            // submitMxRequest and resendMxCaptcha then rely on.
                            captchaType = resp.getData().getType();
                        }
                        handleMxData(resp.getData(), hasParameter);
                        showMxCaptchaSent();
                    } else if ("1".equals(errorCode)) {
                        showNetworkError();
                    } else if ("2".equals(errorCode)) {
                        mxData = resp.getData();
                        // toast message
                        ToastUtil.showToast(activity, resp.getData().getResult());
                        if ("img".equals(resp.getData().getType()) || "imgAndpwd".equals(resp.getData().getType())) {
                            imageCodeInput.setText("");
                            showCaptchaImage(resp.getData().getImgValue());
                        }
                    } else {
                        showNetworkError();
                    }
                }
            } else {
                showNetworkError();
            }
        }
    }

    private void showMxCaptchaSent() {
        // Only SMS-bearing types start the countdown; "pwd", "img" and "imgAndpwd" replies show no
        // toast here.
        if (mxData != null && ("smsAndpwd".equals(mxData.getType()) || "sms".equals(mxData.getType()))) {
            ToastUtil.showToast(activity, mxData.getResult());
            startCountdown();
        }
    }

    private void startCountdown() {
        // The resend link stays hidden while the timer runs; onTick shows it again when the count
        // reaches zero.
        resendText.setVisibility(View.GONE);
        forgetTimer.setVisibility(View.VISIBLE);
        forgetTimer.restart();
    }

    private void handleMxData(ProviderMXData data, boolean firstIn) {
        String type = data.getType();
        // "finished" moves on to the verify screen. Every other type is passed on with firstIn, so
        // layouts only change on first-in replies.
        if ("finished".equals(type)) {
            activity.showNetProviderVerifyFragment(false);
            MobclickAgent.onEvent(activity,"forgetCode_Btn_on");
        } else {
            showMxStep(type, firstIn);
        }
    }

    private void showMxStep(String type, boolean fromStart) {
        if (fromStart) {
            // Each known type shows its own set of rows. An unknown type still resets inputs but
            // keeps the current layout. Image types also decode the picture from mxData, which
            // handleMxResponse has just set.
            resetInputs();
            if ("pwd".equals(type)) {
                //密码
                passwordLayout.setVisibility(View.VISIBLE);
                smsLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
            } else if ("sms".equals(type)) {
                //短信
                passwordLayout.setVisibility(View.GONE);
                smsLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
            } else if ("img".equals(type)) {
                //图片
                passwordLayout.setVisibility(View.GONE);
                smsLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                loadCaptchaImage();
            } else if ("smsAndpwd".equals(type)) {
                //密码和短信
                passwordLayout.setVisibility(View.VISIBLE);
                smsLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
            } else if ("imgAndpwd".equals(type)) {
                //密码和图片
                passwordLayout.setVisibility(View.VISIBLE);
                smsLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                loadCaptchaImage();
            }
        } else {
            // On a resend reply only the image types reload the picture; layouts and inputs are
            // left untouched.
            if ("img".equals(type) || "imgAndpwd".equals(type)) {
                loadCaptchaImage();
            }
        }
    }

    private void loadCaptchaImage() {
        // Reads the picture from the stored reply. An empty value leaves the previously shown
        // picture in place.
        String image = mxData.getImgValue();
        if (!TextUtils.isEmpty(image)) {
            byte[] data = Base64.decode(image, Base64.DEFAULT);
            Bitmap bitmap = ToolUtils.decodeSampledBitmap(data);
            captchaImage.setImageBitmap(bitmap);
        }
    }

    private void showCaptchaImage(String base) {
        // Same Base64 decoding as loadCaptchaImage, but from the given string; it is used for
        // error-code "2" replies, whose picture arrives with the error.
        if (!TextUtils.isEmpty(base)) {
            byte[] data = Base64.decode(base, Base64.DEFAULT);
            Bitmap bitmap = ToolUtils.decodeSampledBitmap(data);
            captchaImage.setImageBitmap(bitmap);
        }
    }

    private void showNetworkError() {
        // Generic message taken from the string resource R.string.dQ through the application
        // instance.
        ToastUtil.showToast(activity, BhqbApp.getInstance().getString(R.string.dQ));
    }

    private void bindListeners() {
        resendText.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Registers this fragment as the countdown listener with id 1, the only id onTick reacts
        // to.
        forgetTimer.setCountdownListener(1,this);
        moxiePassword.setOnFocusListener(new ClearEditText.OnFocusListener() {
            @Override
            public void onFocusGained() {
                // Records an analytics event each time the password field gains focus; losing
                // focus does nothing.
                MobclickAgent.onEvent(activity,"forgetCode_newCode");
            }

            @Override
            public void onFocusLost() {

            }
        });
    }

    private void bindViews(View view) {

        header_layout = (LinearLayout) view.findViewById(R.id.iM);
        original_phone_number = (TextView) view.findViewById(R.id.iO);
        phoneUnderline = view.findViewById(R.id.iN);

        passwordLayout = (LinearLayout) view.findViewById(R.id.lu);
        moxiePassword = (ClearEditText) view.findViewById(R.id.lt);
        passwordUnderline = view.findViewById(R.id.lv);

        smsLayout = (LinearLayout) view.findViewById(R.id.lK);
        moxieSmsCodeInput = (ClearEditText) view.findViewById(R.id.lJ);
        resendText = (TextView) view.findViewById(R.id.lM);
        forgetTimer = (CircleTextProgressbar) view.findViewById(R.id.iX);
        // Duration (second * 1000) and progress (second) come from the same field, so changing
        // second keeps them in step.
        forgetTimer.setProgressWidth(7);
        forgetTimer.setDuration((long) (second * 1000));
        forgetTimer.setProgress(second);
        // activity is already set here, because onAttach runs before onCreateView.
        forgetTimer.setProgressColor(ContextCompat.getColor(activity, R.color.al));
        forgetTimer.setRingColor(Color.WHITE);
        forgetTimer.setFillColor(Color.WHITE);
        smsUnderline = view.findViewById(R.id.lL);

        imageLayout = (LinearLayout) view.findViewById(R.id.eA);
        imageCodeInput = (ClearEditText) view.findViewById(R.id.ey);
        captchaImage = (ImageView) view.findViewById(R.id.ez);
        imageUnderline = view.findViewById(R.id.eB);

        submit = (TextView) view.findViewById(R.id.kg);
        original_phone_number.setText(userPhone);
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AuthenticationActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // The three clickable views share this handler by id; the countdown reports through onTick
        // instead.
        switch (v.getId()) {
            case R.id.kg: //提交
                onSubmitClick();
                break;
            case R.id.lM: //重新发送
                onResendClick();
                break;
            case R.id.ez: //图片验证码
                onImageCaptchaClick();
                break;
        }
    }

    private void onResendClick() {
        MobclickAgent.onEvent(activity,"forgetCode_sms");
        // MOXIE resends through a RESEND request, and JUXINLI reuses submitJxlRequest with type 2
        // and the stored fields.
        if (AuthenticationActivity.sCurrentProvider.equals("MOXIE")) {
            resendMxCaptcha();
        } else if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI")) {
            submitJxlRequest(2);
        } else if (AuthenticationActivity.sCurrentProvider.equals("TIANJI")) {
        }
    }

    private void onImageCaptchaClick() {
        // Tapping the picture asks MOXIE for a fresh captcha through the same RESEND path; the
        // reply reloads the picture only for image types.
        if (AuthenticationActivity.sCurrentProvider.equals("MOXIE")) {
            resendMxCaptcha();
        } else if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI")) {
        } else if (AuthenticationActivity.sCurrentProvider.equals("TIANJI")) {
        }
    }

    private void onSubmitClick() {
        submitAll();
    }

    private void submitAll() {
        // Reset before each submit so that failures from an earlier attempt do not block a
        // corrected form.
        errorCount = 0;
        if (AuthenticationActivity.sCurrentProvider.equals("MOXIE")) {
            submitMx();
        } else if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI")) {
            submitJxl();
        } else if (AuthenticationActivity.sCurrentProvider.equals("TIANJI")) {
        }
    }

    private void submitJxl() {
        // Step 1 checks only the SMS code; step 2 checks the password and then the SMS code, so
        // two empty fields give errorCount 2. Any other step checks nothing and submits type 3
        // straight away.
        if (AuthenticationActivity.sCurrentStep == 1) {
            validateSmsCode();
        } else if (AuthenticationActivity.sCurrentStep == 2) {
            validatePassword();
            validateSmsCode();
        }
        if (errorCount != 0) {
            ToastUtil.showToastResId(activity, R.string.an);
        } else {
            MobclickAgent.onEvent(activity,"forgetCode_Btn");
            submitJxlRequest(3);
        }
    }

    private void submitMx() {
        // Nothing happens until a MOXIE reply has set mxData. Validation follows captchaType; for
        // example, "imgAndpwd" with an empty image code and a six-character password gives
        // errorCount 1 and an error toast instead of a request.
        if (mxData != null) {
            if ("pwd".equals(captchaType)) {
                validatePassword();
            } else if ("sms".equals(captchaType)) {
                validateSmsCode();
            } else if ("img".equals(captchaType)) {
                validateImageCode();
            } else if ("smsAndpwd".equals(captchaType)) {
                validatePassword();
                validateSmsCode();
            } else if ("imgAndpwd".equals(captchaType)) {
                validatePassword();
                validateImageCode();
            }
            if (errorCount != 0) {
                ToastUtil.showToastResId(activity, R.string.an);
            } else {
                MobclickAgent.onEvent(activity,"forgetCode_Btn");
                submitMxRequest();
            }
        }
    }

    private void submitMxRequest() {
        showProgress(false);
        ProviderMXReq request = new ProviderMXReq();
        request.setTaskId(mxData.getTaskId());
        // The combined step type is reduced to its captcha kind, for example "smsAndpwd" becomes
        // "sms".
        request.setType(mapCaptchaType(captchaType));
        request.setReqType("SUBMIT");
        // 新密码
        if (!TextUtils.isEmpty(mxData.getNewPassword())) {
            request.setPassword(mxData.getNewPassword());
        }
        if ("pwd".equals(captchaType)) {
            request.setPassword(password);
        } else if ("sms".equals(captchaType)) {
            request.setSmsCaptcha(smsCode);
        } else if ("img".equals(captchaType)) {
            request.setImgCaptcha(imageCode);
        } else if ("smsAndpwd".equals(captchaType)) {
            request.setSmsCaptcha(smsCode);
            request.setPassword(password);
        } else if ("imgAndpwd".equals(captchaType)) {
            request.setImgCaptcha(imageCode);
            request.setPassword(password);
        }
        SSRestService.getInstance().submitProviderMXFinal(request, new SSRestService.SSCallback<ProviderMXResp>() {
            public void onSuccess(ProviderMXResp data) {
                // Handled as first-in, so the next step's type replaces captchaType and the form
                // is laid out again.
                handleMxResponse(data, true);
            }

            public void onError(ErrKind kind, int code) {
                dismissProgress();
            }
        });
    }

    private String mapCaptchaType(String type) {
        // "sms" is checked before "img", and anything else gives empty; for example, "imgAndpwd"
        // gives "img", while "pwd" or null gives "".
        String mType = "";
        if (!TextUtils.isEmpty(type)) {
            if (type.contains("sms")) {
                mType = "sms";
            } else if (type.contains("img")) {
                mType = "img";
            }
        }
        return mType;
    }

    private void validatePassword() {
        // A pass turns the underline to R.color.bc and stores the text; a failure adds to
        // errorCount and marks the underline with R.color.at.
        if (isSixDigitCode(moxiePassword)) {
            passwordUnderline.setBackgroundResource(R.color.bc);
            password = moxiePassword.getText().toString();
        } else {
            errorCount++;
            passwordUnderline.setBackgroundResource(R.color.at);
        }
    }

    private void validateSmsCode() {
        // Same pass and fail handling as the password check, but any non-empty SMS code passes.
        if (isNotEmpty(moxieSmsCodeInput)) {
            smsUnderline.setBackgroundResource(R.color.bc);
            smsCode = moxieSmsCodeInput.getText().toString();
        } else {
            errorCount++;
            smsUnderline.setBackgroundResource(R.color.at);
        }
    }

    private void validateImageCode() {
        // Same pass and fail handling for the image code, which passes when non-empty.
        if (isNotEmpty(imageCodeInput)) {
            imageUnderline.setBackgroundResource(R.color.bc);
            imageCode = imageCodeInput.getText().toString();
        } else {
            errorCount++;
            imageUnderline.setBackgroundResource(R.color.at);
        }
    }

    private boolean isSixDigitCode(EditText editText) {
        String text = editText.getText().toString();
        // True exactly when the text has six characters, whatever they are; for example, "abc123"
        // passes and "12345" fails.
        if (!TextUtils.isEmpty(text) && text.length() == 6) {
            return true;
        }
        return false;
    }

    private boolean isNotEmpty(EditText editText) {
        String text = editText.getText().toString();
        // Any non-empty text passes, including a single space.
        if (!TextUtils.isEmpty(text)) {
            return true;
        }
        return false;
    }

    private void resendMxCaptcha() {
        // Nothing is sent until a reply has set mxData.
        if (mxData == null) {
            return;
        }
        showProgress(false);
        ProviderMXReq request = new ProviderMXReq();
        request.setTaskId(mxData.getTaskId());
        // Uses the stored captchaType, so a resend asks for the same captcha kind as the current
        // step.
        request.setType(mapCaptchaType(captchaType));
        request.setReqType("RESEND");
        SSRestService.getInstance().submitProviderMXFinal(request, new SSRestService.SSCallback<ProviderMXResp>() {
            public void onSuccess(ProviderMXResp data) {
                // hasParameter false keeps captchaType and the current layout, so only the picture
                // may change.
                handleMxResponse(data, false);
            }

            public void onError(ErrKind kind, int code) {
                dismissProgress();
            }
        });
    }

    private void resetInputs() {
        // In JUXINLI step 2 the password field keeps its text while the SMS and image fields are
        // cleared; every other case clears all three.
        if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI") && AuthenticationActivity.sCurrentStep == 2) {
            moxieSmsCodeInput.setText("");
            imageCodeInput.setText("");
        } else {
            moxieSmsCodeInput.setText("");
            imageCodeInput.setText("");
            moxiePassword.setText("");
        }
    }


    @Override
    public void onTick(int id, int millisUntilFinished) {
        // Only id 1 is handled, and only even values update the label, which shows half the value:
        // 40 displays "20" and 39 is skipped. At 0 the label first shows "0", then the resend link
        // returns, the timer hides and its label resets to second ("60") for the next run.
        if (id == 1 && millisUntilFinished % 2 == 0) {
            //设置进度
            forgetTimer.setText((millisUntilFinished / 2) + "");
            if (millisUntilFinished == 0) {//结束
                resendText.setVisibility(View.VISIBLE);
                forgetTimer.setVisibility(View.GONE);
                forgetTimer.setText(second + "");
            }
        }
    }
}
