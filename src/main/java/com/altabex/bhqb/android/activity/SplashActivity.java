/*
 * Runs the launch screen and decides where the user goes next. When the network is up, it reports
 * device activation info, reads the installed version code and asks the server for the latest
 * version. The version reply either shows an update dialog or leads to an advertisement request,
 * whose reply either shows a tappable ad with a countdown or moves straight on. Every path meets
 * in proceedToNext, which asks for a filter list; that reply posts a delayed message to
 * NavigationHandler, which opens the main or audit result screen. The static delayMillis is the
 * shared state: each branch sets it before proceedToNext, so it decides how long the final
 * navigation waits.
 */
package com.altabex.bhqb.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.altabex.bhqb.R;
import com.altabex.bhqb.data.CacheManager;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSActiveInfoService;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.AdvertisementResp;
import com.altabex.bhqb.models.AdvertisementRespItem;
import com.altabex.bhqb.models.AppVersionResp;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.models.DeviceInfoReqItem;
import com.altabex.bhqb.models.FilterListReq;
import com.altabex.bhqb.models.FilterListResp;
import com.altabex.bhqb.models.FilterListRespItem;
import com.altabex.bhqb.models.LoanStatusNewResp;
import com.altabex.bhqb.service.UpdateService;
import com.altabex.bhqb.utils.CountDownTimer;
import com.altabex.bhqb.utils.StringUtils;
import com.altabex.bhqb.utils.ToolUtils;

import java.io.File;

/*
* 在splash页面，在启动页进行加载广告页图片
* 点击广告页面显示的是webView
*
* */
public class SplashActivity extends CheckPermissionsActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Message what-values posted by FilterListCallback and switched on in NavigationHandler to
     * pick the next screen.
     */
    private static final int MSG_GO_MAIN = 1000;
    private static final int MSG_GO_GUIDE = 1001;
    private static final int MSG_GO_AUDIT = 1002;

    /**
     * Filled by loadVersionCode; -1 means package info could not be read, and then the version
     * request is not sent.
     */
    public int versionCode;

    public RelativeLayout adLayout;

    /**
     * Copied from the filter list reply: true routes to the audit result page, false to the main
     * screen.
     */
    boolean displaySwitch;

    /**
     * Target of the ad page, taken from the ad reply; AdClickListener ignores taps while it is
     * empty.
     */
    String adUrl;

    String adImgUrl;

    /**
     * Display flag from the ad reply; it decides both whether the ad layout is shown and whether
     * taps on the image open the ad page.
     */
    boolean adClickable;

    /**
     * Detail text from the version reply, shown in the update dialog; when empty a string resource
     * is shown instead.
     */
    String updateDetail;

    public ImageView adImageView;

    public TextView countdownText;
    private String deviceId;
    private String osType;
    private String extraParam;
    private String osVersionInfo;
    private String deviceModel;

    /**
     * Wait before the navigation message, and also the ad countdown length. Static, so nested
     * callbacks write it as SplashActivity.delayMillis and it keeps its value across instances;
     * branches set 0, 500, 1500 or 5000.
     */
    static long delayMillis = 1500;
    /**
     * Countdown tick interval, also the divisor that turns remaining milliseconds into whole
     * seconds in onTick.
     */
    static long tickMillis = 1000;

    ProgressDialog progressDialog;

    private Handler handler;
    private String apkFileName;

    boolean guideShown = false;

    private boolean firstLaunch = true;

    /**
     * Receives the delayed navigation messages; a static nested class holds the activity reference
     * instead of an implicit outer one.
     */
    Handler mHandler = new NavigationHandler(this);

    /**
     * Reads versionName of a fixed package name rather than getPackageName(); returns an empty
     * string and logs when that package is not installed.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("cn.altabex.ubicash.android", 0);
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return versionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(this.getApplicationContext());
        setContentView(R.layout.af);
        // Reset because the static value can still hold 0 or 500 from an earlier run of this
        // screen.
        delayMillis = 1500;

        adImageView = (ImageView) findViewById(R.id.fr);
        countdownText = (TextView) findViewById(R.id.ny);
        adLayout = (RelativeLayout) findViewById(R.id.jD);

        adImageView.setOnClickListener(new AdClickListener(this));

        // Device, release and model come from cached device info and are reused for the activation
        // report.
        DeviceInfoReqItem deviceInfoReqItem = CacheManager.getInstance().getDeviceInfo();
        String device = deviceInfoReqItem.getDevice();
        String version_release = deviceInfoReqItem.getVersion_release();
        deviceInfoReqItem.getGoogle_version();
        String model = deviceInfoReqItem.getModel();
        // Falls back to "Android" when the id is empty or all zeros, or when reading it throws,
        // for example a SecurityException when phone state permission is missing.
        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (TextUtils.isEmpty(deviceId) || StringUtils.isAllZeros(deviceId)) {
                deviceId = "Android";
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = "Android";
        }
        osType = "ANDROID";
        extraParam = null;
        // Joins device and release with one space.
        osVersionInfo = device + " " + version_release;
        deviceModel = model;
        // Online: the activation report is sent without waiting on its result, and the version
        // check starts the chain. Offline: version and ad steps are skipped and navigation waits
        // the default 1500 ms.
        if (ToolUtils.isNetworkConnected(this)) {
            reportActiveInfo();

            loadVersionCode();
            if (versionCode != -1) {
                requestAppVersion();
            }
        } else {
            proceedToNext();
        }

        initUpdateDialog();
    }

    private void requestLoanStatus() {
        SSRestService.getInstance().getLoanStatus(new LoanStatusCallback(this));
    }

    private void reportActiveInfo() {
        SSActiveInfoService.getInstance()
                .submitActiveInfo(osType, deviceId, extraParam, osVersionInfo,
                        deviceModel, new ActiveInfoCallback(this));
    }

    private void requestAppVersion() {
        SSRestService.getInstance().getAppVersion(new AppVersionCallback(this));
    }

    /**
     * Called by AppVersionCallback on every outcome that does not show an update dialog.
     */
    final void requestAdvertisement() {
        SSRestService.getInstance().getAdvertisement(new AdvertisementCallback(this));
    }

    /*
    * 打开广告详情页
    * */
    public void openAdPage() {
        // Stops the countdown first so its onFinish cannot call proceedToNext after the ad page
        // has opened.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        Intent intent = new Intent(this, CommonH5Activity.class);
        intent.putExtra("ext_key_from", CommonH5Activity.PAGE_AD);
        intent.putExtra("ad_url", adUrl);
        startActivity(intent);
        finish();
    }

    /**
     * Prepares a horizontal, non-cancelable progress dialog, the Handler that InstallTask is
     * posted to, and the APK file name that installApk opens.
     */
    private void initUpdateDialog() {
        handler = new Handler();

        progressDialog = new ProgressDialog(SplashActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);

        apkFileName = UpdateService.APK_FILE_NAME;
    }

    /**
     * Common end point of every branch. Each call sends its own filter request, so it can run more
     * than once (back key, skip tap, timer end); NavigationHandler's isFinishing check drops
     * messages after the first navigation has finished this activity.
     */
    final void proceedToNext() {
        guideShown = LastingSharedPref.getInstance().isDynamicFlag();
        requestFilterList();
    }

    /**
     * Shown ad: image loaded with Glide into the visible layout, a 5000 ms countdown with 1000 ms
     * ticks, and navigation only when it ends or is skipped. Hidden ad: proceed at once with the
     * 1500 ms wait.
     */
    private void showAdLayout(boolean isAdClickable) {
        if (isAdClickable) {
            adLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(adImgUrl).into(adImageView);
            delayMillis = 5000;
            startCountDown();
        } else {
            adLayout.setVisibility(View.GONE);
            delayMillis = 1500;
            proceedToNext();
        }
    }

    private void startCountDown() {
        // Kept in a field so openAdPage, onCountDownClick and onTick can cancel it.
        countDownTimer = new AdCountDownTimer(this, delayMillis, tickMillis).start();
    }

    CountDownTimer countDownTimer;

    /**
     * Skips the ad: zero wait, and cancelling the timer keeps its onFinish from starting a second
     * proceedToNext.
     */
    public void onCountDownClick(View view) {
        delayMillis = 0;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        proceedToNext();
    }

    final void goToMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivityNewActivity.class);
        startActivity(intent);
        finish();
    }

    final void goToAuditResult() {
        Intent intent = new Intent();
        intent.setClass(this, AuditResultPageActivity.class);
        // Passes the same "20" value that requestFilterList sends.
        intent.putExtra("target_page_key", "20");
        startActivity(intent);
        finish();
    }

    final void goToGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    private int loadVersionCode() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionCode stays -1 when the lookup threw, so onCreate skips the version request.
        versionCode = pi == null ? -1 : pi.versionCode;
        return versionCode;
    }

    final void showUpdateDialog(final int versionCode, final String downloadLink, final boolean forceUpdate) {
        // Both branches give the same message, updateDetail or the fallback string; forceUpdate
        // changes only the cancel button and what the listeners do.
        String message = forceUpdate ? (TextUtils.isEmpty(updateDetail) ? getString(R.string.fD) : updateDetail)
                : (TextUtils.isEmpty(updateDetail) ? getString(R.string.fD) : updateDetail);
        ToolUtils.showUpdateDialog(this,
                message, "发现新版本", getString(R.string.fv),
                new UpdateConfirmListener(this, downloadLink, versionCode, forceUpdate),
                forceUpdate ? null : getString(R.string.av),
                new UpdateCancelListener(this, forceUpdate));
    }

    private void installAfterDownload() {
        handler.post(new InstallTask(this));
    }

    /*
    * 安装下载好的apk
    * */
    void installApk() {
        // Opens the downloaded APK from the external storage root with the package-archive MIME
        // type. FLAG_ACTIVITY_NEW_TASK lets the installer outlive this process, which is killed
        // right after the call.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkFileName)),
                "application/vnd.android.package-archive");
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the splash; it is consumed and treated like a skip with zero wait.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipSplash();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void skipSplash() {
        delayMillis = 0;
        proceedToNext();
    }

    /*
    * 根据展示开关，跳转审核页面或主页面
    * */
    private void requestFilterList() {
        SSRestService.getInstance().getFilterListRetry(new FilterListReq("20"), new FilterListCallback(this));
    }

    private static final class NavigationHandler extends Handler {
        final SplashActivity activity;

        NavigationHandler(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after an earlier navigation finished the activity, so
            // repeated proceedToNext calls open only one screen.
            if(this.activity.isFinishing()) {
                return;
            }
            switch(msg.what) {
            case MSG_GO_MAIN:
                this.activity.goToMainActivity();
                break;
            case MSG_GO_GUIDE:
                this.activity.goToGuide();
                break;
            case MSG_GO_AUDIT:
                this.activity.goToAuditResult();
            }

            super.handleMessage(msg);
        }
    }

    private static final class AdClickListener implements View.OnClickListener {
        final SplashActivity activity;

        AdClickListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Tap opens the ad only when the reply marked it displayable and gave a non-empty URL.
            if(this.activity.adClickable && !TextUtils.isEmpty(this.activity.adUrl)) {
                this.activity.openAdPage();
            }

        }
    }

    private static final class LoanStatusCallback implements SSRestService.SSCallback<LoanStatusNewResp> {
        final SplashActivity activity;

        LoanStatusCallback(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(ErrKind kind, int errCode) {
        }

        @Override
        public void onSuccess(LoanStatusNewResp resp) {
            resp.getData();
        }
    }

    private static final class ActiveInfoCallback implements SSActiveInfoService.SSActiveInfoCallback<BaseResp> {
        final SplashActivity activity;

        ActiveInfoCallback(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(ErrKind kind, int errCode) {
        }

        @Override
        public void onSuccess(BaseResp resp) {
        }
    }

    private static final class AppVersionCallback implements SSRestService.SSCallback<AppVersionResp> {
        final SplashActivity activity;

        AppVersionCallback(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(ErrKind kind, int errCode) {
            this.activity.requestAdvertisement();
        }

        @Override
        public void onSuccess(AppVersionResp resp) {
            // Compares the installed code from ToolUtils.getVersionCode with the server's current
            // and lowest codes. Example: installed 5, current 7, lowest 6 gives a forced dialog;
            // installed 6 gives an optional one; installed 7 goes on to the ad. Any failed reply
            // or missing field also goes to the ad.
            if(resp != null && resp.isSuccess()) {
                if(resp.getData() != null) {
                    int oldCode = ToolUtils.getVersionCode();
                    String curCodeStr = resp.getData().getCurrentVersion();
                    String lowCodeStr = resp.getData().getLowestVersion();
                    String link = resp.getData().getUpdateUrl();
                    this.activity.updateDetail = resp.getData().getUpdateDetail();
                    if(!TextUtils.isEmpty(curCodeStr) && !TextUtils.isEmpty(lowCodeStr) && !TextUtils.isEmpty(link)) {
                        int newCode = Integer.parseInt(curCodeStr);
                        int lowCode = Integer.parseInt(lowCodeStr);
                        if(oldCode >= newCode) {
                            this.activity.requestAdvertisement();
                        } else {
                            this.activity.showUpdateDialog(newCode, link, oldCode < lowCode);
                        }
                    } else {
                        this.activity.requestAdvertisement();
                    }
                } else {
                    this.activity.requestAdvertisement();
                }
            } else {
                this.activity.requestAdvertisement();
            }

        }
    }

    private static final class AdvertisementCallback implements SSRestService.SSCallback<AdvertisementResp> {
        final SplashActivity activity;

        AdvertisementCallback(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(ErrKind kind, int errCode) {
            // A failed ad request, or a reply that is unsuccessful or has no data, moves on after
            // a 500 ms wait.
            SplashActivity.delayMillis = 500L;
            this.activity.proceedToNext();
        }

        @Override
        public void onSuccess(AdvertisementResp resp) {
            if(resp != null) {
                if(resp.isSuccess() && resp.getData() != null) {
                    AdvertisementRespItem data = resp.getData();
                    this.activity.adUrl = data.getUrl();
                    this.activity.adImgUrl = data.getImgUrl();
                    this.activity.adClickable = data.isDisplayFlag();
                    this.activity.showAdLayout(this.activity.adClickable);
                } else {
                    SplashActivity.delayMillis = 500L;
                    this.activity.proceedToNext();
                }
            } else {
                SplashActivity.delayMillis = 500L;
                this.activity.proceedToNext();
            }

        }
    }

    private static final class AdCountDownTimer extends CountDownTimer {
        final SplashActivity activity;

        AdCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            // Countdown already spent its time, so navigation goes with no further wait.
            SplashActivity.delayMillis = 0L;
            this.activity.proceedToNext();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stops ticking once the activity is finishing, such as after the ad page opened.
            if(this.activity.isFinishing()) {
                this.activity.countDownTimer.cancel();
            } else {
                // Shows whole seconds left, e.g. 4300 ms / 1000 gives 4; the format comes from a
                // string resource.
                this.activity.countdownText.setText(this.activity.getString(R.string.aD, Long.valueOf(millisUntilFinished / SplashActivity.tickMillis)));
            }

        }
    }

    private static final class UpdateConfirmListener implements DialogInterface.OnClickListener {
        final SplashActivity activity;
        final String downloadLink;
        final int versionCode;
        final boolean forceUpdate;

        UpdateConfirmListener(SplashActivity activity, String downloadLink, int versionCode, boolean forceUpdate) {
            this.activity = activity;
            this.downloadLink = downloadLink;
            this.versionCode = versionCode;
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The download service gets the link and the new version code.
            Intent intent = new Intent(this.activity, UpdateService.class);
            intent.putExtra("download_link", this.downloadLink);
            intent.putExtra("version_code", this.versionCode);
            this.activity.startService(intent);
            // Forced update clears stored data and closes the splash without navigating; optional
            // update continues at once.
            if(this.forceUpdate) {
                LastingSharedPref.getInstance().clearSavedData();
                this.activity.finish();
            } else {
                SplashActivity.delayMillis = 0L;
                this.activity.proceedToNext();
            }

        }
    }

    private static final class UpdateCancelListener implements DialogInterface.OnClickListener {
        final SplashActivity activity;
        final boolean forceExit;

        UpdateCancelListener(SplashActivity activity, boolean forceExit) {
            this.activity = activity;
            this.forceExit = forceExit;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // forceExit mirrors forceUpdate: a forced dialog closes the app, an optional one
            // continues with zero wait.
            if(this.forceExit) {
                this.activity.finish();
            } else {
                SplashActivity.delayMillis = 0L;
                this.activity.proceedToNext();
            }

        }
    }

    private static final class InstallTask implements Runnable {
        final SplashActivity activity;

        InstallTask(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Dismisses the progress dialog before installApk starts the installer and kills the
            // process.
            this.activity.progressDialog.cancel();
            this.activity.installApk();
        }
    }

    private static final class FilterListCallback implements SSRestService.SSCallback<FilterListResp> {
        final SplashActivity activity;

        FilterListCallback(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(ErrKind kind, int errCode) {
            // Errors, a null reply and a reply without data all route to the audit page; only data
            // whose switch is off leads to main. The wait is delayMillis as it stands when the
            // reply arrives.
            this.activity.mHandler.sendEmptyMessageDelayed(MSG_GO_AUDIT, SplashActivity.delayMillis);
        }

        @Override
        public void onSuccess(FilterListResp resp) {
            if(resp != null) {
                FilterListRespItem data = resp.getData();
                if(data != null) {
                    this.activity.displaySwitch = data.isDisplaySwitch();
                    if(this.activity.displaySwitch) {
                        this.activity.mHandler.sendEmptyMessageDelayed(MSG_GO_AUDIT, SplashActivity.delayMillis);
                    } else {
                        this.activity.mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, SplashActivity.delayMillis);
                    }
                } else {
                    this.activity.mHandler.sendEmptyMessageDelayed(MSG_GO_AUDIT, SplashActivity.delayMillis);
                }
            } else {
                this.activity.mHandler.sendEmptyMessageDelayed(MSG_GO_AUDIT, SplashActivity.delayMillis);
            }

        }
    }
}
