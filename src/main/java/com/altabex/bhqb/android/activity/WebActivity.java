/*
 * Shows a web page in a JavaScript-enabled WebView, with the URL taken from the "filter_url" extra
 * and the title bar text from the "title" extra. The title bar's left button finishes the
 * activity.
 */
package com.altabex.bhqb.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.utils.TitleBarBuilder;

public class WebActivity extends BaseActivity{

    WebView webView;

    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ag);

        webView = (WebView) findViewById(R.id.qn);
        webView.getSettings().setJavaScriptEnabled(true);

        // Both values come from the launching intent's extras; without any extras getExtras
        // returns null and this throws.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("filter_url");

        pageTitle = getIntent().getExtras().getString("title");
        webView.loadUrl(url);

        TitleBarBuilder builder = new TitleBarBuilder(this);
        builder.setTitle(pageTitle, null)
                .setLeftClickListener(new BackClickListener(this));
    }

    private static final class BackClickListener implements View.OnClickListener {
        final WebActivity activity;

        BackClickListener(WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Finishing returns to whichever screen launched this one.
            this.activity.finish();
        }
    }
}
