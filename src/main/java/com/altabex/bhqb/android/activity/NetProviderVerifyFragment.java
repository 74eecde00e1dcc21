/*
 * Drives the phone-carrier verification screen through a flow the server picks: a weight request
 * names the active provider, startVerify opens that flow, and each response decides which of the
 * password, SMS, image-captcha and query-password rows are shown. On submit, input is checked into
 * the password, smsCode, imgCode and queryPwd fields, with failures counted in errorCount. The
 * input is then sent together with the last stored response (mxData, jxlData or tjData), so the
 * server can continue the same session. Responses that ask for a restart call requestWeight again,
 * and a finished flow hands over to the activity's supplement-contact screen.
 */
package com.altabex.bhqb.android.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseFragment;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.customview.CircleTextProgressbar;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.ProviderCallInfo;
import com.altabex.bhqb.models.ProviderJXLData;
import com.altabex.bhqb.models.ProviderJXLNoParReq;
import com.altabex.bhqb.models.ProviderJXLReq;
import com.altabex.bhqb.models.ProviderJXLResp;
import com.altabex.bhqb.models.ProviderMXData;
import com.altabex.bhqb.models.ProviderMXNoParReq;
import com.altabex.bhqb.models.ProviderMXReq;
import com.altabex.bhqb.models.ProviderMXResp;
import com.altabex.bhqb.models.ProviderTJData;
import com.altabex.bhqb.models.ProviderTJInfo;
import com.altabex.bhqb.models.ProviderTJMap;
import com.altabex.bhqb.models.ProviderTJReq;
import com.altabex.bhqb.models.ProviderTJResp;
import com.altabex.bhqb.models.ProviderTJSmsOrPicResp;
import com.altabex.bhqb.models.ProviderWeightData;
import com.altabex.bhqb.models.ProviderWeightReq;
import com.altabex.bhqb.models.ProviderWeightResp;
import com.altabex.bhqb.utils.ClearEditText;
import com.altabex.bhqb.utils.ToastUtil;
import com.altabex.bhqb.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the carrier verification screen. A weight request picks one of three flows ("MOXIE",
 * "JUXINLI" or "TIANJI"), stores it in AuthenticationActivity.sCurrentProvider, and every submit,
 * SMS, captcha and reset action branches on that value.
 */
public class NetProviderVerifyFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CircleTextProgressbar.OnCountdownProgressListener{

	private TextView submitButton;
	private ToggleButton agreeToggle;
	private TextView sendSmsButton;
	private TextView forgetPwdButton;
	private TextView termsButton;
	private ClearEditText pwdEdit;
	private ClearEditText smsEdit;
	private CircleTextProgressbar countdownProgress;
	CircleTextProgressbar.OnCountdownProgressListener countdownListener;
	private TextView phoneText;
	private ClearEditText imgEdit;
	private ClearEditText queryPwdEdit;
	private ImageView captchaImage;
	/**
	 * Length of the SMS countdown; initViews turns it into the ring duration (60 gives 60000 ms)
	 * and onTick puts it back on the label when a run ends.
	 */
	private int countdownSeconds = 60;
	private LinearLayout inputLayout;
	private LinearLayout containerLayout;
	private LinearLayout pwdLayout;
	private LinearLayout smsLayout;
	private LinearLayout imgLayout;
	private LinearLayout queryPwdLayout;
	private View pwdLine;
	private View smsLine;
	private View imgCaptchaLine;
	private View queryPwdLine;
	private String phoneNumber;
	private TextView resultText;
	/**
	 * Values copied out of the inputs by the check methods when they pass; the submit requests
	 * read these fields rather than the views, so they hold the last accepted entry.
	 */
	private String password = "";
	private String smsCode = "";
	private String queryPwd = "";
	private String imgCode = "";
	AuthenticationActivity activity;
	/**
	 * Count of failed input checks in the current submit; submit resets it to 0 before any check,
	 * and a request goes out only while it stays 0.
	 */
	int errorCount = 0;
	/**
	 * Keyed by the same strings getCarrierKey returns, so a phone number whose prefix matches no
	 * pattern finds no entry.
	 */
	private Map<String, ProviderCallInfo> callInfoMap;
	
	//运营商验证
	private ProviderMXData mxData;
	/**
	 * Last accepted response of each flow; the next request copies its session fields from here,
	 * and a null value makes the send and submit paths do nothing.
	 */
	private ProviderJXLData jxlData;
	private ProviderTJData tjData;
	/**
	 * Error codes after which the Tianji handlers restart from the weight request instead of
	 * showing a message.
	 */
	private List<String> retryErrCodes;
	/**
	 * Tianji layout code from 1 to 7, set by handleTjList and read by showStep and submitTianji; 1
	 * is the password-only step the flow starts with.
	 */
	private int verifyStep = 1;
	/**
	 * Taken from any response that carries them and sent back with every later Moxie and Juxinli
	 * request; an empty value in a response leaves the old one in place.
	 */
	private String province;
	private String carrierName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The phone number is read before initViews because initViews writes it into phoneText.
		View view = inflater.inflate(R.layout.aN, container, false);
		phoneNumber = LastingSharedPref.getInstance().getPhonenum();
		// Listeners are bound only after initViews has looked up every view they attach to.
		initViews(view);
		bindListeners();
		initErrorCodes();
		initCallInfo();
		return view;
	}

	private void initCallInfo() {
		callInfoMap = new HashMap<String, ProviderCallInfo>();
		ProviderCallInfo chinaMoblie = new ProviderCallInfo();
		chinaMoblie.setTitle("中国移动");
		chinaMoblie.setCallNumber("10086");
		chinaMoblie.setMessage("拨打10086转\"人工服务\"找回密码");
		callInfoMap.put("chinaMobile", chinaMoblie);
	
		ProviderCallInfo chinaUnicom = new ProviderCallInfo();
		chinaUnicom.setTitle("中国联通");
		chinaUnicom.setCallNumber("10010");
		chinaUnicom.setMessage("拨打10010转\"人工服务\"找回密码");
		callInfoMap.put("chinaUnicom", chinaUnicom);
		
		ProviderCallInfo chinaTelecom = new ProviderCallInfo();
		chinaTelecom.setTitle("中国电信");
		chinaTelecom.setCallNumber("10000");
		chinaTelecom.setMessage("拨打10000转\"人工服务\"找回密码");
		callInfoMap.put("chinaTelecom", chinaTelecom);
	}
	
	private void initErrorCodes() {
		retryErrCodes = new ArrayList<String>();
		retryErrCodes.add("506012");
		retryErrCodes.add("506013");
		retryErrCodes.add("506015");
		retryErrCodes.add("506031");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an AuthenticationActivity; any other context fails this cast when the
		// fragment attaches.
		activity = (AuthenticationActivity) context;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("运营商验证");
		// The "mobile" event is only sent when the activity says events should be reported; the
		// page timing above is always recorded.
		if (activity.shouldReportEvents()) {
			MobclickAgent.onEvent(activity, "mobile");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("运营商验证");
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The provider lookup starts here, after onCreateView, because its handlers show and hide
		// views built there.
		requestWeight();	
	}
	
	//获取供应商
	private void requestWeight() {
		// Each request shows the progress dialog and each callback path dismisses it, on success
		// inside the handle method and on error directly.
		showProgress(false);
		ProviderWeightReq  req = new ProviderWeightReq();
		SSRestService.getInstance().submitProviderWeight(req, new SSRestService.SSCallback<ProviderWeightResp>() {
			@Override
			public void onSuccess(ProviderWeightResp resp) {
				handleWeightResp(resp);
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				// A failed call only hides the progress dialog; nothing is retried and the screen
				// keeps its current rows.
				dismissProgress();
			}
		});
	}
	
	/**
	 * Opens a Moxie session with no user input; the response's type chooses the first row to show,
	 * through handleMxResp.
	 */
	private void requestMxNoPar() {
		showProgress(false);
		ProviderMXNoParReq req = new ProviderMXNoParReq();
		SSRestService.getInstance().submitProviderMXNoPar(req, new SSRestService.SSCallback<ProviderMXResp>() {
			@Override
			public void onSuccess(ProviderMXResp resp) {
				handleMxResp(resp);
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				dismissProgress();
			}
		});
	}
	
	//根据魔蝎返回值类型调整界面
	private void handleMxData(ProviderMXData data) {
		// A "finished" type skips any further input and moves straight to the supplement-contact
		// screen.
		String type = data.getType();
		if ("finished".equals(type)) {
			activity.showSupplementContactFragment(true);
			if (activity.shouldReportEvents()) {
				MobclickAgent.onEvent(activity, "mobile_Btn_on");
			}
		} else {
			showMxStep(type);
		}
	}
	
	//显示魔蝎步骤
	private void showMxStep(String type) {
		// Inputs are wiped on every step change so a value typed for one step is never sent as
		// another.
		clearInputs();
		if ("pwd".equals(type)) {
			pwdLayout.setVisibility(View.VISIBLE);
			smsLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.GONE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if ("sms".equals(type)) {
			pwdLayout.setVisibility(View.GONE);
			smsLayout.setVisibility(View.VISIBLE);
			imgLayout.setVisibility(View.GONE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if ("img".equals(type)) {
			pwdLayout.setVisibility(View.GONE);
			smsLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.VISIBLE);
			queryPwdLayout.setVisibility(View.GONE);
			// Reads mxData, which handleMxResp stores before it calls handleMxData, so the image
			// comes from the current response. An unknown type changes no row.
			showImgCaptcha(mxData.getImgValue());
		} 
	}
	
	private void clearInputs() {
		pwdEdit.setText("");
		smsEdit.setText("");
		imgEdit.setText("");
		queryPwdEdit.setText("");
	}
	
	private void showImgCaptcha(String value) {
		if (!TextUtils.isEmpty(value)) {
			// The captcha arrives as a Base64 string; an empty value leaves the previous image on
			// screen.
			byte[] decodedBitmap = Base64.decode(value, Base64.DEFAULT);
			Bitmap bitmap = ToolUtils.decodeSampledBitmap(decodedBitmap);
			captchaImage.setImageBitmap(bitmap);
		}
	}
	
	private void showError() {
		ToastUtil.showToast(activity,  BhqbApp.getInstance().getString(R.string.dQ));
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDataReady() {
	}

	@Override
	protected void onKeyboardShown() {
		// The submit button is hidden while the keyboard is up and shown again when it closes.
		submitButton.setVisibility(View.GONE);
	}

	@Override
	protected void onKeyboardHidden() {
		submitButton.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {
		agreeToggle.setOnCheckedChangeListener(this);
		sendSmsButton.setOnClickListener(this);
		termsButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		captchaImage.setOnClickListener(this);
		
		// Tag 1 is the only tag onTick reacts to, so it must match the tag given here.
		countdownProgress.setCountdownListener(1, this);
		pwdEdit.setOnFocusListener(new ClearEditText.OnFocusListener() {
			@Override
			public void onFocusLost() {
				
			}
			
			@Override
			public void onFocusGained() {
				// Only the focus-gained callback is used, to record an analytics event; losing
				// focus does nothing.
				MobclickAgent.onEvent(activity, "mobile_code");
			}
		});
	}

	private void initViews(View view) {
		phoneText = (TextView)view.findViewById(R.id.iO);
		phoneText.setText(phoneNumber);
		pwdEdit = (ClearEditText)view.findViewById(R.id.lp);
		smsEdit = (ClearEditText)view.findViewById(R.id.lG);
		sendSmsButton = (TextView)view.findViewById(R.id.cE);
		agreeToggle = (ToggleButton)view.findViewById(R.id.mM);
		inputLayout = (LinearLayout)view.findViewById(R.id.mN);
		termsButton = (TextView)view.findViewById(R.id.ls);
		forgetPwdButton = (TextView)view.findViewById(R.id.cz);
		submitButton = (TextView)view.findViewById(R.id.lZ);
		countdownProgress = (CircleTextProgressbar)view.findViewById(R.id.iX);
		// The ring runs for countdownSeconds * 1000 ms, 60000 ms with the default of 60.
		countdownProgress.setProgressWidth(7);
		countdownProgress.setDuration((long) (countdownSeconds * 1000));
		countdownProgress.setProgress(countdownSeconds);
		countdownProgress.setProgressColor(ContextCompat.getColor(activity, R.color.al));
		countdownProgress.setRingColor(Color.WHITE);
		countdownProgress.setFillColor(Color.WHITE);
		
		pwdLine = view.findViewById(R.id.lr);
		smsLine = view.findViewById(R.id.lI);

		containerLayout = (LinearLayout)view.findViewById(R.id.iM);
		pwdLayout = (LinearLayout)view.findViewById(R.id.lq);
		smsLayout = (LinearLayout)view.findViewById(R.id.lH);
		imgLayout = (LinearLayout)view.findViewById(R.id.qd);
		queryPwdLayout = (LinearLayout)view.findViewById(R.id.jq);
		resultText = (TextView)view.findViewById(R.id.qf);
		imgEdit = (ClearEditText)view.findViewById(R.id.qb);
		captchaImage = (ImageView)view.findViewById(R.id.qc);
		queryPwdEdit = (ClearEditText)view.findViewById(R.id.jp);
		imgCaptchaLine = view.findViewById(R.id.qe);
		queryPwdLine = view.findViewById(R.id.jr);
	}

	@Override
	public void onClick(View view) {
		// Clicks are routed by view id; the agree toggle is handled by onCheckedChanged instead.
		switch (view.getId()) {
		case R.id.cz:
			onForgetClick();
			break;
		case R.id.cE:
			sendSms();
			break;
		case R.id.qc:
			refreshCaptcha();
			break;
		case R.id.ls:
			openTerms();
			break;
		case R.id.lZ:
			submit();
			break;
		default:
			break;
		}
	}
	
	private void refreshCaptcha() {
		// Tapping the captcha image asks for a new one: Moxie reuses its resend request, Tianji
		// fetches a new picture, and Juxinli does nothing.
		if (AuthenticationActivity.sCurrentProvider.equals("MOXIE")) {
			sendMxSms();
		} else if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI")) {
			
		} else if (AuthenticationActivity.sCurrentProvider.equals("TIANJI")) {
			submitTjPic();
		}
	}

	private void sendSms() {
		// The countdown starts before the request is sent and runs whether or not the request
		// succeeds.
		showCountdown();
		if (AuthenticationActivity.sCurrentProvider.equals("MOXIE")) {
			sendMxSms();
		} else if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI")) {
			sendJxlCode(1);
		} else if (AuthenticationActivity.sCurrentProvider.equals("TIANJI")) {
			submitTjSms();
		}
		MobclickAgent.onEvent(activity, "mobile_sms");
	}

	private void showCountdown() {
		sendSmsButton.setVisibility(View.GONE);
		countdownProgress.setVisibility(View.VISIBLE);
		countdownProgress.restart();
	}

	private void submit() {
		// The counter is reset here, once per tap, because the check methods only ever increment
		// it.
		errorCount = 0;
		if(AuthenticationActivity.sCurrentProvider.equals("MOXIE")){
			submitMx();
		}else if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI")) {
			submitJuxinli();
		} else if (AuthenticationActivity.sCurrentProvider.equals("TIANJI")) {
			submitTianji();
		}
	}

	private void submitTianji() {
		// Each step runs the checks for the rows showStep makes visible for it; for step 5 both
		// the SMS and password checks run, and either failure blocks the request.
		if (verifyStep == 1) {
			checkPwdInput();
		} else if (verifyStep == 2) {
			checkSmsInput();
		} else if (verifyStep == 3) {
			checkImgInput();
		} else if (verifyStep == 4) {
			checkSmsInput();
			checkImgInput();
		} else if (verifyStep == 5) {
			checkSmsInput();
			checkPwdInput();
		} else if (verifyStep == 6) {
			checkImgInput();
			checkPwdInput();
		} else if (verifyStep == 7) {
			checkImgInput();
			checkPwdInput();
			checkSmsInput();
		}
		// One toast covers all failures; the rows that failed are marked by their underline color
		// from the check methods.
		if (errorCount == 0) {
			MobclickAgent.onEvent(activity, "mobile_Btn");
			submitTjStep(verifyStep);
		} else {
			ToastUtil.showToastResId(activity, R.string.an);
		}
	}

	private void submitJuxinli() {
		// Without a stored Juxinli response the tap does nothing, since there is no type to
		// validate against.
		if (jxlData != null) {
			String type = jxlData.getType();
			if ("SUBMIT_PWD".equals(type)) {
				checkPwdInput();
			} else if ("SUBMIT_CAPTCHA".equals(type)) {
				checkSmsInput();
			} else if ("SUBMIT_QUERY_PWD".equals(type)) {
				checkQueryPwdInput();
			}
			if (errorCount == 0) {
				MobclickAgent.onEvent(activity, "mobile_Btn");
				afterJxlSubmit();
			} else {
				ToastUtil.showToastResId(activity, R.string.an);
			}
		}
	}

	/**
	 * Code 2 makes sendJxlCode send the typed value for the current type instead of a resend.
	 */
	private void afterJxlSubmit() {
		sendJxlCode(2);
	}

	private void submitMx(){
		// Nothing happens until an Mx response has set mxData. The types here match the ones
		// showMxStep renders.
		if (mxData == null) {
			return;
		}
		String type = mxData.getType();
		if ("pwd".equals(type)) {
			checkPwdInput();
		} else if ("sms".equals(type)) {
			checkSmsInput();
		} else if ("img".equals(type)) {
			checkImgInput();
		}
		if (errorCount == 0) {
			submitMxByType();
			MobclickAgent.onEvent(activity, "mobile_Btn");
		} else {
			ToastUtil.showToastResId(activity, R.string.an);
		}
	}

	private void submitMxByType() {
		// Only the password step goes to the first-submit endpoint; the sms and img steps go to
		// the retry endpoint with the stored task id.
		String type = mxData.getType();
		if ("pwd".equals(type)) {
			submitMxPwd();
		} else {
			submitMxCode();
		}
	}

	private void submitMxCode() {
		showProgress(false);
		ProviderMXReq req = new ProviderMXReq();
		req.setTaskId(mxData.getTaskId());
		req.setType(mxData.getType());
		// Only the code that matches the current type is attached; any other type sends the task
		// id and type alone.
		if ("sms".equals(mxData.getType())) {
			req.setSmsCaptcha(smsCode);
		} else if ("img".equals(mxData.getType())) {
			req.setImgCaptcha(imgCode);
		}
		req.setProvince(province);
		req.setCarrierName(carrierName);
		SSRestService.getInstance().submitProviderMXRetry(req, new SSRestService.SSCallback<ProviderMXResp>() {
			@Override
			public void onSuccess(ProviderMXResp resp) {
				handleMxResp(resp);
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				dismissProgress();
			}
		});
	}

	private void submitMxPwd() {
		showProgress(false);
		ProviderMXReq req = new ProviderMXReq();
		// The password step sends no task id, only the type, password and carrier details.
		req.setType(mxData.getType());
		req.setPassword(password);
		req.setProvince(province);
		req.setCarrierName(carrierName);
		SSRestService.getInstance().submitProviderMX(req, new SSRestService.SSCallback<ProviderMXResp>() {
			@Override
			public void onSuccess(ProviderMXResp resp) {
				handleMxResp(resp);
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				dismissProgress();
			}
		});
	}
	
	private void handleMxResp(ProviderMXResp resp) {
		// A null response only hides the progress dialog and leaves the screen unchanged.
		dismissProgress();
		if (resp != null) {
			if (resp.isSuccess()) {
				if (resp.getData() != null) {
					ProviderMXData data = resp.getData();
					String errorCode = data.getErrorCode();
					// Code "0" means the step advanced: the data becomes the new session state,
					// the matching row is shown, and an sms step also toasts its result and
					// restarts the countdown.
					if ("0".equals(errorCode)) {
						mxData = data;
						handleMxData(resp.getData());
						onMxSmsResult();
					} else if ("1".equals(errorCode)) {
						ToastUtil.showToast(activity,  BhqbApp.getInstance().getString(R.string.dw));
						requestWeight();
					} else if ("2".equals(errorCode)) {
						ToastUtil.showToast(activity, resp.getData().getResult());
						if ("finished".equals(resp.getData().getType())) {
							startVerify();
						} else if ("img".equals(resp.getData().getType())) {
							imgEdit.setText("");
							showImgCaptcha(resp.getData().getImgValue());
						}
					} else {
						showError();
					}
					// Province and carrier name are taken for every successful response that has
					// data, whatever its code.
					String prov = resp.getData().getProvince();
					String providerName = resp.getData().getCarrierName();
					if (!TextUtils.isEmpty(prov)) {
						province = prov;
					}
					if (!TextUtils.isEmpty(providerName)) {
						carrierName = providerName;
					}
				}
			} else {
				showError();
			}
		}
	}
	
	private void onMxSmsResult() {
		// Runs after handleMxData, so the toast and countdown only happen when the new step asks
		// for an SMS code.
		if (mxData != null && "sms".equals(mxData.getType())) {
			ToastUtil.showToast(activity, mxData.getResult());
			showCountdown();
		}
	}
	
	private void onJxlResult() {
		// Both an SMS submit step and a resend reply restart the countdown and show the server's
		// message.
		if (jxlData != null && ("SUBMIT_CAPTCHA".equals(jxlData.getType()) || "RESEND_CAPTCHA".equals(jxlData.getType()))) {
			ToastUtil.showToast(activity, jxlData.getMessage());
			showCountdown();
		}
	}
	
	private void onSmsSent() {
		showCountdown();
	}
	
	private void checkImgInput() {
		// A passing check sets the underline to one color and saves the text; a failing one sets
		// the other color and adds to errorCount.
		if (isNotEmpty(imgEdit)) {
			imgCaptchaLine.setBackgroundResource(R.color.bc);
			imgCode = imgEdit.getText().toString();
		} else {
			errorCount++;
			imgCaptchaLine.setBackgroundResource(R.color.at);
		}
	}
	
	private void checkSmsInput() {
		if (isNotEmpty(smsEdit)) {
			smsLine.setBackgroundResource(R.color.bc);
			smsCode = smsEdit.getText().toString();
		} else {
			errorCount++;
			smsLine.setBackgroundResource(R.color.at);
		}
	}

	private void checkPwdInput() {
		// The password check is stricter than the others: besides being non-empty it must pass
		// isPwdValid.
		if (isPwdValid(pwdEdit)) {
			pwdLine.setBackgroundResource(R.color.bc);
			password = pwdEdit.getText().toString();
		} else {
			errorCount++;
			pwdLine.setBackgroundResource(R.color.at);
		}
	}
	
	private void checkQueryPwdInput() {
		if (isNotEmpty(queryPwdEdit)) {
			queryPwdLine.setBackgroundResource(R.color.bc);
			queryPwd = queryPwdEdit.getText().toString();
		} else {
			errorCount++;
			queryPwdLine.setBackgroundResource(R.color.at);
		}
	}
	
	private boolean isPwdValid(EditText edit) {
		String pwd = edit.getText().toString();
		// Length from 6 to 12 inclusive; a 5-character entry fails and a 12-character one passes.
		return !TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 12;
	}

	private boolean isNotEmpty(EditText edit) {
		String code = edit.getText().toString();
		return !TextUtils.isEmpty(code);
	}

	private void onForgetClick() {
		MobclickAgent.onEvent(activity, "mobile_forgetCode");
		// If the provider can reset the password by SMS the reset screen opens; otherwise a
		// hotline dialog is offered for the carrier found from the phone number.
		boolean resetSms = needResetSms();
		if (resetSms) {
			activity.showResetPwdFragment(true);
			MobclickAgent.onEvent(activity, "forgetCode");
		} else {
			showCallDialog();
		}
	}
	
	private void showCallDialog() {
		// A null key from getCarrierKey finds no entry, which leads to the generic toast below.
		ProviderCallInfo info = callInfoMap.get(getCarrierKey());
		if (info != null) {
			ToolUtils.showCallPhoneDialog(activity, info.getMessage(), info.getTitle(), info.getCallNumber(), null);
		} else {
			ToastUtil.showToast(activity, "请联系您的手机号运营商重置服务密码！");
		}
	}
	
	private String getCarrierKey() {
		String key = null;
		if (!TextUtils.isEmpty(phoneNumber)) {
			// The three patterns are tried in order and the first match wins, so a full 11-digit
			// number starting with 138 gives "chinaMobile". A number matching none of them, or an
			// empty phone, gives null.
			String regPhoneM = "^134[0-8]\\d{7}$|^(?:13[5-9]|147|15[0-27-9]|178|18[2-478])\\d{8}$";
			String regPhoneU = "^(?:13[0-2]|145|15[56]|176|18[56])\\d{8}$";
			String regPhoneT = "^(?:133|153|177|18[019])\\d{8}$";
			Pattern mobil = Pattern.compile(regPhoneM);
			Pattern mobilU = Pattern.compile(regPhoneU);
			Pattern mobilT = Pattern.compile(regPhoneT);
			Matcher mobilMatcher = mobil.matcher(phoneNumber);
			Matcher mobilUnicomMatcher = mobilU.matcher(phoneNumber);
			Matcher mobilTelecomMatcher = mobilT.matcher(phoneNumber);
			
			if (mobilMatcher.find()) {
				key = "chinaMobile";
			} else if (mobilUnicomMatcher.find()) {
				key = "chinaUnicom";
			} else if (mobilTelecomMatcher.find()) {
				key = "chinaTelecom";
			}
		}
		return key;
	}
	
	private boolean needResetSms() {
		boolean resetSms = false;
		if (AuthenticationActivity.sCurrentProvider.equals("MOXIE")) {
			// Before the active flow's first response there is no data, and the hotline is offered.
			resetSms = mxData != null && mxData.isResetPwdSms();
		} else if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI")) {
			// A non-zero reset value also hands jxlData and the value to static fields, which the
			// reset screen reads once showResetPwdFragment opens it.
			int reset = jxlData == null ? 0 : jxlData.getResetPwd();
			if (reset != 0) {
				resetSms = true;
				NetProviderResetPwdFragment.jxlProviderData = jxlData;
				AuthenticationActivity.sCurrentStep = reset;
			}
		} else if (AuthenticationActivity.sCurrentProvider.equals("TIANJI")) {
			
		} 
		return resetSms;
	}

	private void openTerms() {
		// The terms page URL comes from CommonH5Activity.operatorTermsUrl, which handleWeightResp
		// sets; only the page kind and title are passed here.
		Intent intent = new Intent(activity, CommonH5Activity.class);
		intent.putExtra("ext_key_from", CommonH5Activity.PAGE_OPERATOR_TERMS);
		intent.putExtra("title", "运营商服务条款");
		startActivity(intent);
	}

	private void sendMxSms() {
		// Nothing is sent until an Mx response has set mxData.
		if (mxData == null) {
			return;
		}
		// Resends for the current type and task id; the reply goes through handleMxResp, so a new
		// image or SMS step is shown from it.
		showProgress(false);
		ProviderMXReq req = new ProviderMXReq();
		req.setTaskId(mxData.getTaskId());
		req.setType(mxData.getType());
		req.setProvince(province);
		req.setCarrierName(carrierName);
		SSRestService.getInstance().submitProviderMXAgain(req, new SSRestService.SSCallback<ProviderMXResp>() {
			@Override
			public void onSuccess(ProviderMXResp resp) {
				handleMxResp(resp);
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				dismissProgress();
			}
		});
	}

	@Override
	public void onTick(int tag, int remainingTimeInMS) {
		// Only even tick values for tag 1 update the label, which shows half the tick value. At 0
		// the send button comes back, the ring hides and the label returns to countdownSeconds for
		// the next run.
		if (tag == 1 && remainingTimeInMS % 2 == 0)  {
			countdownProgress.setText("" + remainingTimeInMS / 2);
			if (remainingTimeInMS == 0) {
				sendSmsButton.setVisibility(View.VISIBLE);
				countdownProgress.setVisibility(View.GONE);
				countdownProgress.setText("" + countdownSeconds);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The ring is stopped here so its ticks do not reach a destroyed fragment's views.
		countdownProgress.stop();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The agree toggle gates submitting: unchecked makes the button unclickable and greys its
		// text.
		if (isChecked) {
			submitButton.setClickable(true);
			submitButton.setTextColor(getResources().getColor(R.color.cN));
		} else {
			submitButton.setClickable(false);
			submitButton.setTextColor(ContextCompat.getColor(activity, R.color.bv));
		}
	}
	
	//聚信立
	private void requestJxlLogin() {
		showProgress(false);
		// The provider is set here as well as from the weight response, so later clicks take the
		// Juxinli branches.
		AuthenticationActivity.sCurrentProvider = "JUXINLI";
		ProviderJXLNoParReq req = new ProviderJXLNoParReq();
		SSRestService.getInstance().submitProviderJXLNoPar(req, new SSRestService.SSCallback<ProviderJXLResp>() {
			@Override
			public void onSuccess(ProviderJXLResp resp) {
				handleJxlResp(resp);
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				dismissProgress();
			}
		});
	}
	
	private void handleJxlResp(ProviderJXLResp resp) {
		dismissProgress();
		if (resp != null) {
			if (resp.isSuccess()) {
				if (resp.getData() != null) {
					ProviderJXLData data = resp.getData();
					int errorCode = data.getErrorCode();
					// Codes mirror the Moxie handler: 0 advances and stores the data, 1 restarts
					// from the weight request, and 2 shows the message and, once the flow is
					// finished, opens a new session.
					if (errorCode == 0) {
						jxlData = data;
						handleJxlData(resp.getData());
						onJxlResult();
					} else if (errorCode == 1) {
						ToastUtil.showToast(activity, BhqbApp.getInstance().getString(R.string.dw));
						requestWeight();
					} else if (errorCode == 2) {
						ToastUtil.showToast(activity, resp.getData().getMessage());
						// Unlike the Moxie handler, code 2 here checks the finished flag and
						// ignores the type, so no captcha refresh happens.
						if (resp.getData().isFinished()) {
							startVerify();
						}
					} else {
						showError();
					}
					String prov = resp.getData().getProvince();
					String providerName = resp.getData().getCarrierName();
					if (!TextUtils.isEmpty(prov)) {
						province = prov;
					}
					if (!TextUtils.isEmpty(providerName)) {
						carrierName = providerName;
					}
				}
			} else {
				showError();
			}
		}
	}
	
	private void handleJxlData(ProviderJXLData data) {
		String type = data.getType();
		// Completion is read from the finished flag, not from the type string.
		if (data.isFinished()) {
			activity.showSupplementContactFragment(true);
			if (activity.shouldReportEvents()) {
				MobclickAgent.onEvent(activity, "mobile_Btn_on");
			}
		} else {
			showJxlStep(type);
		}
	}
	
	private void showJxlStep(String type) {
		clearInputs();
		if ("SUBMIT_PWD".equals(type)) {
			pwdLayout.setVisibility(View.VISIBLE);
			smsLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.GONE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if ("SUBMIT_CAPTCHA".equals(type)) {
			pwdLayout.setVisibility(View.GONE);
			smsLayout.setVisibility(View.VISIBLE);
			imgLayout.setVisibility(View.GONE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if ("SUBMIT_QUERY_PWD".equals(type)) {
			pwdLayout.setVisibility(View.GONE);
			smsLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.GONE);
			queryPwdLayout.setVisibility(View.VISIBLE);
		} 
	}
	
	private void sendJxlCode(int type) {
		// Nothing is sent until a Jxl response has set jxlData.
		if (jxlData == null) {
			return;
		}
		showProgress(false);
		ProviderJXLReq req = new ProviderJXLReq();
		// Every field of the stored response is echoed back so the server can continue the same
		// session; the value typed by the user then replaces the matching field.
		req.setWebsite(jxlData.getWebsite());
		req.setErrorCode(jxlData.getErrorCode());
		req.setFinished(jxlData.isFinished());
		req.setMessage(jxlData.getMessage());
		req.setToken(jxlData.getToken());
		req.setId_card_num(jxlData.getId_card_num());
		req.setResetPwd(jxlData.getResetPwd());
		req.setName(jxlData.getName());
		req.setAccount(jxlData.getAccount());
		req.setPassword(jxlData.getPassword());
		req.setQueryPwd(jxlData.getQueryPwd());
		req.setCaptcha(jxlData.getCaptcha());
		req.setType(jxlData.getType());
		// Type 1 resends the SMS and sends none of the typed values; any other type submits the
		// value for the current step.
		if (type == 1) {
			req.setType("RESEND_CAPTCHA");
		} else {
			req.setType(jxlData.getType());
			if ("SUBMIT_PWD".equals(jxlData.getType())) {
				req.setPassword(password);
			} else if ("SUBMIT_QUERY_PWD".equals(jxlData.getType())) {
				req.setQueryPwd(queryPwd);
			} else if ("SUBMIT_CAPTCHA".equals(jxlData.getType())) {
				req.setCaptcha(smsCode);
			}
		}
		req.setProvince(province);
		req.setCarrierName(carrierName);
		SSRestService.getInstance().submitProviderJXL(req, new SSRestService.SSCallback<ProviderJXLResp>() {
			@Override
			public void onSuccess(ProviderJXLResp resp) {
				handleJxlResp(resp);
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				dismissProgress();
			}
		});
	}
	
	//天机
	private void showStep(int step) {
		// Each step code shows a fixed set of rows: 1 password, 2 SMS, 3 image, 4 SMS and image, 5
		// password and SMS, 6 password and image, 7 all three. The query-password row is never
		// shown here, and an unknown step only clears the inputs.
		clearInputs();
		if (step == 1) {
			pwdLayout.setVisibility(View.VISIBLE);
			smsLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.GONE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if (step == 2) {
			pwdLayout.setVisibility(View.GONE);
			smsLayout.setVisibility(View.VISIBLE);
			imgLayout.setVisibility(View.GONE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if (step == 3) {
			pwdLayout.setVisibility(View.GONE);
			smsLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.VISIBLE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if (step == 4) {
			pwdLayout.setVisibility(View.GONE);
			smsLayout.setVisibility(View.VISIBLE);
			imgLayout.setVisibility(View.VISIBLE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if (step == 5) {
			pwdLayout.setVisibility(View.VISIBLE);
			smsLayout.setVisibility(View.VISIBLE);
			imgLayout.setVisibility(View.GONE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if (step == 6) {
			pwdLayout.setVisibility(View.VISIBLE);
			smsLayout.setVisibility(View.GONE);
			imgLayout.setVisibility(View.VISIBLE);
			queryPwdLayout.setVisibility(View.GONE);
		} else if (step == 7) {
			pwdLayout.setVisibility(View.VISIBLE);
			smsLayout.setVisibility(View.VISIBLE);
			imgLayout.setVisibility(View.VISIBLE);
			queryPwdLayout.setVisibility(View.GONE);
		}
	}
	
	private void submitTjStep(int step) {
		// Session fields are copied from tjData into a new object, and the typed values are
		// written into the map of that copy.
		ProviderTJData data = new ProviderTJData();
		ProviderTJMap map = null;
		if (tjData != null) {
			data.setCellphone(tjData.getCellphone());
			data.setPassword(tjData.getPassword());
			data.setMethod(tjData.getMethod());
			data.setMap(tjData.getMap());
			data.setErrMessage(tjData.getErrMessage());
			data.setInformation(tjData.getInformation());
			data.setResult(tjData.getResult());
			map = data.getMap();
		}
		
		if (step == 1) {
			// The first password submit has no session yet, so it sends only the phone number and
			// password; later password steps resend the stored session.
			if (tjData == null) {
				ProviderTJReq req = new ProviderTJReq();
				req.setCellphone(phoneNumber);
				req.setPassword(password);
				requestTj(req);
			} else {
				if (map != null) {
					map.setService_pass(password);
				}
				requestTj(data);
			}
		} else if (step == 2) {
			if (map != null) {
				map.setMessage_code(smsCode);
			}
			requestTj(data);
		} else if (step == 3) {
			if (map != null) {
				map.setPic_code(imgCode);
			}
			requestTj(data);
		} else if (step == 4) {
			if (map != null) {
				map.setMessage_code(smsCode);
				map.setPic_code(imgCode);
			}
			requestTj(data);
		} else if (step == 5) {
			if (map != null) {
				map.setMessage_code(smsCode);
				map.setService_pass(password);
			}
			requestTj(data);
		} else if (step == 6) {
			if (map != null) {
				map.setPic_code(imgCode);
				map.setService_pass(password);
			}
			requestTj(data);
		} else if (step == 7) {
			if (map != null) {
				map.setPic_code(imgCode);
				map.setService_pass(password);
				map.setMessage_code(smsCode);
			}
			requestTj(data);
		} 
	}

	/**
	 * ProviderTJData is passed here too, so it must be a ProviderTJReq subtype; both first and
	 * follow-up submits share this one call.
	 */
	private void requestTj(ProviderTJReq req) {
		showProgress(false);
		SSRestService.getInstance().submitProviderTJ(req, new SSRestService.SSCallback<ProviderTJResp>() {
			@Override
			public void onSuccess(ProviderTJResp resp) {
				handleTjResp(resp);
			}
			@Override
			public void onError(ErrKind kind, int errCode) {
				dismissProgress();
			}
		});
	}
	
	private void handleTjResp(ProviderTJResp resp) {
		dismissProgress();
		if (resp != null) {
			if (resp.isSuccess()) {
				if (resp.getData() != null) {
					ProviderTJData data = resp.getData();
					String result = data.getResult();
					String message = data.getErrMessage();
					// Result "true" with no message means the flow is complete; "true" with a
					// message is shown as the generic error.
					if ("true".equals(result) && TextUtils.isEmpty(message)) {
						activity.showSupplementContactFragment(true);
						if (activity.shouldReportEvents()) {
							MobclickAgent.onEvent(activity, "mobile_Btn_on");
						}
					} else if ("true".equals(result) && !TextUtils.isEmpty(message)) {
						showError();
					} else {
						// Any other result is a further step: the data becomes the new session,
						// and the information list decides which rows to show.
						tjData = resp.getData();
						if (TextUtils.isEmpty(message)) {
							clearInputs();
							// The flag chooses whether the SMS hint toast and countdown run; a
							// response that carries an error message shows that message instead
							// and still redraws the rows.
							handleTjInfo(resp.getData(), true);
						} else {
							ToastUtil.showToast(activity, message);
							handleTjInfo(resp.getData(), false);
						}
					}
				}
			} else {
				String errCode = resp.getErrCode();
				// A failed response whose code is in retryErrCodes restarts the flow; other codes
				// get the generic error.
				if (retryErrCodes.contains(errCode)) {
					requestWeight();
				} else {
					showError();
				}
			}
		}
	}
	
	private void handleTjInfo(ProviderTJData data, boolean show) {
		List<ProviderTJInfo> infoList = data.getInformation();
		if (infoList != null) {
			handleTjList(infoList, show);
		}
	}
	
	private void handleTjList(List<ProviderTJInfo> infoList, boolean show) {
		// An empty list changes nothing, not even the visible rows.
		int count = infoList.size();
		if (count != 0) {
			// A single entry sets the step from its key: message_code gives 2, pic_code gives 3
			// and service_pass gives 1. Any other key keeps the previous step.
			if (count == 1) {
				ProviderTJInfo info = infoList.get(0);
				if (info == null) {
					return;
				}
				String key = info.getKey();
				if ("message_code".equals(key)) {
					verifyStep = 2;
					showTjHint(show);
				} else if ("pic_code".equals(key)) {
					verifyStep = 3;
					showImgCaptcha(info.getValue());
				} else if ("service_pass".equals(key)) {
					verifyStep = 1;
				}
			} else if (count >= 2){
				boolean pwd = false;
				boolean img = false;
				boolean sms = false;
				for (ProviderTJInfo info : infoList) {
					if ("pic_code".equals(info.getKey())) {
						showImgCaptcha(info.getValue());
						img = true;
					} else if ("service_pass".equals(info.getKey())) {
						pwd = true;
					} else if ("message_code".equals(info.getKey())) {
						showTjHint(show);
						sms = true;
					}
				}
				// If no known key was seen, every flag is false and verifyStep keeps its previous
				// value.
				setStepFlags(pwd, sms, img);
			}
			// The layout is redrawn for the step just chosen, or for the previous step if none was
			// chosen.
			showStep(verifyStep);
		}
	}
	
	/**
	 * The hint toast and the countdown only run when show is true, and nothing happens before a
	 * Tianji response has been stored.
	 */
	private void showTjHint(boolean show) {
		if (tjData != null) {
			ProviderTJMap map = tjData.getMap();
			if (map != null && show) {
				String hint = map.getHint();
				if (!TextUtils.isEmpty(hint)) {
					ToastUtil.showToast(activity, hint);
				}
			}
			if (show) {
				showCountdown();
			}
		}
	}
	
	/**
	 * Maps the three flags to the step codes showStep uses; all three false matches no branch and
	 * leaves verifyStep unchanged.
	 */
	private void setStepFlags(boolean pwd, boolean sms, boolean img) {
		if ((pwd && !sms && !img)) {
			verifyStep = 1;
		} else if ((!pwd && sms && !img)) {
			verifyStep = 2;
		} else if ((!pwd && !sms && img)) {
			verifyStep = 3;
		} else if (pwd && sms && !img) {
			verifyStep = 5;
		} else if (pwd && !sms && img) {
			verifyStep = 6;
		} else if (!pwd && sms && img){
			verifyStep = 4;
		} else if (pwd && sms && img) {
			verifyStep = 7;
		} 
	}
	
	private void submitTjSms() {
		// Both the SMS and picture requests send a copy of the stored session, so they do nothing
		// before the first Tianji response.
		if (tjData != null) {
			showProgress(false);
			ProviderTJData data = new ProviderTJData();
			data.setCellphone(tjData.getCellphone());
			data.setPassword(tjData.getPassword());
			data.setMethod(tjData.getMethod());
			data.setMap(tjData.getMap());
			data.setErrMessage(tjData.getErrMessage());
			data.setInformation(tjData.getInformation());
			data.setResult(tjData.getResult());
			SSRestService.getInstance().submitProviderTJSmsOrPic(data, new SSRestService.SSCallback<ProviderTJSmsOrPicResp>() {
				@Override
				public void onSuccess(ProviderTJSmsOrPicResp resp) {
					handleTjSmsResp(resp);
				}
				@Override
				public void onError(ErrKind kind, int errCode) {
					dismissProgress();
				}
			});
		}
	}
	
	private void submitTjPic() {
		if (tjData != null) {
			showProgress(false);
			ProviderTJData data = new ProviderTJData();
			data.setCellphone(tjData.getCellphone());
			data.setPassword(tjData.getPassword());
			data.setMethod(tjData.getMethod());
			data.setMap(tjData.getMap());
			data.setErrMessage(tjData.getErrMessage());
			data.setInformation(tjData.getInformation());
			data.setResult(tjData.getResult());
			SSRestService.getInstance().submitProviderTJPic(data, new SSRestService.SSCallback<ProviderTJSmsOrPicResp>() {
				@Override
				public void onSuccess(ProviderTJSmsOrPicResp resp) {
					handleTjPicResp(resp);
				}
				@Override
				public void onError(ErrKind kind, int errCode) {
					dismissProgress();
				}
			});
		}
	}
	
	private void handleTjSmsResp(ProviderTJSmsOrPicResp resp) {
		dismissProgress();
		if (resp != null) {
			if (resp.isSuccess()) {
				clearInputs();
				// A successful SMS request puts its data in a toast and restarts the countdown
				// through onSmsSent.
				ToastUtil.showToast(activity, resp.getData());
				onSmsSent();
			} else {
				String errCode = resp.getErrCode();
				if (retryErrCodes.contains(errCode)) {
					requestWeight();
				} else {
					ToastUtil.showToast(activity, resp.getErrMsg());
				}
			}
		}
	}
	
	private void handleTjPicResp(ProviderTJSmsOrPicResp resp) {
		dismissProgress();
		// On success the data is the new Base64 captcha image, and the inputs are cleared first.
		if (resp.isSuccess()) {
			clearInputs();
			showImgCaptcha(resp.getData());
		} else {
			String errCode = resp.getErrCode();
			if (retryErrCodes.contains(errCode)) {
				requestWeight();
			} else {
				ToastUtil.showToast(activity, resp.getErrMsg());
			}
		}
	}
	
	private void handleWeightResp(ProviderWeightResp resp) {
		dismissProgress();
		if (resp != null) {
			if (resp.isSuccess()) {
				ProviderWeightData data = resp.getData();
				if (data != null) {
					// Only status 0 with a non-empty provider name starts a flow; the terms URL is
					// stored for any status 0 response, even one without a name.
					int status = data.getStatus();
					if (status == 0) {
						String company = data.getCompony();
						if (TextUtils.isEmpty(company)) {
							showError();
						} else {
							AuthenticationActivity.sCurrentProvider = company;
							startVerify();
						}
						CommonH5Activity.operatorTermsUrl = data.getContractUrl();
					} else {
						showError();
					}
				}
			} else {
				showError();
			}
		}
	}
	
	/**
	 * Moxie and Juxinli begin with a request that returns the first step, while Tianji shows its
	 * password row at once and contacts the server only on the first submit.
	 */
	private void startVerify() {
		if (AuthenticationActivity.sCurrentProvider.equals("MOXIE")) {
			requestMxNoPar();
		} else if (AuthenticationActivity.sCurrentProvider.equals("JUXINLI")) {
			requestJxlLogin();
		} else if (AuthenticationActivity.sCurrentProvider.equals("TIANJI")) {
			showStep(1);
		}
	}
}
