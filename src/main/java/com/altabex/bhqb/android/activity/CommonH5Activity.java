/*
 * Shows one of several fixed or caller-supplied web pages in a WebView, chosen by an integer page
 * type passed in the launching Intent. onCreate binds the WebView first. loadPageFromIntent then
 * drops session cookies, clears cache and history, picks the title and URL for the page type, and
 * loads it through loadPage or a variant with extra settings. Only after that is the title bar
 * built, so it receives the chosen title. The back key walks back through WebView history before
 * leaving, and leaving an ad page opens the main or guide screen depending on a persisted flag.
 */
package com.altabex.bhqb.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CommonH5Activity extends BaseActivity {

    /**
     * Intent extra holding one of the PAGE_ constants; when it is absent, pageType keeps its
     * default PAGE_FAQ.
     */
    public static final String KEY_FROM = "ext_key_from";
    /**
     * Read only for PAGE_LOAN_CONTRACT, where its string value is passed straight to loadUrl as
     * the address.
     */
    public static final String KEY_LOAN_ID = "ext_key_loan_id";
    /**
     * Read as the address for PAGE_EXTERNAL_LINK, PAGE_LOAN_LINK and PAGE_WEB_LOAN.
     */
    public static final String KEY_LOAN_URL = "ext_key_loan_url";

    /**
     * Codes compared against the KEY_FROM extra; a value outside 0 to 11 matches no branch, so
     * nothing loads and the title stays empty.
     */
    public static final int PAGE_FAQ = 0;
    public static final int PAGE_ABOUT = 1;
    public static final int PAGE_AGREEMENT = 2;
    public static final int PAGE_REPAYMENT = 3;
    public static final int PAGE_LOAN_CONTRACT = 4;
    public static final int PAGE_AD = 5;
    public static final int PAGE_EXTERNAL_LINK = 6;
    public static final int PAGE_LOAN_LINK = 7;
    public static final int PAGE_SERVICE_SWINDLE = 8;
    public static final int PAGE_FILTER = 9;
    public static final int PAGE_WEB_LOAN = 10;
    public static final int PAGE_OPERATOR_TERMS = 11;

    public static final String FAQ_URL = "https://www.loanhub.example/html/faq.html";
    public static final String ABOUT_URL = "https://www.loanhub.example/html/about.html";
    public static final String AGREEMENT_URL = "https://www.loanhub.example/html/agreement.html";
    public static final String REPAYMENT_URL = "https://www.loanhub.example/html/repayment.html";
    public static final String SERVICE_SWINDLE_URL = "https://m.loanhub.example/html/serviceSwindle.html";
    /**
     * Extra keys for the ad and filter page addresses, separate from KEY_LOAN_URL.
     */
    public static final String EXTRA_AD_URL = "ad_url";
    public static final String EXTRA_FILTER_URL = "filter_url";
    /**
     * Static and not assigned in this class; while it is empty, PAGE_OPERATOR_TERMS loads nothing.
     */
    public static String operatorTermsUrl = "";
    private static final String TAG = CommonH5Activity.class.getSimpleName();
    /**
     * Overwritten from the intent in loadPageFromIntent, then read by onResume, onPause and
     * exitPage.
     */
    public int pageType = PAGE_FAQ;

    /**
     * Copy of the persisted dynamic flag, refreshed each time navigateAfterExit runs.
     */
    boolean guideShown = false;
    private WebView webView;
    private String title;

    /**
     * Set only for the fixed-address, ad and operator-terms pages; the link pages load their
     * address without updating it.
     */
    private String currentUrl = FAQ_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.F);
        // initViews must run before loadPageFromIntent, which uses webView and sets title.
        initViews();
        loadPageFromIntent();

        // Built after loading so setTitle sees the title chosen from the intent; the left button
        // leaves through exitPage, the same as the back key.
        new TitleBarBuilder(this)
                .setTitle(title, null)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitPage();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the FAQ page type sends analytics page events; every other type sends none here.
        if (pageType == PAGE_FAQ) {
            MobclickAgent.onPageStart("常见问题");
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the start event in onResume, under the same page-type check.
        if (pageType == PAGE_FAQ) {
            MobclickAgent.onPageEnd("常见问题");
            MobclickAgent.onPause(this);
        }
    }

    private void loadPageFromIntent() {
        // Cookie sync starts and session cookies are removed before any load, so pages start
        // without the earlier session cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        // 清除上次缓存数据
        webView.clearCache(true);
        webView.clearHistory();

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, pageType keeps its current value, which is PAGE_FAQ on a
            // fresh instance.
            pageType = intent.getIntExtra(KEY_FROM, pageType);
            title = "";
            if (pageType == PAGE_FAQ) {
                title = getString(R.string.aw);
                currentUrl = FAQ_URL;
                loadPage(currentUrl);
            } else if (pageType == PAGE_ABOUT) {
                title = getString(R.string.by);
                currentUrl = ABOUT_URL;
                loadPage(currentUrl);
            } else if (pageType == PAGE_AGREEMENT) {
                title = getString(R.string.fJ);
                currentUrl = AGREEMENT_URL;
                loadPage(currentUrl);
            } else if (pageType == PAGE_REPAYMENT) {
                title = getString(R.string.fI);
                currentUrl = REPAYMENT_URL;
                loadPage(currentUrl);
            } else if (pageType == PAGE_LOAN_CONTRACT) {
                title = getString(R.string.bz);
                String loanId = intent.getExtras().getString(KEY_LOAN_ID);
                webView.setWebViewClient(new MyWebView());
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                // These headers go only with this first request; links followed through MyWebView
                // are loaded without them.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("imei", ToolUtils.getImei(BhqbApp.getInstance())); //发送 请求头
                extraHeaders.put("device", "ANDROID");
                extraHeaders.put("Accept-Language", "zh-CN;q=0.5");
                // Uses the Bearer scheme with the token read from LastingSharedPref at load time.
                extraHeaders.put("authorization", "Bearer " + LastingSharedPref.getInstance().getLandToken());
                settings.setDefaultTextEncodingName("utf-8");
                webView.loadUrl(loanId, extraHeaders);
                webView.setHorizontalScrollBarEnabled(false);//水平不显示
                webView.setVerticalScrollBarEnabled(false); //垂直不显示
            } else if (pageType == PAGE_AD) {
                title = getString(R.string.T);
                currentUrl = intent.getStringExtra(EXTRA_AD_URL);
                loadPage(currentUrl);
            } else if (pageType == PAGE_EXTERNAL_LINK) {
                title = getString(R.string.fK);
                String extraLink = intent.getExtras().getString(KEY_LOAN_URL);
                loadPage(extraLink);
            } else if (pageType == PAGE_LOAN_LINK) {
                title = getString(R.string.bC);
                String loanLink = intent.getExtras().getString(KEY_LOAN_URL);
                loadPage(loanLink);
            } else if (pageType == PAGE_SERVICE_SWINDLE) {
                title = getString(R.string.dr);
                currentUrl = SERVICE_SWINDLE_URL;
                loadPage(currentUrl);
            } else if (pageType == PAGE_FILTER) {
                title = "借到嗨";
                String loan = intent.getExtras().getString(EXTRA_FILTER_URL);
                // Only the filter page gets DOM storage, a database and geolocation, through
                // loadPageWithStorage.
                loadPageWithStorage(loan);
            } else if (pageType == PAGE_WEB_LOAN) {
                title = getString(R.string.fU);
                String loan = intent.getExtras().getString(KEY_LOAN_URL);
                // Same client, JavaScript and scroll-bar setup that loadPage applies, written
                // inline here.
                webView.setWebViewClient(new MyWebView());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setHorizontalScrollBarEnabled(false);//水平不显示
                webView.setVerticalScrollBarEnabled(false); //垂直不显示
                webView.loadUrl(loan);
            } else if (pageType == PAGE_OPERATOR_TERMS) {
                title = "运营商服务条款";
                currentUrl = operatorTermsUrl;
                // An empty or null address skips loading, leaving the WebView blank.
                if (!TextUtils.isEmpty(currentUrl)) {
                    loadPage(currentUrl);
                }
            }
        }
    }

    /**
     * Installs a fresh MyWebView on every call so links stay inside this WebView, enables
     * JavaScript and hides both scroll bars before loading.
     */
    private void loadPage(String url) {
        webView.setWebViewClient(new MyWebView());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl(url);
    }

    private void loadPageWithStorage(String url) {
        webView.setWebViewClient(new MyWebView());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        // App-private directory named database, given to the WebView as the geolocation database
        // path.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        //启用地理定位
        settings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);
        //启用 DOM 存储
        settings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl(url);
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.aR);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; only when no earlier page remains does it
        // leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            // For the back key, exitPage finishes the activity and the default handling still
            // runs; other keys go straight to the superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitPage();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only the ad page type opens another screen on exit; every type finishes.
     */
    final void exitPage() {
        if (pageType == PAGE_AD) {
            navigateAfterExit();
        }
        finish();
    }

    private void navigateAfterExit() {
        // The flag picks the target. False opens the main screen; true is reset to false and opens
        // the guide screen, so one set flag leads to the guide once.
        guideShown = LastingSharedPref.getInstance().isDynamicFlag();
        if (!guideShown) {
            goToMain();
        } else {
            // 返回导航页
            LastingSharedPref.getInstance().setDynamicFlag(false);
            goToGuide();
        }
    }

    private void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivityNewActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    /**
     * Maps the five fixed page types to analytics page names. Other types send no page start but
     * still report onResume.
     */
    private void reportPageStart() {
        String pageName = "";
        switch (pageType) {
            case PAGE_FAQ:
                pageName = "常见问题";
                MobclickAgent.onPageStart(pageName);
                break;
            case PAGE_ABOUT:
                pageName = "关于";
                MobclickAgent.onPageStart(pageName);
                break;
            case PAGE_AGREEMENT:
                pageName = "协议";
                MobclickAgent.onPageStart(pageName);
                break;
            case PAGE_REPAYMENT:
                pageName = "我要还款";
                MobclickAgent.onPageStart(pageName);
                break;
            case PAGE_LOAN_CONTRACT:
                pageName = "合同";
                MobclickAgent.onPageStart(pageName);
                break;

        }
        MobclickAgent.onResume(this);
    }

    /**
     * Mirror of reportPageStart: the same five names go to onPageEnd, followed by onPause.
     */
    private void reportPageEnd() {
        String pageName = "";
        switch (pageType) {
            case PAGE_FAQ:
                pageName = "常见问题";
                MobclickAgent.onPageEnd(pageName);
                break;
            case PAGE_ABOUT:
                pageName = "关于";
                MobclickAgent.onPageEnd(pageName);
                break;
            case PAGE_AGREEMENT:
                pageName = "协议";
                MobclickAgent.onPageEnd(pageName);
                break;
            case PAGE_REPAYMENT:
                pageName = "我要还款";
                MobclickAgent.onPageEnd(pageName);
                break;
            case PAGE_LOAN_CONTRACT:
                pageName = "合同";
                MobclickAgent.onPageEnd(pageName);
                break;

        }
        MobclickAgent.onPause(this);
    }

    /**
     * Returning true after loading the address in the same view keeps followed links inside this
     * WebView and stops the system from handing them to another app.
     */
    private class MyWebView extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url); //在当前的webview中跳转到新的url
            return true;
        }
    }

    /**
     * Logs each download's details, then opens its address with an ACTION_VIEW intent so another
     * app can handle the file.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
    }

}
