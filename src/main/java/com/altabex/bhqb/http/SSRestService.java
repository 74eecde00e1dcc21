/*
 * Sends the app's HTTP requests through one shared Retrofit service proxy, taken from SSRESTClient
 * when this class's single eagerly built instance is created. Most request methods build or accept
 * a request model, sometimes adding the analytics channel or cached device data, and start an
 * asynchronous call whose outcome arrives in a Retrofit Callback. For most inline handlers, a
 * reply goes to the caller's SSCallback.onSuccess and then to a toast built by ErrUtil.getErrMsg,
 * while a RetrofitError goes to ErrUtil.handleFailure with the same callback. The three login
 * paths also write the access and refresh tokens to LastingSharedPref, where refreshToken reads
 * them back, and saveCustomer copies its sent fields into CacheManager. Several methods hand their
 * reply to named callback classes that receive this service and the caller's callback.
 */
package com.altabex.bhqb.http;

import android.text.TextUtils;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.CacheManager;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.ActiveInfoReq;
import com.altabex.bhqb.models.AdvanceInfoReq;
import com.altabex.bhqb.models.AdvanceInfoResp;
import com.altabex.bhqb.models.AdvancerRepamentReq;
import com.altabex.bhqb.models.AdvancerRepamentResp;
import com.altabex.bhqb.models.AdvertisementReq;
import com.altabex.bhqb.models.AdvertisementResp;
import com.altabex.bhqb.models.AgreementListResp;
import com.altabex.bhqb.models.AppVersionReq;
import com.altabex.bhqb.models.AppVersionResp;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.models.BindCardReq;
import com.altabex.bhqb.models.BindCardResp;
import com.altabex.bhqb.models.BindCardSMSReq;
import com.altabex.bhqb.models.BindCardSMSResp;
import com.altabex.bhqb.models.CardStatusReq;
import com.altabex.bhqb.models.CardStatusResp;
import com.altabex.bhqb.models.ClickStatisticsReq;
import com.altabex.bhqb.models.ConfirmCardReq;
import com.altabex.bhqb.models.ConfirmCardResp;
import com.altabex.bhqb.models.CustomerCardListResp;
import com.altabex.bhqb.models.CustomerIdCardSaveResp;
import com.altabex.bhqb.models.CustomerIdcardCheckReq;
import com.altabex.bhqb.models.CustomerIdcardSaveReq;
import com.altabex.bhqb.models.CustomerInfoReq;
import com.altabex.bhqb.models.CustomerInfoResp;
import com.altabex.bhqb.models.CustomerIsOfficeWorkerResp;
import com.altabex.bhqb.models.CustomerJobSaveReq;
import com.altabex.bhqb.models.CustomerJumpPageReq;
import com.altabex.bhqb.models.CustomerJumpPageResp;
import com.altabex.bhqb.models.CustomerReferSaveReq;
import com.altabex.bhqb.models.CustomerSaveReq;
import com.altabex.bhqb.models.CustomerSaveResp;
import com.altabex.bhqb.models.DaoQiHuanKuanInfoResp;
import com.altabex.bhqb.models.DaoQiHuanKuanReq;
import com.altabex.bhqb.models.DaoQiHuanKuanResp;
import com.altabex.bhqb.models.DeferAskReq;
import com.altabex.bhqb.models.DeferAskResp;
import com.altabex.bhqb.models.DeferInfoResp;
import com.altabex.bhqb.models.DeviceInfoReqItem;
import com.altabex.bhqb.models.FilterListClickReq;
import com.altabex.bhqb.models.FilterListReq;
import com.altabex.bhqb.models.FilterListResp;
import com.altabex.bhqb.models.GetVerificationResp;
import com.altabex.bhqb.models.HomePageCardInfoReq;
import com.altabex.bhqb.models.HomePageCardInfoResp;
import com.altabex.bhqb.models.JobSaveResp;
import com.altabex.bhqb.models.JumpPageResp;
import com.altabex.bhqb.models.LandingReq;
import com.altabex.bhqb.models.LandingResp;
import com.altabex.bhqb.models.LoanApplyConfirmNewReq;
import com.altabex.bhqb.models.LoanApplyConfirmReq;
import com.altabex.bhqb.models.LoanApplyConfirmResp;
import com.altabex.bhqb.models.LoanApplyReq;
import com.altabex.bhqb.models.LoanApplyResp;
import com.altabex.bhqb.models.LoanListReq;
import com.altabex.bhqb.models.LoanListResp;
import com.altabex.bhqb.models.LoanQuickReq;
import com.altabex.bhqb.models.LoanQuickResp;
import com.altabex.bhqb.models.LoanStatusNewResp;
import com.altabex.bhqb.models.LoginConfirmReq;
import com.altabex.bhqb.models.LoginReq;
import com.altabex.bhqb.models.LoginResp;
import com.altabex.bhqb.models.LoginSMSReq;
import com.altabex.bhqb.models.LoginSMSResp;
import com.altabex.bhqb.models.MyAccountReq;
import com.altabex.bhqb.models.MyAccountResp;
import com.altabex.bhqb.models.MyCardInfoReq;
import com.altabex.bhqb.models.MyCardInfoResp;
import com.altabex.bhqb.models.OcrThresholdResp;
import com.altabex.bhqb.models.PayCardListReq;
import com.altabex.bhqb.models.PayCardListResp;
import com.altabex.bhqb.models.PhoneInfoNewReq;
import com.altabex.bhqb.models.PhoneInfoNewResp;
import com.altabex.bhqb.models.PhoneInfoReq;
import com.altabex.bhqb.models.PhoneInfoResp;
import com.altabex.bhqb.models.PopupDictionaryResp;
import com.altabex.bhqb.models.ProviderJXLNoParReq;
import com.altabex.bhqb.models.ProviderJXLReq;
import com.altabex.bhqb.models.ProviderJXLResp;
import com.altabex.bhqb.models.ProviderMXNoParReq;
import com.altabex.bhqb.models.ProviderMXReq;
import com.altabex.bhqb.models.ProviderMXResp;
import com.altabex.bhqb.models.ProviderTJReq;
import com.altabex.bhqb.models.ProviderTJResp;
import com.altabex.bhqb.models.ProviderTJSmsOrPicResp;
import com.altabex.bhqb.models.ProviderWeightReq;
import com.altabex.bhqb.models.ProviderWeightResp;
import com.altabex.bhqb.models.QuickLoanApplyConfirmReq;
import com.altabex.bhqb.models.RefreshReq;
import com.altabex.bhqb.models.RefreshResp;
import com.altabex.bhqb.models.SaveShareFlowReq;
import com.altabex.bhqb.models.UploadPhotoResp;
import com.altabex.bhqb.models.YuQiHuanKuanInfoResp;
import com.altabex.bhqb.models.YuQiHuanKuanReq;
import com.altabex.bhqb.models.YuQiHuanKuanResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.altabex.bhqb.utils.ToastUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Singleton: the constructor is private and the only instance is INSTANCE, so every screen that
 * calls getInstance shares the same client, the same service proxy and the same stored-token
 * logic.
 */
public class SSRestService {
    private static final String TAG = "SSRestService";
    /**
     * Built during class initialisation, which also runs the field initialisers below, so
     * SSRESTClient.getInstance and getService are each called only once for this class.
     */
    private static final SSRestService INSTANCE = new SSRestService();
    /**
     * Both fields are captured at construction and never reassigned here, so every request method
     * below goes through this same proxy object.
     */
    private SSRESTClient client = SSRESTClient.getInstance();
    private SSRESTClient.SSRetrofitService service = client.getService();

    /**
     * Kept private so that INSTANCE stays the one object of this type; outside code must use
     * getInstance.
     */
    private SSRestService() {
    }

    /**
     * Returns the instance created at class initialisation; the JVM runs that initialisation once
     * and safely across threads, so no locking or lazy creation is needed here.
     */
    public static final SSRestService getInstance() {
        return INSTANCE;
    }

    /**
     * Login
     *
     * @param phonenumber
     * @param password
     * @param callback
     */
    public void login(String phonenumber, String password, final SSCallback<LoginResp> callback) {
        // The password login body is built from the phone number and password exactly as given; no
        // trimming, format check or null check happens in this method.
        LoginReq req = new LoginReq(phonenumber, password);
        // Asynchronous: login returns as soon as the call is queued, and the outcome arrives later
        // in one of the two overrides below, never as a return value.
        service.login(req, new Callback<LoginResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                // Network, HTTP and conversion failures all arrive as a RetrofitError and are
                // passed with the caller's callback to ErrUtil.handleFailure; this class never
                // calls onError on that path itself.
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(LoginResp loginResp, Response response) {
                // Delegates to the helper below; the raw Response is passed along but the helper
                // does not read it.
                handleLoginResponse(loginResp, response);
            }

            // Order matters: the caller's onSuccess runs first, then the toast, then the token
            // save, so code inside onSuccess still sees whatever tokens were stored before this
            // login.
            public void handleLoginResponse(LoginResp loginResp, Response response) {
                // Every later step, including saving the tokens, sits inside this null check, so a
                // login started with a null callback shows no toast and stores no tokens even when
                // the server reports success.
                if (callback != null) {
                    // Any exception from onSuccess, the toast or a missing data object is caught
                    // and only printed; the steps after the throw are skipped and the caller hears
                    // nothing more about it.
                    try {
                        // The body is handed over even when the server reports failure inside it,
                        // so callers must check isSuccess themselves before trusting the data.
                        callback.onSuccess(loginResp);
                        // The toast text comes from ErrUtil.getErrMsg and is shown whether the
                        // body reports success or failure.
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loginResp));
                        // Tokens are written only for a body that reports success; a failed login
                        // leaves the stored tokens as they were.
                        if (loginResp.isSuccess()) {
                            String token = loginResp.getData().getAccess_token();
                            // Each token is saved on its own: for example, a reply with a null
                            // access token and a non-null refresh token keeps the old access token
                            // and writes the new refresh token.
                            if (token != null) {
                                LastingSharedPref.getInstance().setLandToken(token);
                            }
                            String refreshToken = loginResp.getData().getRefresh_token();
                            if (refreshToken != null) {
                                // The refresh token is stored under the expiration-token key,
                                // which refreshToken later reads back and sends as the first field
                                // of RefreshReq.
                                LastingSharedPref.getInstance().setExpirationToken(refreshToken);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * LoginBySms
     *
     * @param phonenumber
     * @param verifictionCode
     * @param callback
     */
    public void loginBySms(String phonenumber, String verifictionCode, final SSCallback<LoginSMSResp> callback) {
        // The value from AnalyticsConfig.getChannel is sent as the channel field and is fetched anew on
        // every call.
        String channel = AnalyticsConfig.getChannel(BhqbApp.getInstance());
        LoginSMSReq req = new LoginSMSReq(phonenumber, verifictionCode, channel);
        // The reply is handled in the same three steps as login: the caller's callback, then the
        // toast, then the token save on success.
        service.loginBySms(req, new Callback<LoginSMSResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(LoginSMSResp loginSMSResp, Response response) {
                handleLoginResponse(loginSMSResp, response);
            }

            // This helper repeats the token-saving steps of login and loginConfirm; changing how
            // tokens are stored means changing all three so that every login path leaves
            // LastingSharedPref in the same state.
            public void handleLoginResponse(LoginSMSResp loginSMSResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(loginSMSResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loginSMSResp));
                        // As in login, tokens are stored only when the callback is non-null,
                        // onSuccess has returned normally and the body reports success.
                        if (loginSMSResp.isSuccess()) {
                            String token = loginSMSResp.getData().getAccess_token();
                            if (token != null) {
                                LastingSharedPref.getInstance().setLandToken(token);
                            }
                            String refreshToken = loginSMSResp.getData().getRefresh_token();
                            if (refreshToken != null) {
                                LastingSharedPref.getInstance().setExpirationToken(refreshToken);
                            }
                        }
                    } catch (Exception e) {
                        // The printed stack trace is the only record left when onSuccess, getData
                        // or the token save throws.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * paycard list
     *
     * @param callback
     */
    public void getPayCardList(final SSCallback<PayCardListResp> callback) {
        // Built with no arguments, so two calls to this method send identical bodies.
        PayCardListReq req = new PayCardListReq();
        service.getPayCardList(req, new Callback<PayCardListResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(PayCardListResp payCardListResp, Response response) {
                // The reply pattern used by most methods below: the body goes to onSuccess, then a
                // toast of ErrUtil.getErrMsg of it is shown, both in one try; a null callback
                // means the reply is dropped with no toast.
                if (callback != null) {
                    try {
                        callback.onSuccess(payCardListResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(payCardListResp));
                    } catch (Exception e) {
                        // Catching here keeps an exception in the caller's onSuccess from escaping
                        // into Retrofit's callback dispatch; it is only printed.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * advertisement
     *
     * @param callback
     */
    public void getAdvertisement(final SSCallback<AdvertisementResp> callback) {
        // The value from AnalyticsConfig.getChannel goes into the request as its channel.
        String channel = AnalyticsConfig.getChannel(BhqbApp.getInstance());
        AdvertisementReq req = new AdvertisementReq(channel);
        // The reply follows the shared pattern, with AdvertisementResp as the body type.
        service.getAdvertisement(req, new Callback<AdvertisementResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(AdvertisementResp advertisementResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(advertisementResp);
                        // Because the toast shares the try block with onSuccess, an exception
                        // thrown by onSuccess skips the toast as well.
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(advertisementResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * card status
     *
     * @param callback
     */
    public void getCardStatus(final SSCallback<CardStatusResp> callback) {
        // The request model is built with no arguments, like getPayCardList.
        CardStatusReq req = new CardStatusReq();
        // Reply handling lives in CardStatusCallback, which is given this service and the caller's
        // callback; what it does on success or failure is defined there, not in the shared pattern
        // of this file.
        service.getCardStatus(req, new CardStatusCallback(this, callback));
    }

    /**
     * refresh token
     *
     * @param callback
     */
    public void refreshToken(final SSCallback<RefreshResp> callback) {
        // Both stored tokens are read up front only to check that they exist before any request is
        // built.
        String refreshToken = LastingSharedPref.getInstance().getExpirationToken();
        String token = LastingSharedPref.getInstance().getLandToken();
        // If either token is null the method returns at once without calling the callback, so a
        // caller waiting for onSuccess or onError receives neither; a stored refresh token with no
        // access token, for example, ends here.
        if (refreshToken == null || token == null) return;
        // The refresh token goes first and the access token second; both are read from
        // LastingSharedPref again here rather than taken from the locals above.
        RefreshReq req = new RefreshReq(LastingSharedPref.getInstance().getExpirationToken(), LastingSharedPref.getInstance().getLandToken());
        // The outcome is handled by RefreshTokenCallback; handleErrCode also reaches this method,
        // passing a SilentTokenRefreshCallback as the caller's callback.
        service.refreshToken(req, new RefreshTokenCallback(this, callback));
    }

    /**
     * save customer
     *
     * @param customerSaveReq
     * @param callback
     */
    public void saveCustomer(final CustomerSaveReq customerSaveReq, final SSCallback<CustomerSaveResp> callback) {
        // customerSaveReq is final so the anonymous callback can read it when the reply arrives;
        // because the same object is read then, changes the caller makes to it before the reply
        // reach the cache too.
        service.saveCustomer(customerSaveReq, new Callback<CustomerSaveResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(CustomerSaveResp customerSaveResp, Response response) {

                // Caching only happens when a callback is given and onSuccess returns normally,
                // since all of it sits in this one block.
                if (callback != null) {
                    try {
                        callback.onSuccess(customerSaveResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(customerSaveResp));
                        // On a success body the cache is filled from the request that was sent,
                        // not from the response, so CacheManager ends up holding what was
                        // submitted.
                        if (customerSaveResp.isSuccess()) {
                            // Eight values are copied in pairs for the first and second contact:
                            // names, mobiles and relations, followed by income and education.
                            CacheManager.getInstance().setContactName1(customerSaveReq.getContact_name1());
                            CacheManager.getInstance().setContactName2(customerSaveReq.getContact_name2());
                            CacheManager.getInstance().setContactMobile1(customerSaveReq.getContact_mobile1());
                            CacheManager.getInstance().setContactMobile2(customerSaveReq.getContact_mobile2());
                            CacheManager.getInstance().setRelation1(customerSaveReq.getRelation1());
                            CacheManager.getInstance().setRelation2(customerSaveReq.getRelation2());
                            CacheManager.getInstance().setIncome(customerSaveReq.getIncome());
                            CacheManager.getInstance().setEducation(customerSaveReq.getEducation());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * bindcard
     *
     * @param bindCardReq
     * @param callback
     */
    public void bindCard(BindCardReq bindCardReq, final SSCallback<BindCardResp> callback) {
        // The caller's BindCardReq is sent as given; bindCardRetry builds the same model from four
        // strings and sends it through a separate service method.
        service.bindCard(bindCardReq, new Callback<BindCardResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BindCardResp bindCardResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(bindCardResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(bindCardResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * confirmcard
     *
     * @param confirmcardReq
     * @param callback
     */
    public void confirmCard(ConfirmCardReq confirmcardReq, final SSCallback<ConfirmCardResp> callback) {
        // Sends the caller's ConfirmCardReq as given; the reply follows the shared pattern and
        // nothing is cached.
        service.confirmCard(confirmcardReq, new Callback<ConfirmCardResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ConfirmCardResp confirmCardResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(confirmCardResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(confirmCardResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * loanApply
     *
     * @param callback
     */
    public void applyLoan(LoanApplyReq loanApplyReq, final SSCallback<LoanApplyResp> callback) {
        // The request is sent as given; applyLoanRetry sends the same model type through a
        // separate service method with identical reply handling.
        service.applyLoan(loanApplyReq, new Callback<LoanApplyResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(LoanApplyResp loanApplyResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(loanApplyResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loanApplyResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * loanApplyConfirm
     *
     * @param loanApplyConfirmReq
     * @param callback
     */
    public void confirmLoanApply(LoanApplyConfirmReq loanApplyConfirmReq, final SSCallback<LoanApplyConfirmResp> callback) {
        // confirmLoanApply, confirmLoanApplyAgain, confirmLoanApplyNew and confirmQuickLoan all
        // return a LoanApplyConfirmResp; the first two handle the reply inline here, the last two
        // through named callback classes.
        service.confirmLoanApply(loanApplyConfirmReq, new Callback<LoanApplyConfirmResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(LoanApplyConfirmResp loanApplyConfirmResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(loanApplyConfirmResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loanApplyConfirmResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * @param loanApplyConfirmReq
     * @param callback
     */
    public void confirmLoanApplyAgain(LoanApplyConfirmReq loanApplyConfirmReq, final SSCallback<LoanApplyConfirmResp> callback) {
        // Same request type and reply handling as confirmLoanApply; only the service method
        // differs.
        service.confirmLoanApplyAgain(loanApplyConfirmReq, new Callback<LoanApplyConfirmResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(LoanApplyConfirmResp loanApplyConfirmResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(loanApplyConfirmResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loanApplyConfirmResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * quick loan
     *
     * @param requestAmount
     * @param requestPeriod
     * @param idCardNoLastSix
     * @param id
     * @param callback
     */
    public void quickLoan(String requestAmount, String requestPeriod, String idCardNoLastSix, String id, final SSCallback<LoanQuickResp> callback) {
        // Argument order must match LoanQuickReq's constructor: amount, period, last six of the
        // id card number, id.
        LoanQuickReq req = new LoanQuickReq(requestAmount, requestPeriod, idCardNoLastSix, id);
        // Reply handling lives in LoanQuickCallback, given this service and the caller's callback;
        // quickLoanRetry builds the same request but handles its reply inline.
        service.quickLoan(req, new LoanQuickCallback(this, callback));
    }

    /**
     * jumppage
     *
     * @param callback
     */
    public void getJumpPage(final SSCallback<JumpPageResp> callback) {
        // A bare Object with no fields is the body, so this call carries no data of its own.
        Object req = new Object();
        // Handled by JumpPageCallback; getJumpPageAlt returns the same JumpPageResp type through a
        // different service method and JumpPageAltCallback.
        service.getJumpPage(req, new JumpPageCallback(this, callback));
    }

    /**
     * customerInfo
     *
     * @param password
     * @param callback
     */
    public void getCustomerInfo(String password, final SSCallback<CustomerInfoResp> callback) {
        // The password is passed as given, with no check for null or empty.
        CustomerInfoReq req = new CustomerInfoReq(password);
        // The reply goes to CustomerInfoCallback together with this service and the caller's
        // callback.
        service.getCustomerInfo(req, new CustomerInfoCallback(this, callback));
    }

    /**
     * mycardinfo
     *
     * @param callback
     */
    public void getMyCardInfo(final SSCallback<MyCardInfoResp> callback) {
        // Argument-free request; the reply follows the shared pattern with MyCardInfoResp.
        MyCardInfoReq req = new MyCardInfoReq();
        service.getMyCardInfo(req, new Callback<MyCardInfoResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(MyCardInfoResp myCardInfoResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(myCardInfoResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(myCardInfoResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * phoneinfo
     *
     * @param phoneInfoReq
     * @param callback
     */
    public void submitPhoneInfo(PhoneInfoReq phoneInfoReq, final SSCallback<PhoneInfoResp> callback) {
        // Sends the caller's PhoneInfoReq as given; submitPhoneInfoNew is the parallel call that
        // uses PhoneInfoNewReq and PhoneInfoNewResp.
        service.submitPhoneInfo(phoneInfoReq, new Callback<PhoneInfoResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(PhoneInfoResp phoneInfoResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(phoneInfoResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(phoneInfoResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * AdvancerRepament
     *
     * @param loanId
     * @param paymentType
     * @param callback
     */
    public void repayAdvance(String loanId, String paymentType, final SSCallback<AdvancerRepamentResp> callback) {
        // The loan id is passed to the service apart from the body. Only the payment type goes
        // into AdvancerRepamentReq, unchanged as a string.
        AdvancerRepamentReq req = new AdvancerRepamentReq(paymentType);
        // The reply follows the shared pattern: onSuccess with the AdvancerRepamentResp, then its
        // toast.
        service.repayAdvance(loanId, req, new Callback<AdvancerRepamentResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(AdvancerRepamentResp advancerRepamentResp, Response response) {
                // A body that reports failure still arrives here and goes to onSuccess; only
                // transport, HTTP or conversion errors take the failure path to
                // ErrUtil.handleFailure.
                if (callback != null) {
                    try {
                        callback.onSuccess(advancerRepamentResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(advancerRepamentResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * AdvanceInfo
     *
     * @param loanId
     * @param callback
     */
    public void getAdvanceInfo(String loanId, final SSCallback<AdvanceInfoResp> callback) {
        // Only the loan id is sent; no request model is built for this call.
        service.getAdvanceInfo(loanId, new Callback<AdvanceInfoResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(AdvanceInfoResp advanceInfoResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(advanceInfoResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(advanceInfoResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * DeferAsk
     *
     * @param loanId
     * @param paymentType
     * @param callback
     */
    public void deferAsk(String loanId, String paymentType, final SSCallback<DeferAskResp> callback) {
        // The loan id is passed apart from the body, and only the payment type goes into
        // DeferAskReq.
        DeferAskReq req = new DeferAskReq(paymentType);
        // The failure path is the same as in every other inline handler: the RetrofitError and the
        // caller's callback go to ErrUtil.handleFailure.
        service.deferAsk(loanId, req, new Callback<DeferAskResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(DeferAskResp deferAskResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(deferAskResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(deferAskResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * getDeferInfo
     *
     * @param loanId
     * @param callback
     */
    public void getDeferInfo(String loanId, final SSCallback<DeferInfoResp> callback) {
        // Like getAdvanceInfo, only the loan id is sent, in the same form deferAsk uses for its
        // separate loan id argument.
        service.getDeferInfo(loanId, new Callback<DeferInfoResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(DeferInfoResp deferInfoResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(deferInfoResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(deferInfoResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * myaccount
     *
     * @param myAccountReq
     * @param callback
     */
    public void getMyAccount(MyAccountReq myAccountReq, final SSCallback<MyAccountResp> callback) {
        // A new empty MyAccountReq is built on each call, and that new object is what gets sent.
        MyAccountReq req = new MyAccountReq();
        // Handled by MyAccountCallback; getMyAccountRefresh builds its request the same way but
        // uses another service method and MyAccountRefreshCallback.
        service.getMyAccount(req, new MyAccountCallback(this, callback));
    }

    /**
     * myaccount
     *
     * @param myAccountReq
     * @param callback
     */
    public void getMyAccountRefresh(MyAccountReq myAccountReq, final SSCallback<MyAccountResp> callback) {
        // Built the same way as in getMyAccount.
        MyAccountReq req = new MyAccountReq();
        // Same response type as getMyAccount, through a separate service call.
        service.getMyAccountRefresh(req, new MyAccountRefreshCallback(this, callback));
    }

    /**
     * LoanList
     *
     * @param row
     * @param pageIndex
     * @param callback
     */
    public void getLoanList(String row, String pageIndex, final SSCallback<LoanListResp> callback) {
        // Both values are strings passed straight into the request with no numeric check, so a
        // value such as "abc" reaches the server unchanged.
        LoanListReq req = new LoanListReq(row, pageIndex);
        // Handled inline with the shared pattern; getLoanListRetry sends the same body but hands
        // its reply to LoanListRetryCallback.
        service.getLoanList(req, new Callback<LoanListResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(LoanListResp loanListResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(loanListResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loanListResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * photo
     *
     * @param customerId
     * @param photoType
     * @param mimeType
     * @param file
     * @param width
     * @param enabled
     * @param callback
     */
    public void uploadPhoto(String customerId, String photoType, String mimeType, File file, String width, boolean enabled, final SSCallback<UploadPhotoResp> callback) {

        // The file is wrapped in a Retrofit TypedFile with the given MIME type and is read when
        // the request body is written, so it must still exist and be readable after this method
        // returns; width and enabled are passed to the service method unchanged.
        service.uploadPhoto(customerId, photoType, new TypedFile(mimeType, file), width, enabled, new Callback<UploadPhotoResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(UploadPhotoResp uploadPhotoResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(uploadPhotoResp);
                        // The toast is shown for every reply body, so an upload that the server
                        // rejects in the body still shows its message.
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(uploadPhotoResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Version
     *
     * @param callback
     */
    public void getAppVersion(final SSCallback<AppVersionResp> callback) {
        // The value from AnalyticsConfig.getChannel goes into the request as its channel.
        String channel = AnalyticsConfig.getChannel(BhqbApp.getInstance());
        AppVersionReq req = new AppVersionReq(channel);
        // The reply is handled by AppVersionCallback rather than inline.
        service.getAppVersion(req, new AppVersionCallback(this, callback));
    }

    /**
     * homepagecardinfo
     *
     * @param callback
     */
    public void getHomePageCardInfo(final SSCallback<HomePageCardInfoResp> callback) {
        // The value from AnalyticsConfig.getChannel goes into the request as its channel.
        String channel = AnalyticsConfig.getChannel(BhqbApp.getInstance());
        HomePageCardInfoReq req = new HomePageCardInfoReq(channel);
        // The reply is handled by HomePageCardInfoCallback rather than inline.
        service.getHomePageCardInfo(req, new HomePageCardInfoCallback(this, callback));
    }

    /**
     * PopupDictionary
     *
     * @param callback
     */
    public void getPopupDictionary(final SSCallback<PopupDictionaryResp> callback) {
        // Empty Object body, as in getJumpPage.
        Object req = new Object();
        // The reply goes to PopupDictionaryCallback with this service and the caller's callback.
        service.getPopupDictionary(req, new PopupDictionaryCallback(this, callback));
    }

    /**
     * loan status
     *
     * @param callback
     */
    public void getLoanStatus(final SSCallback<LoanStatusNewResp> callback) {
        Object req = new Object();
        // The response type here is LoanStatusNewResp, handled by LoanStatusCallback.
        service.getLoanStatus(req, new LoanStatusCallback(this, callback));
    }

    /**
     * jumppage_second
     *
     * @param callback
     */
    public void getJumpPageAlt(final SSCallback<JumpPageResp> callback) {
        // Same as getJumpPage, but a separate service call.
        Object req = new Object();
        // The only difference from getJumpPage on this side is the service method and the callback
        // class, JumpPageAltCallback.
        service.getJumpPageAlt(req, new JumpPageAltCallback(this, callback));
    }

    /**
     * submitActiveInfo
     *
     * @param osType
     * @param deviceId
     * @param extraParam
     * @param osVersion
     * @param deviceModel
     * @param callback
     */
    public void submitActiveInfo(String osType, String deviceId, String extraParam,
                                 String osVersion, String deviceModel,
                                 final SSCallback<BaseResp> callback) {
        // The channel is fetched on every call rather than cached.
        String channel_new = AnalyticsConfig.getChannel(BhqbApp.getInstance());
        // TextUtils.isEmpty is true for both null and "", so a missing channel and a blank one
        // both become "Android"; a non-empty channel is kept as is.
        if (TextUtils.isEmpty(channel_new)) {
            channel_new = "Android";
        }
        // Argument order follows ActiveInfoReq's constructor. The channel sits fourth, after the
        // extra parameter, and "BHQB" is a fixed last value.
        ActiveInfoReq req = new ActiveInfoReq(osType, deviceId, extraParam, channel_new, osVersion, deviceModel, "BHQB");
        // The reply arrives as a plain BaseResp and follows the shared pattern.
        service.submitActiveInfo(req, new Callback<BaseResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BaseResp baseResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(baseResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(baseResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * saveIdCard
     *
     * @param customerId
     * @param idCardName
     * @param issuing_authority
     * @param valid_date
     * @param imgfront
     * @param imgreverse
     * @param callback
     */
    public void saveIdCard(String customerId, String idCardName, String issuing_authority,
                           String valid_date, String imgfront, String imgreverse, String user_portrait_photourl,
                           String idCardNo,
                           final SSCallback<CustomerIdCardSaveResp> callback) {
        // Eight strings in constructor order. idCardName and idCardNo are separate arguments, and
        // both are sent.
        CustomerIdcardSaveReq req = new CustomerIdcardSaveReq(customerId, idCardName, issuing_authority, valid_date, imgfront, imgreverse, user_portrait_photourl,idCardNo);
        // CustomerIdCardSaveCallback receives the request as well as this service and the caller's
        // callback, so its handler can read the same field values that were sent.
        service.saveIdCard(req, new CustomerIdCardSaveCallback(this, callback, req));
    }

    /**
     * saveJob
     *
     * @param customerId
     * @param company_name
     * @param company_tel
     * @param post
     * @param company_phone
     * @param longitude
     * @param latitude
     * @param callback
     */
    public void saveJob(String customerId, String company_name, String company_tel,
                        String post, String company_phone, String longitude, String latitude,
                        final SSCallback<JobSaveResp> callback) {
        // Seven strings in constructor order; longitude and latitude travel as strings, so no
        // numeric or range check happens here.
        CustomerJobSaveReq req = new CustomerJobSaveReq(customerId, company_name, company_tel, post, company_phone, longitude, latitude);
        // The reply follows the shared pattern with JobSaveResp.
        service.saveJob(req, new Callback<JobSaveResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(JobSaveResp jobSaveResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(jobSaveResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(jobSaveResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * saveReferrer
     *
     * @param referName
     * @param referPhone
     * @param referRelationship
     * @param referNameAdd
     * @param referPhoneAdd
     * @param referRelationshipAdd
     * @param callback
     */
    public void saveReferrer(String referName, String referPhone, String referRelationship,
                             String referNameAdd, String referPhoneAdd, String referRelationshipAdd,
                             final SSCallback<BaseResp> callback) {
        // Six strings in constructor order: the first contact's name, phone and relationship,
        // then the second contact's.
        CustomerReferSaveReq req = new CustomerReferSaveReq(referName, referPhone, referRelationship, referNameAdd, referPhoneAdd, referRelationshipAdd);
        // The reply arrives as a BaseResp and follows the shared pattern; nothing from the request
        // is cached, unlike saveCustomer.
        service.saveReferrer(req, new Callback<BaseResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BaseResp baseResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(baseResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(baseResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Second bindcard
     *
     * @param holderName
     * @param phone
     * @param cardNo
     * @param idCardNo
     * @param callback
     */
    public void bindCardRetry(String holderName, String phone, String cardNo, String idCardNo, final SSCallback<BindCardResp> callback) {
        // Builds the BindCardReq that bindCard accepts ready-made, from holder name, phone, card
        // number and id card number in that order.
        BindCardReq req = new BindCardReq(holderName, phone, cardNo, idCardNo);
        // Uses its own service method but the same reply handling as bindCard.
        service.bindCardRetry(req, new Callback<BindCardResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BindCardResp bindCardResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(bindCardResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(bindCardResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * bindcard sms
     *
     * @param req
     * @param callback
     */
    public void bindCardSms(BindCardSMSReq req, final SSCallback<BindCardSMSResp> callback) {
        // Sends the caller's BindCardSMSReq as given; the reply follows the shared pattern.
        service.bindCardSms(req, new Callback<BindCardSMSResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BindCardSMSResp bindCardSMSResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(bindCardSMSResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(bindCardSMSResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * applyLoanRetry
     *
     * @param loanApplyReq
     * @param callback
     */
    public void applyLoanRetry(LoanApplyReq loanApplyReq, final SSCallback<LoanApplyResp> callback) {
        // Identical reply handling to applyLoan; only the service method differs.
        service.applyLoanRetry(loanApplyReq, new Callback<LoanApplyResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(LoanApplyResp loanApplyResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(loanApplyResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loanApplyResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * quickLoanRetry
     *
     * @param requestAmount
     * @param requestPeriod
     * @param idCardNoLastSix
     * @param id
     * @param callback
     */
    public void quickLoanRetry(String requestAmount, String requestPeriod,
                               String idCardNoLastSix, String id,
                               final SSCallback<LoanQuickResp> callback) {
        // Same argument order as quickLoan: amount, period, last six of the id card number, id.
        LoanQuickReq req = new LoanQuickReq(requestAmount, requestPeriod, idCardNoLastSix, id);
        // Unlike quickLoan, which uses LoanQuickCallback, this path handles the reply inline with
        // the shared pattern.
        service.quickLoanRetry(req, new Callback<LoanQuickResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(LoanQuickResp loanQuickResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(loanQuickResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loanQuickResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * customerIdjumppage
     *
     * @param requestAmount
     * @param callback
     */
    public void getCustomerJumpPage(String requestAmount,
                                    final SSCallback<CustomerJumpPageResp> callback) {
        // Only the requested amount goes into the request.
        CustomerJumpPageReq req = new CustomerJumpPageReq(requestAmount);
        // The reply goes to CustomerJumpPageCallback with this service and the caller's callback.
        service.getCustomerJumpPage(req, new CustomerJumpPageCallback(this, callback));
    }

    /**
     * submitPhoneInfoNew
     *
     * @param phoneInfoNewReq
     * @param callback
     */
    public void submitPhoneInfoNew(PhoneInfoNewReq phoneInfoNewReq, final SSCallback<PhoneInfoNewResp> callback) {
        // Parallel to submitPhoneInfo but with PhoneInfoNewReq and PhoneInfoNewResp.
        service.submitPhoneInfoNew(phoneInfoNewReq, new Callback<PhoneInfoNewResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(PhoneInfoNewResp phoneInfoNewResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(phoneInfoNewResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(phoneInfoNewResp));
                    } catch (Exception e) {

                        // As elsewhere, an exception in onSuccess or the toast is only printed.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * customercardList
     *
     * @param callback
     */
    public void getCustomerCardList(final SSCallback<CustomerCardListResp> callback) {
        // The service method takes only a callback, so this call sends no body;
        // CustomerCardListCallback handles the reply.
        service.getCustomerCardList(new CustomerCardListCallback(this, callback));
    }


    /**
     * customerIdcardCheck
     *
     * @param customerCode
     * @param card_number
     * @param customer_name
     * @param bankCode
     * @param bankName
     * @param callback
     */
    public void checkIdCard(String customerCode,
                            String card_number, String customer_name,
                            String bankCode, String bankName,
                            String mobilePhone,
                            final SSCallback<BaseResp> callback) {
        // Six strings in constructor order; mobilePhone, the last, is missing from the javadoc
        // list above but is still sent.
        CustomerIdcardCheckReq req = new CustomerIdcardCheckReq(customerCode, card_number, customer_name, bankCode, bankName,mobilePhone);
        // The reply arrives as a BaseResp and follows the shared pattern.
        service.checkIdCard(req, new Callback<BaseResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BaseResp baseResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(baseResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(baseResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * confirmLoanApplyNew
     *
     * @param confirmNewReq
     * @param callback
     */

    public void confirmLoanApplyNew(LoanApplyConfirmNewReq confirmNewReq, final SSCallback<LoanApplyConfirmResp> callback) {
        // The reply goes to LoanApplyConfirmNewCallback with this service and the caller's
        // callback.
        service.confirmLoanApplyNew(confirmNewReq, new LoanApplyConfirmNewCallback(this, callback));
    }


    /**
     * Sends the caller's QuickLoanApplyConfirmReq as given; the reply arrives as a
     * LoanApplyConfirmResp, like the other confirm calls, and is handled by
     * QuickLoanApplyConfirmCallback.
     */
    public void confirmQuickLoan(QuickLoanApplyConfirmReq quickLoanApplyConfirmReq, final SSCallback<LoanApplyConfirmResp> callback) {
        service.confirmQuickLoan(quickLoanApplyConfirmReq, new QuickLoanApplyConfirmCallback(this, callback));

    }

    /**
     * @param row
     * @param pageIndex
     * @param callback
     */
    public void getLoanListRetry(String row, String pageIndex, final SSCallback<LoanListResp> callback) {
        // Same request as getLoanList: the rows per page, then the page index.
        LoanListReq req = new LoanListReq(row, pageIndex);
        // The reply goes to LoanListRetryCallback instead of being handled inline as in
        // getLoanList.
        service.getLoanListRetry(req, new LoanListRetryCallback(this, callback));

    }

    /**
     * 到期还款 刷新
     *
     * @param loanId
     * @param callback
     */
    public void repayDue(String loanId, String paymentType, final SSCallback<DaoQiHuanKuanResp> callback) {
        // The loan id is passed apart from the body, and only the payment type goes into
        // DaoQiHuanKuanReq.
        DaoQiHuanKuanReq req = new DaoQiHuanKuanReq(paymentType);
        // The reply follows the shared pattern with DaoQiHuanKuanResp; getDueRepayInfo takes the
        // same loan id as its only argument.
        service.repayDue(loanId, req, new Callback<DaoQiHuanKuanResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(DaoQiHuanKuanResp daoQiHuanKuanResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(daoQiHuanKuanResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(daoQiHuanKuanResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 到期还款刷新2
     *
     * @param loanId
     * @param callback
     */
    public void getDueRepayInfo(String loanId, final SSCallback<DaoQiHuanKuanInfoResp> callback) {
        // Only the loan id is sent; the reply follows the shared pattern with
        // DaoQiHuanKuanInfoResp.
        service.getDueRepayInfo(loanId, new Callback<DaoQiHuanKuanInfoResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(DaoQiHuanKuanInfoResp daoQiHuanKuanInfoResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(daoQiHuanKuanInfoResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(daoQiHuanKuanInfoResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 逾期还款 刷新更新批次
     *
     * @param loanId
     * @param callback
     */
    public void repayOverdue(String loanId, String paymentType, final SSCallback<YuQiHuanKuanResp> callback) {
        // The loan id is passed apart from the body, and only the payment type goes into
        // YuQiHuanKuanReq.
        YuQiHuanKuanReq req = new YuQiHuanKuanReq(paymentType);
        // The reply follows the shared pattern with YuQiHuanKuanResp; getOverdueRepayInfo takes
        // the same loan id as its only argument.
        service.repayOverdue(loanId, req, new Callback<YuQiHuanKuanResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(YuQiHuanKuanResp yuQiHuanKuanResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(yuQiHuanKuanResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(yuQiHuanKuanResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 逾期还款 刷新 更新总额
     *
     * @param loanId
     * @param callback
     */
    public void getOverdueRepayInfo(String loanId, final SSCallback<YuQiHuanKuanInfoResp> callback) {
        // Only the loan id is sent; the reply follows the shared pattern with
        // YuQiHuanKuanInfoResp.
        service.getOverdueRepayInfo(loanId, new Callback<YuQiHuanKuanInfoResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(YuQiHuanKuanInfoResp yuQiHuanKuanInfoResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(yuQiHuanKuanInfoResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(yuQiHuanKuanInfoResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Starts a token refresh when a response carries the error code "E10007", passing a
     * SilentTokenRefreshCallback; like any refresh, it sends nothing when either stored token is
     * missing.
     */
    private void handleErrCode(BaseResp baseResp) {
        String errCode = baseResp.getErrCode();
        // A body with a null error code, or any code other than "E10007", leaves the tokens alone.
        if (errCode != null && "E10007".equals(errCode)) {
            refreshToken(new SilentTokenRefreshCallback(this));

        }
    }

    /**
     * cuscheckIsOfficeWorker
     *
     * @param advanceInfoReq
     * @param callback
     */
    public void checkOfficeWorker(AdvanceInfoReq advanceInfoReq, final SSCallback<CustomerIsOfficeWorkerResp> callback) {
        // A new AdvanceInfoReq is built here on each call, and that new object is what gets sent.
        AdvanceInfoReq req = new AdvanceInfoReq();
        service.checkOfficeWorker(req, new Callback<CustomerIsOfficeWorkerResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(CustomerIsOfficeWorkerResp customerIsOfficeWorkerResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(customerIsOfficeWorkerResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(customerIsOfficeWorkerResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * empVerificationList
     *
     * @param advanceInfoReq
     * @param callback
     */
    public void getVerification(AdvanceInfoReq advanceInfoReq, final SSCallback<GetVerificationResp> callback) {
        // As in checkOfficeWorker, a new AdvanceInfoReq is built on each call and sent.
        AdvanceInfoReq req = new AdvanceInfoReq();
        service.getVerification(req, new Callback<GetVerificationResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(GetVerificationResp getVerificationResp, Response response) {
                if (callback != null) {
                    try {
                        // Unlike most methods, no toast is shown here; passing the body to
                        // onSuccess is the only effect.
                        callback.onSuccess(getVerificationResp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * landing
     *
     * @param phoneNumber
     * @param receiveType
     * @param codeId
     * @param verifyCode
     * @param callback
     */
    public void submitLanding(String phoneNumber,
                              String receiveType, String codeId,
                              String verifyCode,
                              final SSCallback<LandingResp> callback) {
        // Declared first and assigned once the cached device fields have been read.
        String os_version;
        // Fetched from AnalyticsConfig.getChannel on every call and sent as the channel.
        String channel = AnalyticsConfig.getChannel(BhqbApp.getInstance());

        // Device info must already be in CacheManager; the result is used right away with no null
        // check.
        DeviceInfoReqItem deviceInfoReqItem = CacheManager.getInstance().getDeviceInfo();
        String dev_brand = deviceInfoReqItem.getDevice();
        String version_release = deviceInfoReqItem.getVersion_release();
        String dev_model = deviceInfoReqItem.getModel();
        // Brand and release are joined with one space: for example "Brand" and "9" give "Brand 9",
        // and a null part appears as the text "null".
        os_version = dev_brand + " " + version_release;
        // Order follows LandingReq's constructor. The channel comes third, between the receive
        // type and the code id, and "BHQB" is a fixed last value.
        LandingReq req = new LandingReq(phoneNumber, receiveType, channel, codeId, verifyCode, os_version, dev_model, "BHQB");
        // The reply goes to LandingCallback with this service and the caller's callback.
        service.submitLanding(req, new LandingCallback(this, callback));
    }

    /**
     * Confirms a login with an SMS code and a temporary token, sending the current channel and the
     * fixed value "BHQB"; on a success body the tokens are stored the same way login stores them.
     */
    public void loginConfirm(String smsCode, String temporaryToken, final SSCallback<LoginResp> callback) {
        String channel = AnalyticsConfig.getChannel(BhqbApp.getInstance());
        // Constructor order: SMS code, temporary token, channel, then the fixed "BHQB".
        LoginConfirmReq req = new LoginConfirmReq(smsCode, temporaryToken, channel, "BHQB");
        service.loginConfirm(req, new Callback<LoginResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(LoginResp loginResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(loginResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(loginResp));
                        // As in login, each token is saved only when it is non-null and only after
                        // onSuccess has returned, so a null callback leaves the stored tokens
                        // unchanged.
                        if (loginResp.isSuccess()) {
                            String token = loginResp.getData().getAccess_token();
                            if (token != null) {
                                LastingSharedPref.getInstance().setLandToken(token);
                            }
                            String refreshToken = loginResp.getData().getRefresh_token();
                            if (refreshToken != null) {
                                LastingSharedPref.getInstance().setExpirationToken(refreshToken);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Sends the caller's SaveShareFlowReq as given and reports a BaseResp through the shared
     * pattern.
     */
    public void saveShareFlow(SaveShareFlowReq req, final SSCallback<BaseResp> callback) {
        service.saveShareFlow(req, new Callback<BaseResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BaseResp baseResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(baseResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(baseResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Sends the caller's FilterListReq as given; getFilterListRetry below does the same through a
     * different service method.
     */
    public void getFilterList(FilterListReq req, final SSCallback<FilterListResp> callback) {
        service.getFilterList(req, new Callback<FilterListResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(FilterListResp filterListResp, Response response) {

                if (callback != null) {
                    try {
                        callback.onSuccess(filterListResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(filterListResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Same request, reply type and handling as getFilterList; only the service method differs.
     */
    public void getFilterListRetry(FilterListReq req, final SSCallback<FilterListResp> callback) {
        service.getFilterListRetry(req, new Callback<FilterListResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(FilterListResp filterListResp, Response response) {

                if (callback != null) {
                    try {
                        callback.onSuccess(filterListResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(filterListResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Sends the caller's FilterListClickReq and reports a BaseResp through the shared pattern.
     */
    public void submitFilterClick(FilterListClickReq req, final SSCallback<BaseResp> callback) {
        service.submitFilterClick(req, new Callback<BaseResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BaseResp baseResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(baseResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(baseResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /*** 魔蝎接口  **/
    public void submitProviderMXNoPar(ProviderMXNoParReq req, final SSCallback<ProviderMXResp> callback) {
        // The NoPar variants take a ProviderMXNoParReq while the others take a ProviderMXReq; all
        // six MX methods return a ProviderMXResp through the shared pattern.
        service.submitProviderMXNoPar(req, new Callback<ProviderMXResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderMXResp providerMXResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerMXResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerMXResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Sends the caller's ProviderMXReq as given; the Retry, Again and Final variants below use the
     * same request and reply handling with their own service methods.
     */
    public void submitProviderMX(ProviderMXReq req, final SSCallback<ProviderMXResp> callback) {
        service.submitProviderMX(req, new Callback<ProviderMXResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderMXResp providerMXResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerMXResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerMXResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Same as submitProviderMX apart from the service method it calls.
     */
    public void submitProviderMXRetry(ProviderMXReq req, final SSCallback<ProviderMXResp> callback) {
        service.submitProviderMXRetry(req, new Callback<ProviderMXResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderMXResp providerMXResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerMXResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerMXResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Same as submitProviderMX apart from the service method it calls.
     */
    public void submitProviderMXAgain(ProviderMXReq req, final SSCallback<ProviderMXResp> callback) {
        service.submitProviderMXAgain(req, new Callback<ProviderMXResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderMXResp providerMXResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerMXResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerMXResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Same as submitProviderMXNoPar apart from the service method it calls.
     */
    public void submitProviderMXNoParRetry(ProviderMXNoParReq req, final SSCallback<ProviderMXResp> callback) {
        service.submitProviderMXNoParRetry(req, new Callback<ProviderMXResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderMXResp providerMXResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerMXResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerMXResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Same as submitProviderMX apart from the service method it calls.
     */
    public void submitProviderMXFinal(ProviderMXReq req, final SSCallback<ProviderMXResp> callback) {
        service.submitProviderMXFinal(req, new Callback<ProviderMXResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderMXResp providerMXResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerMXResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerMXResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Takes a ProviderJXLNoParReq, while the two methods below take a ProviderJXLReq; all three
     * return a ProviderJXLResp through the shared pattern.
     */
    public void submitProviderJXLNoPar(ProviderJXLNoParReq req, final SSCallback<ProviderJXLResp> callback) {
        service.submitProviderJXLNoPar(req, new Callback<ProviderJXLResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderJXLResp providerJXLResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerJXLResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerJXLResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Sends the caller's ProviderJXLReq as given; submitProviderJXLRetry differs only in its
     * service method.
     */
    public void submitProviderJXL(ProviderJXLReq req, final SSCallback<ProviderJXLResp> callback) {
        service.submitProviderJXL(req, new Callback<ProviderJXLResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderJXLResp providerJXLResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerJXLResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerJXLResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Same as submitProviderJXL apart from the service method it calls.
     */
    public void submitProviderJXLRetry(ProviderJXLReq req, final SSCallback<ProviderJXLResp> callback) {
        service.submitProviderJXLRetry(req, new Callback<ProviderJXLResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderJXLResp providerJXLResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerJXLResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerJXLResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Sends the caller's ProviderTJReq and returns a ProviderTJResp through the shared pattern.
     */
    public void submitProviderTJ(ProviderTJReq req, final SSCallback<ProviderTJResp> callback) {
        service.submitProviderTJ(req, new Callback<ProviderTJResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderTJResp providerTJResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerTJResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerTJResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * This method and submitProviderTJPic take the same ProviderTJReq and return the same
     * ProviderTJSmsOrPicResp; only the service method differs.
     */
    public void submitProviderTJSmsOrPic(ProviderTJReq req, final SSCallback<ProviderTJSmsOrPicResp> callback) {
        service.submitProviderTJSmsOrPic(req, new Callback<ProviderTJSmsOrPicResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderTJSmsOrPicResp providerTJSmsOrPicResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerTJSmsOrPicResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerTJSmsOrPicResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Same as submitProviderTJSmsOrPic apart from the service method it calls.
     */
    public void submitProviderTJPic(ProviderTJReq req, final SSCallback<ProviderTJSmsOrPicResp> callback) {
        service.submitProviderTJPic(req, new Callback<ProviderTJSmsOrPicResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderTJSmsOrPicResp providerTJSmsOrPicResp, Response response) {
                if (callback != null) {
                    try {
                        callback.onSuccess(providerTJSmsOrPicResp);
                        ToastUtil.showToast(BhqbApp.getInstance(), ErrUtil.getErrMsg(providerTJSmsOrPicResp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * The reply goes to onSuccess with no toast and no try block, so an exception thrown inside
     * onSuccess is not caught in this class.
     */
    public void submitProviderWeight(ProviderWeightReq req, final SSCallback<ProviderWeightResp> callback) {
        service.submitProviderWeight(req, new Callback<ProviderWeightResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(ProviderWeightResp providerWeightResp, Response response) {
                if (callback != null) {
                    callback.onSuccess(providerWeightResp);
                }
            }
        });
    }

    /**
     * Accepts any object as the body and hands the BaseResp to onSuccess with no toast and no try
     * block, so exceptions from onSuccess are not caught here.
     */
    public void fetchBaseResult(Object req, final SSCallback<BaseResp> callback) {
        service.fetchBaseResult(req, new Callback<BaseResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BaseResp baseResp, Response response) {
                if (callback != null) {
                    callback.onSuccess(baseResp);
                }
            }
        });
    }

    /**
     * Accepts any object as the body; the reply goes to OcrThresholdCallback with this service and
     * the caller's callback.
     */
    public void fetchOcrThreshold(Object req, final SSCallback<OcrThresholdResp> callback) {
        service.fetchOcrThreshold(req, new OcrThresholdCallback(this, callback));
    }

    /**
     * Same shape as fetchBaseResult: any object as the body, no toast, and no try block around
     * onSuccess, but a different service method.
     */
    public void fetchBaseResultAlt(Object req, final SSCallback<BaseResp> callback) {
        service.fetchBaseResultAlt(req, new Callback<BaseResp>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(BaseResp baseResp, Response response) {
                if (callback != null) {
                    callback.onSuccess(baseResp);
                }
            }
        });
    }

    /**
     * @param loanId
     * @param callback
     */
    public void getAgreementList(String loanId, final SSCallback<AgreementListResp> callback) {
        // The loan id is passed as given; no request object is built.
        service.getAgreementList(loanId, new Callback<AgreementListResp>() {
            @Override
            public void failure(RetrofitError retrofitError) {
                ErrUtil.handleFailure(retrofitError, callback);
            }

            @Override
            public void success(AgreementListResp agreementListResp, Response response) {
                // No toast is shown; an exception from onSuccess is caught and printed.
                if (null != callback) {
                    try {
                        callback.onSuccess(agreementListResp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Posts a ClickStatisticsReq built from the page name alone.
     */
    public void sendClickStatistics(String pageName, final SSCallback<BaseResp> callback) {
        // The result is ignored; the given callback is not notified.
        service.sendClickStatistics(new ClickStatisticsReq(pageName), new Callback<BaseResp>() {
            // Unlike the inline handlers above, a failure here is not passed to
            // ErrUtil.handleFailure.
            @Override
            public void failure(RetrofitError retrofitError) {
            }

            @Override
            public void success(BaseResp baseResp, Response response) {
            }
        });
    }

    /**
     * Result contract for the request methods: onSuccess gets the parsed body whatever its
     * isSuccess value, and onError is not called directly in this file; failures reach it, if at
     * all, through ErrUtil.handleFailure or the named callback classes.
     */
    public interface SSCallback<T> {
        /**
         * Receives the response body; in the inline handlers it runs before any toast or token
         * save.
         */
        void onSuccess(T data);

        /**
         * Takes an ErrKind and an integer code; both are supplied by code outside this class.
         */
        void onError(ErrKind kind, int errorCode);
    }
}
