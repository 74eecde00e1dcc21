/*
 * Builds the app's single Retrofit 1 client and exposes the SSRetrofitService proxy through which
 * its requests are made. getInstance creates the client on first use. The constructor wires an
 * OkHttp transport, a Gson converter and an interceptor that stamps headers on each outgoing
 * request. A caller invokes an interface method with a request body and a Retrofit Callback.
 * Retrofit serializes the body to JSON, sends it, and calls success or failure with the parsed
 * response.
 */
package com.altabex.bhqb.http;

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
import com.altabex.bhqb.utils.Constants;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

/**
 * Holds the one RestAdapter of the app and the SSRetrofitService it creates. Every request carries
 * the bearer token, the device and the language headers. The gateway is Constants.gatewayUrl unless
 * the system property bhqb.gateway names another.
 */
public class SSRESTClient {
    /**
     * Set only inside getInstance and never cleared, so the endpoint, transport and converter stay
     * fixed for the life of the process.
     */
    private static SSRESTClient instance;
    /**
     * Created once in the constructor; all callers share this one proxy.
     */
    private final SSRetrofitService service;

    private SSRESTClient() {
        // The bhqb.gateway property is read only here, so setting it after the first getInstance
        // call has no effect.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("bhqb.gateway", Constants.gatewayUrl))
                .setClient(new OkClient(new OkHttpClient()))
                .setConverter(new GsonConverter(new Gson()))
                .setRequestInterceptor(new RequestInterceptor() {
                    // Retrofit runs intercept for every request, so the headers carry the values
                    // current at send time, not those at construction.
                    @Override
                    public void intercept(RequestFacade request) {
                        // Whatever getBearerToken returns at send time is what gets sent. A change
                        // to the stored token applies from the next request on, without rebuilding
                        // the client.
                        request.addHeader(Constants.authorizationHeader, LastingSharedPref.getInstance().getBearerToken());
                        request.addHeader(Constants.deviceHeader, "android");
                        // toLanguageTag gives a BCP 47 tag such as zh-CN, and a change of the
                        // default locale also takes effect on the next request.
                        request.addHeader(Constants.acceptLanguageHeader, Locale.getDefault().toLanguageTag());
                    }
                })
                .build();
        // create returns a dynamic proxy whose methods build and queue each HTTP call from their
        // annotations.
        service = adapter.create(SSRetrofitService.class);
    }

    /**
     * synchronized keeps two threads from each building a client on the first call; later calls
     * only take the lock and return.
     */
    public static synchronized SSRESTClient getInstance() {
        if (instance == null) {
            instance = new SSRESTClient();
        }
        return instance;
    }

    /**
     * Returns the shared proxy, which getInstance has already built.
     */
    public SSRetrofitService getService() {
        return service;
    }

    /**
     * The gateway's calls: each method foo is /api/foo.
     */
    public interface SSRetrofitService {
        /**
         * Every method here returns void and takes a Callback last. Retrofit therefore runs each
         * call asynchronously and reports either the parsed body or a RetrofitError to that
         * callback.
         */
        @POST("/api/login")
        void login(@Body LoginReq body, Callback<LoginResp> callback);

        @POST("/api/loginBySms")
        void loginBySms(@Body LoginSMSReq body, Callback<LoginSMSResp> callback);

        @POST("/api/getPayCardList")
        void getPayCardList(@Body PayCardListReq body, Callback<PayCardListResp> callback);

        @POST("/api/getAdvertisement")
        void getAdvertisement(@Body AdvertisementReq body, Callback<AdvertisementResp> callback);

        @POST("/api/getCardStatus")
        void getCardStatus(@Body CardStatusReq body, Callback<CardStatusResp> callback);

        /**
         * The refresh request itself also carries the bearer token currently stored, because the
         * interceptor adds it to every call.
         */
        @POST("/api/refreshToken")
        void refreshToken(@Body RefreshReq body, Callback<RefreshResp> callback);

        @POST("/api/saveCustomer")
        void saveCustomer(@Body CustomerSaveReq body, Callback<CustomerSaveResp> callback);

        @POST("/api/bindCard")
        void bindCard(@Body BindCardReq body, Callback<BindCardResp> callback);

        @POST("/api/confirmCard")
        void confirmCard(@Body ConfirmCardReq body, Callback<ConfirmCardResp> callback);

        @POST("/api/applyLoan")
        void applyLoan(@Body LoanApplyReq body, Callback<LoanApplyResp> callback);

        @POST("/api/confirmLoanApply")
        void confirmLoanApply(@Body LoanApplyConfirmReq body, Callback<LoanApplyConfirmResp> callback);

        /**
         * Uses the same request and response types as confirmLoanApply; only the path differs.
         */
        @POST("/api/confirmLoanApplyAgain")
        void confirmLoanApplyAgain(@Body LoanApplyConfirmReq body, Callback<LoanApplyConfirmResp> callback);

        @POST("/api/quickLoan")
        void quickLoan(@Body LoanQuickReq body, Callback<LoanQuickResp> callback);

        /**
         * A body typed Object accepts any value Gson can serialize; an empty map, for example, is
         * sent as {}.
         */
        @POST("/api/getJumpPage")
        void getJumpPage(@Body Object body, Callback<JumpPageResp> callback);

        @POST("/api/getCustomerInfo")
        void getCustomerInfo(@Body CustomerInfoReq body, Callback<CustomerInfoResp> callback);

        @POST("/api/getMyCardInfo")
        void getMyCardInfo(@Body MyCardInfoReq body, Callback<MyCardInfoResp> callback);

        @POST("/api/submitPhoneInfo")
        void submitPhoneInfo(@Body PhoneInfoReq body, Callback<PhoneInfoResp> callback);

        /**
         * The loanId value replaces {loanId} in the path, so loanId 123 posts to
         * /api/repayAdvance/123. Retrofit rejects a null value before sending.
         */
        @POST("/api/repayAdvance/{loanId}")
        void repayAdvance(@Path("loanId") String loanId, @Body AdvancerRepamentReq body, Callback<AdvancerRepamentResp> callback);

        /**
         * A GET carries no body, so the loan is named only by the path segment.
         */
        @GET("/api/getAdvanceInfo/{loanId}")
        void getAdvanceInfo(@Path("loanId") String loanId, Callback<AdvanceInfoResp> callback);

        /**
         * Like repayAdvance, this pairs a path loanId with a JSON body, and getDeferInfo reads the
         * same loan by GET.
         */
        @POST("/api/deferAsk/{loanId}")
        void deferAsk(@Path("loanId") String loanId, @Body DeferAskReq body, Callback<DeferAskResp> callback);

        @GET("/api/getDeferInfo/{loanId}")
        void getDeferInfo(@Path("loanId") String loanId, Callback<DeferInfoResp> callback);

        @POST("/api/getMyAccount")
        void getMyAccount(@Body MyAccountReq body, Callback<MyAccountResp> callback);

        /**
         * Uses the same request and response types as getMyAccount, under its own path.
         */
        @POST("/api/getMyAccountRefresh")
        void getMyAccountRefresh(@Body MyAccountReq body, Callback<MyAccountResp> callback);

        @POST("/api/getLoanList")
        void getLoanList(@Body LoanListReq body, Callback<LoanListResp> callback);

        @Multipart
        @POST("/api/uploadPhoto")
        void uploadPhoto(@Part("customerId") String customerId, @Part("photoType") String photoType, @Part("file") TypedFile file,
                         @Part("width") String width, @Part("enabled") boolean enabled, Callback<UploadPhotoResp> callback);

        @POST("/api/getAppVersion")
        void getAppVersion(@Body AppVersionReq body, Callback<AppVersionResp> callback);

        @POST("/api/getHomePageCardInfo")
        void getHomePageCardInfo(@Body HomePageCardInfoReq body, Callback<HomePageCardInfoResp> callback);

        /**
         * Returns the PopupDictionaryResp type that PopupDictionaryCallback handles.
         */
        @POST("/api/getPopupDictionary")
        void getPopupDictionary(@Body Object body, Callback<PopupDictionaryResp> callback);

        @POST("/api/getLoanStatus")
        void getLoanStatus(@Body Object body, Callback<LoanStatusNewResp> callback);

        @POST("/api/getJumpPageAlt")
        void getJumpPageAlt(@Body Object body, Callback<JumpPageResp> callback);

        /**
         * Returns a plain BaseResp, the same type SSActiveInfoService passes on to its callback.
         */
        @POST("/api/submitActiveInfo")
        void submitActiveInfo(@Body ActiveInfoReq body, Callback<BaseResp> callback);

        @POST("/api/saveIdCard")
        void saveIdCard(@Body CustomerIdcardSaveReq body, Callback<CustomerIdCardSaveResp> callback);

        @POST("/api/saveJob")
        void saveJob(@Body CustomerJobSaveReq body, Callback<JobSaveResp> callback);

        /**
         * Returns a BaseResp, the type ReferrerSaveCallback casts its body to.
         */
        @POST("/api/saveReferrer")
        void saveReferrer(@Body CustomerReferSaveReq body, Callback<BaseResp> callback);

        /**
         * The retry variants here and below reuse the request and response types of their base
         * call, so one built request object fits both paths.
         */
        @POST("/api/bindCardRetry")
        void bindCardRetry(@Body BindCardReq body, Callback<BindCardResp> callback);

        @POST("/api/bindCardSms")
        void bindCardSms(@Body BindCardSMSReq body, Callback<BindCardSMSResp> callback);

        @POST("/api/applyLoanRetry")
        void applyLoanRetry(@Body LoanApplyReq body, Callback<LoanApplyResp> callback);

        @POST("/api/quickLoanRetry")
        void quickLoanRetry(@Body LoanQuickReq body, Callback<LoanQuickResp> callback);

        @POST("/api/getCustomerJumpPage")
        void getCustomerJumpPage(@Body CustomerJumpPageReq body, Callback<CustomerJumpPageResp> callback);

        /**
         * Unlike submitPhoneInfo, this takes PhoneInfoNewReq and returns PhoneInfoNewResp.
         */
        @POST("/api/submitPhoneInfoNew")
        void submitPhoneInfoNew(@Body PhoneInfoNewReq body, Callback<PhoneInfoNewResp> callback);

        /**
         * The request carries no body and no parameters, only the headers the interceptor adds.
         */
        @GET("/api/getCustomerCardList")
        void getCustomerCardList(Callback<CustomerCardListResp> callback);

        @POST("/api/checkIdCard")
        void checkIdCard(@Body CustomerIdcardCheckReq body, Callback<BaseResp> callback);

        @POST("/api/confirmLoanApplyNew")
        void confirmLoanApplyNew(@Body LoanApplyConfirmNewReq body, Callback<LoanApplyConfirmResp> callback);

        /**
         * Returns LoanApplyConfirmResp, the type QuickLoanApplyConfirmCallback casts its body to,
         * although its request type differs from confirmLoanApply's.
         */
        @POST("/api/confirmQuickLoan")
        void confirmQuickLoan(@Body QuickLoanApplyConfirmReq body, Callback<LoanApplyConfirmResp> callback);

        @POST("/api/getLoanListRetry")
        void getLoanListRetry(@Body LoanListReq body, Callback<LoanListResp> callback);

        /**
         * The repay endpoints pair a POST, which takes a path loanId and a body, with a GET info
         * call on the same loanId. The Due and Overdue paths work alike.
         */
        @POST("/api/repayDue/{loanId}")
        void repayDue(@Path("loanId") String loanId, @Body DaoQiHuanKuanReq body, Callback<DaoQiHuanKuanResp> callback);

        @GET("/api/getDueRepayInfo/{loanId}")
        void getDueRepayInfo(@Path("loanId") String loanId, Callback<DaoQiHuanKuanInfoResp> callback);

        @POST("/api/repayOverdue/{loanId}")
        void repayOverdue(@Path("loanId") String loanId, @Body YuQiHuanKuanReq body, Callback<YuQiHuanKuanResp> callback);

        @GET("/api/getOverdueRepayInfo/{loanId}")
        void getOverdueRepayInfo(@Path("loanId") String loanId, Callback<YuQiHuanKuanInfoResp> callback);

        /**
         * checkOfficeWorker and getVerification both take an AdvanceInfoReq body but return
         * different response types.
         */
        @POST("/api/checkOfficeWorker")
        void checkOfficeWorker(@Body AdvanceInfoReq body, Callback<CustomerIsOfficeWorkerResp> callback);

        @POST("/api/getVerification")
        void getVerification(@Body AdvanceInfoReq body, Callback<GetVerificationResp> callback);

        @POST("/api/submitLanding")
        void submitLanding(@Body LandingReq body, Callback<LandingResp> callback);

        /**
         * Returns the same LoginResp type as login.
         */
        @POST("/api/loginConfirm")
        void loginConfirm(@Body LoginConfirmReq body, Callback<LoginResp> callback);

        @POST("/api/saveShareFlow")
        void saveShareFlow(@Body SaveShareFlowReq body, Callback<BaseResp> callback);

        @POST("/api/getFilterList")
        void getFilterList(@Body FilterListReq body, Callback<FilterListResp> callback);

        /**
         * Uses the same request and response types as getFilterList; only the path differs.
         */
        @POST("/api/getFilterListRetry")
        void getFilterListRetry(@Body FilterListReq body, Callback<FilterListResp> callback);

        @POST("/api/submitFilterClick")
        void submitFilterClick(@Body FilterListClickReq body, Callback<BaseResp> callback);

        /**
         * Only the NoPar variants take ProviderMXNoParReq. All six MX endpoints return
         * ProviderMXResp, the type each ProviderMX callback class accepts.
         */
        @POST("/api/submitProviderMXNoPar")
        void submitProviderMXNoPar(@Body ProviderMXNoParReq body, Callback<ProviderMXResp> callback);

        @POST("/api/submitProviderMX")
        void submitProviderMX(@Body ProviderMXReq body, Callback<ProviderMXResp> callback);

        @POST("/api/submitProviderMXRetry")
        void submitProviderMXRetry(@Body ProviderMXReq body, Callback<ProviderMXResp> callback);

        @POST("/api/submitProviderMXAgain")
        void submitProviderMXAgain(@Body ProviderMXReq body, Callback<ProviderMXResp> callback);

        @POST("/api/submitProviderMXNoParRetry")
        void submitProviderMXNoParRetry(@Body ProviderMXNoParReq body, Callback<ProviderMXResp> callback);

        @POST("/api/submitProviderMXFinal")
        void submitProviderMXFinal(@Body ProviderMXReq body, Callback<ProviderMXResp> callback);

        /**
         * The JXL endpoints follow the same split: NoPar takes ProviderJXLNoParReq, the others
         * take ProviderJXLReq, and all return ProviderJXLResp.
         */
        @POST("/api/submitProviderJXLNoPar")
        void submitProviderJXLNoPar(@Body ProviderJXLNoParReq body, Callback<ProviderJXLResp> callback);

        @POST("/api/submitProviderJXL")
        void submitProviderJXL(@Body ProviderJXLReq body, Callback<ProviderJXLResp> callback);

        @POST("/api/submitProviderJXLRetry")
        void submitProviderJXLRetry(@Body ProviderJXLReq body, Callback<ProviderJXLResp> callback);

        /**
         * The three TJ calls share ProviderTJReq, and SmsOrPic and Pic share a response type.
         */
        @POST("/api/submitProviderTJ")
        void submitProviderTJ(@Body ProviderTJReq body, Callback<ProviderTJResp> callback);

        @POST("/api/submitProviderTJSmsOrPic")
        void submitProviderTJSmsOrPic(@Body ProviderTJReq body, Callback<ProviderTJSmsOrPicResp> callback);

        @POST("/api/submitProviderTJPic")
        void submitProviderTJPic(@Body ProviderTJReq body, Callback<ProviderTJSmsOrPicResp> callback);

        @POST("/api/submitProviderWeight")
        void submitProviderWeight(@Body ProviderWeightReq body, Callback<ProviderWeightResp> callback);

        /**
         * fetchBaseResult and fetchBaseResultAlt share body and response types and differ only in
         * path.
         */
        @POST("/api/fetchBaseResult")
        void fetchBaseResult(@Body Object body, Callback<BaseResp> callback);

        /**
         * Also takes an untyped body, but parses the reply as OcrThresholdResp.
         */
        @POST("/api/fetchOcrThreshold")
        void fetchOcrThreshold(@Body Object body, Callback<OcrThresholdResp> callback);

        @POST("/api/fetchBaseResultAlt")
        void fetchBaseResultAlt(@Body Object body, Callback<BaseResp> callback);

        /**
         * Another GET keyed by loanId in the path, with no body.
         */
        @GET("/api/getAgreementList/{loanId}")
        void getAgreementList(@Path("loanId") String loanId, Callback<AgreementListResp> callback);

        /**
         * Statistics requests use the same asynchronous Callback contract as every other call
         * here.
         */
        @POST("/api/sendClickStatistics")
        void sendClickStatistics(@Body ClickStatisticsReq body, Callback<BaseResp> callback);
    }
}
