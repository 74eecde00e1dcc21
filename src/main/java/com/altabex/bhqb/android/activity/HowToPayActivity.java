/*
 * Shows the repayment instructions page at CommonH5Activity.REPAYMENT_URL in a WebView with
 * JavaScript enabled. Links open inside the same WebView, and the back key walks its history
 * before leaving the screen.
 */
package com.altabex.bhqb.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.utils.TitleBarBuilder;

public class HowToPayActivity extends BaseActivity {
    private WebView webView;
    private String url = CommonH5Activity.REPAYMENT_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.L);

        // Must run before loadPage, because loadPage uses the webView found here.
        initViews();

        new TitleBarBuilder(this).setTitle("如何还款", null).setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        loadPage();
    }

    private void loadPage() {
        webView.setWebViewClient(new MyWebView());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.loadUrl(url);
    }



    private void initViews() {
        webView = (WebView) findViewById(R.id.dL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rst = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back steps to the previous web page and is consumed. Only on the first page does
                // super handle it, which closes the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    rst = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                rst = super.onKeyDown(keyCode, event);
        }
        return rst;
    }

    private class MyWebView extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true keeps navigation inside this
            // WebView instead of handing the URL to another app.
            view.loadUrl(url);
            return true;
        }

    }
}
