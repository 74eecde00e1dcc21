/*
 * Collects a card holder's name, ID number, bank card number and reserved phone, lets the user
 * pick a bank from a sliding list panel, and submits the entries to bind a card. The panel is
 * driven by panelClosed: toggleBankList opens it, while onCancel and handleBack start the
 * slide-out animation, whose end listener restores the submit button, mask and header and shows
 * the chosen bank. confirm reads and trims every field and marks each underline view. It calls
 * submitBindCard only when the phone, card number, ID number and name pass, and a successful
 * response moves the host activity on to the contact step. An SMS receiver is registered in
 * onStart and unregistered in onStop, and each onResume copies in a scanned card number from the
 * host.
 */
package com.altabex.bhqb.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseFragment;
import com.altabex.bhqb.android.adapter.ChooseListAdapter;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.BindCardResp;
import com.altabex.bhqb.models.CustomerIdcardSaveReq;
import com.altabex.bhqb.models.LoanStatusRespNewItem;
import com.altabex.bhqb.models.PopupDictionaryResp;
import com.altabex.bhqb.receiver.SMSReceiver;
import com.altabex.bhqb.utils.ClearEditText;
import com.altabex.bhqb.utils.Constants;
import com.altabex.bhqb.utils.CountDownTimer;
import com.altabex.bhqb.utils.ToastUtil;
import com.altabex.bhqb.view.NoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class BindBandCardFragment extends BaseFragment implements View.OnClickListener {
    private TextView agreementLink;
    private View rootView;
    private String cardNo, phone, holderName;
    private String idCardNo;
    ClearEditText cardNoEdit, phoneEdit;
    private String unusedText;
    private View idCardLine;
    TextView bankSelectText;
    private ListView bankListView;
    private TextView titleText;
    /**
     * Host activity, cast in onAttach; attaching to an activity of any other type throws
     * ClassCastException there.
     */
    AuthenticationActivity activity;
    private boolean isBound;
    View cardNoLine;
    private View nameLine;
    View phoneLine;
    View bankLine;
    private View unusedLine;
    private LinearLayout panelLayout;
    LinearLayout maskLayout;
    /**
     * Starts empty and is replaced by Constants.BankList.bankNames(), either in initViews or after
     * loadBankList succeeds; toggleBankList reads it each time the panel opens.
     */
    List<String> bankNames = new ArrayList<String>();
    private ClearEditText idCardEdit;
    private ClearEditText nameEdit;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    ImageView bankArrow;

    TextView submitButton;
    private String pendingTitle;
    private String pendingHint;
    /**
     * Set only by a tap in the bank list; while it is null or empty, the bank underline gets
     * R.color.at, the colour also used for empty fields.
     */
    String selectedBank;
    /**
     * True while the bank panel is hidden; it starts true, so the first toggleBankList call opens
     * the panel.
     */
    private boolean panelClosed = true;
    private TextView cancelButton;
    private ImageView scanIcon;
    private String ocrNo;
    private String ocrName;
    private String ocrAddress;
    private String ocrBirth;
    ToggleButton agreeCheck;
    private static final String TAG = BindBandCardFragment.class.getSimpleName();
    private CountDownTimer countDownTimer;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // getActivity() is used instead of the parameter; both refer to the activity being
        // attached.
        activity = (AuthenticationActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup container, Bundle savedState) {
        rootView = lf.inflate(R.layout.aG, container, false);
        bankArrow = (ImageView) rootView.findViewById(R.id.hP);
        bankArrow.setOnClickListener(this);
        submitButton = (TextView) rootView.findViewById(R.id.aS);
        agreementLink = (TextView) rootView.findViewById(R.id.pz);
        submitButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View view) {
                confirm();
            }
        });
        agreementLink.setOnClickListener(this);
        scanIcon = (ImageView) rootView.findViewById(R.id.kI);
        scanIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void handleClick(View view) {
                scanBankCard();
            }
        });
        // Must be looked up before initViews, which sets this field's hint and focus listener.
        cardNoEdit = (ClearEditText) rootView.findViewById(R.id.a);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        activity.setTitleBarText("绑定银行卡");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so each start registers exactly one fresh
        // receiver.
        registerSmsReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(smsReceiver);
    }

    private void registerSmsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Integer.MAX_VALUE asks for this receiver to run ahead of lower-priority receivers of the
        // same ordered broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        // A new receiver is built on every start and handed the ID card field; idCardEdit is
        // already set because onCreateView runs before onStart.
        smsReceiver = new SMSReceiver(idCardEdit);
        getActivity().registerReceiver(smsReceiver, intentFilter);
    }


    @Override
    public void onClick(View view) {
        // The submit button and the scan icon use NoDoubleClickListener instead, so only the
        // agreement link, bank text, arrow and cancel button arrive here.
        switch (view.getId()) {
            case R.id.pz:
                openAgreement();
                break;
            case R.id.nt:
                MobclickAgent.onEvent(getActivity(), "selectBank");
                toggleBankList();
                break;
            // Tapping the arrow only shows a toast; choosing a bank goes through the bank text
            // (R.id.nt).
            case R.id.hP:
                ToastUtil.showToast(getActivity(), "请先选择银行");
                break;
            case R.id.nq:
                onCancel();
                break;
        }
    }

    /**
     * Opening builds a new adapter from the current bankNames each time, so a list that finished
     * loading after initViews still shows up. Closing here hides the mask and header without the
     * slide-out animation.
     */
    public void toggleBankList() {
        if (panelClosed) {
            ChooseListAdapter adapter = new ChooseListAdapter(bankNames, activity);
            bankListView.setAdapter(adapter);
            submitButton.setVisibility(View.GONE);
            maskLayout.setVisibility(View.VISIBLE);
            activity.setHeaderVisible(true);
            panelLayout.setVisibility(View.VISIBLE);
            panelLayout.startAnimation(slideInAnim);
            panelClosed = false;
        } else {
            submitButton.setVisibility(View.VISIBLE);
            maskLayout.setVisibility(View.GONE);
            activity.setHeaderVisible(false);
            panelClosed = true;
        }
    }

    /**
     * Only starts the animation and flips the flag; restoring the submit button, mask and header
     * and showing selectedBank all happen in the slide-out end listener.
     */
    public void onCancel() {
        panelLayout.startAnimation(slideOutAnim);
        panelClosed = true;
    }

    /**
     * Back first closes an open bank panel and only goes on to the activity's back handling once
     * the panel is closed.
     */
    public void handleBack() {
        if (!panelClosed) {
            panelLayout.startAnimation(slideOutAnim);
            panelClosed = true;
        } else {
            activity.handleBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View rootView) {
        rootView.addOnLayoutChangeListener(this);
        nameEdit = (ClearEditText) rootView.findViewById(R.id.q);
        nameEdit.setOnFocusListener(new ClearEditText.OnFocusListener() {
            @Override
            public void onFocusGained() {
                MobclickAgent.onEvent(getActivity(), "IDCardName");
            }

            @Override
            public void onFocusLost() {
            }
        });
        submitButton = (TextView) rootView.findViewById(R.id.aS);
        // The layout's own hint stays unless Constants supplies a prompt for this field.
        if (Constants.HintMessage.promptMessageByField("cardNo") != null) {
            cardNoEdit.setHint(Constants.HintMessage.promptMessageByField("cardNo"));
        }
        phoneEdit = (ClearEditText) rootView.findViewById(R.id.d);
        if (Constants.HintMessage.promptMessageByField("reservedPhone") != null) {
            phoneEdit.setHint(Constants.HintMessage.promptMessageByField("reservedPhone"));
        }
        idCardEdit = (ClearEditText) rootView.findViewById(R.id.ea);
        idCardEdit.setOnFocusListener(new ClearEditText.OnFocusListener() {
            @Override
            public void onFocusGained() {
                MobclickAgent.onEvent(getActivity(), "IDCardNo.");
            }

            @Override
            public void onFocusLost() {
            }
        });
        cardNoLine = rootView.findViewById(R.id.b);
        nameLine = rootView.findViewById(R.id.r);
        bankLine = rootView.findViewById(R.id.ke);
        phoneLine = rootView.findViewById(R.id.e);
        idCardLine = rootView.findViewById(R.id.eb);
        bankSelectText = (TextView) rootView.findViewById(R.id.nt);
        bankSelectText.setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(R.id.pu);
        maskLayout = (LinearLayout) rootView.findViewById(R.id.l);
        panelLayout = (LinearLayout) rootView.findViewById(R.id.k);
        bankListView = (ListView) rootView.findViewById(R.id.h);
        cancelButton = (TextView) rootView.findViewById(R.id.nq);
        cancelButton.setOnClickListener(this);
        // Uses the cached bank list when present; otherwise it starts a request whose success
        // handler fills bankNames later.
        if (Constants.BankList.bankNames() != null) {
            bankNames = Constants.BankList.bankNames();
        } else {
            loadBankList();
        }
        slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.I);
        slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.w);
        // This listener runs after every slide-out, whether it came from cancel, a list tap or
        // back.
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                submitButton.setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.GONE);
                activity.setHeaderVisible(false);
                // The bank text and arrow change only when a bank was chosen, so cancelling with
                // no choice keeps the placeholder and arrow.
                if (!TextUtils.isEmpty(selectedBank) && bankSelectText != null) {
                    bankSelectText.setText(selectedBank);
                    bankArrow.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(selectedBank)) {
                    bankLine.setBackgroundResource(R.color.at);
                } else {
                    bankLine.setBackgroundResource(R.color.bc);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes bankNames, the list the adapter was built from when the panel
                // opened.
                selectedBank = bankNames.get(position);
                onCancel();
            }
        });
        // The mask swallows all touches while the bank list is shown
        maskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Prefill rule: values from the saved loan status win, and each empty one falls back to
        // the saved name/ID request. For example, if the loan name is "" and the request holds a
        // name, the request's name is shown. When there is no loan status, both fields stay
        // untouched even if a request exists.
        CustomerIdcardSaveReq idCardReq = LastingSharedPref.getInstance().getBindAuthenticationNameIdItem(CustomerIdcardSaveReq.class);
        LoanStatusRespNewItem lastLoan = LastingSharedPref.getInstance().getLoanStatusRespNewItem(LoanStatusRespNewItem.class);
        if (lastLoan != null) {
            holderName = lastLoan.getIdCardName();
            idCardNo = lastLoan.getIdCardNo();
            nameEdit.setText(TextUtils.isEmpty(holderName) ? (idCardReq != null ? idCardReq.getIdCardName() : "") : holderName);
            idCardEdit.setText(TextUtils.isEmpty(idCardNo) ? (idCardReq != null ? idCardReq.getIdCardNo() : "") : idCardNo);
        }
        agreeCheck = (ToggleButton) rootView.findViewById(R.id.mw);

        // Focusing the card field re-marks the bank and phone underlines, so a user moving down
        // the form sees which earlier entries are still empty.
        cardNoEdit.setOnFocusListener(new ClearEditText.OnFocusListener() {
            @Override
            public void onFocusGained() {
                if (TextUtils.isEmpty(selectedBank)) {
                    bankLine.setBackgroundResource(R.color.at);
                } else {
                    bankLine.setBackgroundResource(R.color.bc);
                }
                if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
                    phoneLine.setBackgroundResource(R.color.at);
                }else{
                    phoneLine.setBackgroundResource(R.color.bc);
                }
            }

            @Override
            public void onFocusLost() {

            }
        });

        // Same as the card field, with the card number underline checked in place of the phone.
        phoneEdit.setOnFocusListener(new ClearEditText.OnFocusListener() {
            @Override
            public void onFocusGained() {
                if (TextUtils.isEmpty(selectedBank)) {
                    bankLine.setBackgroundResource(R.color.at);
                } else {
                    bankLine.setBackgroundResource(R.color.bc);
                }
                if(TextUtils.isEmpty(cardNoEdit.getText().toString().trim())){
                    cardNoLine.setBackgroundResource(R.color.at);
                }else{
                    cardNoLine.setBackgroundResource(R.color.bc);
                }
            }

            @Override
            public void onFocusLost() {

            }
        });
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking makes the submit button unclickable and switches it to R.color.bv;
                // checking restores clickability and R.color.cN.
                if(isChecked){
                    submitButton.setClickable(true);
                    submitButton.setTextColor(getResources().getColor(R.color.cN));
                }else{
                    submitButton.setClickable(false);
                    submitButton.setTextColor(getResources().getColor(R.color.bv));
                }
                MobclickAgent.onEvent(getActivity(), "agreeContractBtn");
                agreeCheck.setChecked(isChecked);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause for the same page name.
        MobclickAgent.onPageStart("绑卡");
        MobclickAgent.onEvent(getActivity(), "bankCard");
        // A non-empty scanned card number replaces the card number text on every resume, including
        // text typed by hand.
        if(!TextUtils.isEmpty(activity.getScannedCardNumber())){
            cardNoEdit.setText(activity.getScannedCardNumber());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("绑卡");
    }

    /**
     * Opens the shared H5 page in agreement mode, with the title passed as an extra.
     */
    public void openAgreement() {
        Intent intent = new Intent(getActivity(), CommonH5Activity.class);
        intent.putExtra("ext_key_from", CommonH5Activity.PAGE_AGREEMENT);
        intent.putExtra("title", "个人信用授权协议");
        startActivity(intent);
    }

    /**
     * The success handler ignores the response body and rereads Constants.BankList.bankNames(). On
     * error, bankNames keeps its previous value, the empty list.
     */
    private void loadBankList() {
        showProgress(false);
        SSRestService.getInstance().getPopupDictionary(new SSRestService.SSCallback<PopupDictionaryResp>() {
            @Override
            public void onSuccess(PopupDictionaryResp data) {
                dismissProgress();
                bankNames = Constants.BankList.bankNames();
            }

            @Override
            public void onError(ErrKind kind, int errCode) {
                dismissProgress();
            }
        });
    }

    /**
     * Callback from the base class; it makes the activity show the identity check fragment,
     * passing false.
     */
    @Override
    public void onDataReady() {
        activity.showIdentityCheckFragment(false);
    }

    private SMSReceiver smsReceiver;

    /**
     * Hides the submit button while the soft keyboard is up; onKeyboardHidden shows it again.
     */
    @Override
    protected void onKeyboardShown() {
        submitButton.setVisibility(View.GONE);
    }

    @Override
    protected void onKeyboardHidden() {
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Every underline is updated before any toast, so all empty fields are marked at once. The
     * toast chain then stops at the first failure in this order: phone, card number, ID number,
     * name. For example, the phone "1380013800" has 10 characters, so it fails the length check,
     * its underline gets R.color.at, R.string.an is shown and nothing is sent.
     */
    public void confirm() {
        idCardNo = idCardEdit.getText().toString().trim();
        cardNo = cardNoEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        holderName = nameEdit.getText().toString().trim();
        if(TextUtils.isEmpty(cardNo)){
            cardNoLine.setBackgroundResource(R.color.at);
        }else{
            cardNoLine.setBackgroundResource(R.color.bc);
        }
        if(TextUtils.isEmpty(holderName)){
            nameLine.setBackgroundResource(R.color.at);
        }else{
            nameLine.setBackgroundResource(R.color.bc);
        }
        if(TextUtils.isEmpty(idCardNo)){
            idCardLine.setBackgroundResource(R.color.at);
        }else{
            idCardLine.setBackgroundResource(R.color.bc);
        }
        // The bank choice only changes its underline here and is not part of the checks that gate
        // submission below.
        if(TextUtils.isEmpty(selectedBank)){
            bankLine.setBackgroundResource(R.color.at);
        }else{
            bankLine.setBackgroundResource(R.color.bc);
        }
        // A valid phone number has exactly 11 digits
        if(TextUtils.isEmpty(phone)){
            phoneLine.setBackgroundResource(R.color.at);
        }else if(phone.length()!=11){
            phoneLine.setBackgroundResource(R.color.at);
        }else{
            phoneLine.setBackgroundResource(R.color.bc);
        }

        if(TextUtils.isEmpty(phone)) {
            ToastUtil.showToastResId(activity,R.string.an);
        }else if(phone.length()!=11){
            ToastUtil.showToastResId(activity,R.string.an);
        }  else if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.showToastResId(activity,R.string.an);
        } else if (TextUtils.isEmpty(idCardNo)) {
            ToastUtil.showToastResId(activity,R.string.an);
        }else if(TextUtils.isEmpty(holderName)){
            ToastUtil.showToastResId(activity,R.string.an);
        } else {
            MobclickAgent.onEvent(getActivity(), "markBankCardBtn");
            submitBindCard();
        }
    }

    /**
     * Sends the name, phone, card number and ID number stored by confirm, so it depends on confirm
     * having run first. A null or unsuccessful response, and any error, only dismiss the progress
     * dialog, leaving the form as it was.
     */
    private void submitBindCard() {
        showProgress(false);
        SSRestService.getInstance().bindCardRetry(holderName, phone, cardNo, idCardNo, new SSRestService.SSCallback<BindCardResp>() {
            @Override
            public void onSuccess(BindCardResp data) {
                dismissProgress();
                if(data!=null&&data.isSuccess()){
                    MobclickAgent.onEvent(getActivity(), "markBankCardBtn_on");
                    activity.showSupplementContactFragment(true);
                }
            }

            @Override
            public void onError(ErrKind kind, int errCode) {
                dismissProgress();
            }
        });
    }

    /**
     * The scanned number comes back through the activity and is written into the card field by
     * onResume.
     */
    public void scanBankCard() {
        MobclickAgent.onEvent(getActivity(), "bankCardScan");
        activity.startBankCardScan();
    }
}
