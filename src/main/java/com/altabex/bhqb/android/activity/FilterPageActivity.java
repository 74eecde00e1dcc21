/*
 * Lists fallback products for one target page, with both the page and the deadline shown in the
 * header coming from intent extras. FROM_CUSTOM takes the deadline from the "endTime" extra, and
 * any other value reads it from LastingSharedPref. onCreate builds the views and listeners, then
 * initList attaches FilterListAdapter and calls loadData, whose callback replaces or appends the
 * adapter's rows depending on pageNo. Tapping a row reports the product name and its 1-based
 * position to the server, then opens the product URL in WebActivity.
 */
package com.altabex.bhqb.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.adapter.FilterListAdapter;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.models.FilterListClickReq;
import com.altabex.bhqb.models.FilterListReq;
import com.altabex.bhqb.models.FilterListResp;
import com.altabex.bhqb.models.FilterListRespItem;
import com.altabex.bhqb.models.FilterListRespItemItem;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToolUtils;
import com.altabex.bhqb.utils.UtilLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FilterPageActivity extends BaseActivity {
    /**
     * The caller must supply this extra. initViews calls equals on the value read from it, so a
     * missing extra leads to a NullPointerException.
     */
    public static final String TARGET_PAGE_KEY = "target_page_key";

    public static final String FROM_KEY = "from_key";
    public static final int FROM_CUSTOM = 0;
    public static final int FROM_DEFAULT = 1;

    private ListView listView;
    PullToRefreshListView refreshListView;
    FilterListAdapter adapter;
    private String endTime = "一个月";
    /**
     * Starts at 1 and is raised only by the pull-up handler. loadData uses it to choose between
     * replacing and appending the adapter's rows.
     */
    int pageNo = 1;
    private int pageSize = 10;
    /**
     * Handed to the adapter when it is created. loadData then reassigns it to each newly fetched
     * page, and the click id indexes into it in onItemClick and openProduct.
     */
    List<FilterListRespItemItem> productList = new ArrayList<FilterListRespItemItem>();
    String targetPage = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.K);

        new TitleBarBuilder(this).setWhiteBackground().setTitle("借到嗨", null).setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initViews();

        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "doudi_list");
    }

    private void initViews() {
        Intent intent = getIntent();
        // When FROM_KEY is absent it falls back to FROM_DEFAULT, so the deadline is read from
        // shared preferences.
        int from = intent.getIntExtra(FROM_KEY,FROM_DEFAULT);
        if (from == FROM_CUSTOM) {
            endTime = intent.getStringExtra("endTime");
        } else {
            endTime = LastingSharedPref.getInstance().getDouDiTime();
        }

        targetPage = intent.getStringExtra(TARGET_PAGE_KEY);
        refreshListView = (PullToRefreshListView) findViewById(R.id.cp);
        // Only target page "1" gets the header view with the deadline text, and other pages show
        // the bare list.
        if (targetPage.equals("1")) {
            listView = refreshListView.getRefreshableView();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.bd, null);
            TextView productCountText = (TextView) view.findViewById(R.id.cj);

            // Converts the value from the "yyyy-MM-dd hh:mm:ss" pattern to a month-and-day form,
            // which then fills the R.string.br placeholder. The reformatted value also replaces
            // endTime.
            endTime = ToolUtils.reformatDate(endTime,"yyyy-MM-dd hh:mm:ss","MM月dd日");
            productCountText.setText(getResources().getString(R.string.br, endTime));
            listView.addHeaderView(view);
        }
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                // Rows at list positions 0 and 1 are ignored. Product rows are looked up by the id
                // argument, not by position.
                if(position > 1) {
                    final String clickProductName = productList.get((int)id).getMiscellaneousProduct().getName();
                    // Turns the zero-based id into a 1-based position string, so id 0 is reported
                    // as "1".
                    final String clickPositionId = id + 1 + "";
                    UtilLog.logDebug("------->", "--clickProductName--" + clickProductName + ",--clickPositionId-" + clickPositionId);
                    // Fire-and-forget: both callbacks are empty, and openProduct runs right away
                    // without waiting for the report.
                    SSRestService.getInstance().submitFilterClick(new FilterListClickReq(targetPage, clickProductName, clickPositionId), new SSRestService.SSCallback<BaseResp>() {
                        @Override
                        public void onSuccess(BaseResp result) {

                        }

                        @Override
                        public void onError(ErrKind kind, int errCode) {

                        }
                    });
                    openProduct(id);
                }
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before loadData, so the next response is appended instead of
                // replacing the first page.
                pageNo++;
                loadData();
            }
        });
    }

    private void initList() {
        if(adapter == null){
            adapter = new FilterListAdapter(this, productList);
            refreshListView.setAdapter(adapter);
        }
        loadData();
    }

    final void loadData() {
        // Paired with dismissProgress in both callbacks, so the progress indicator is cleared
        // after any response or error.
        showProgress(false);
        // The request carries only targetPage, so pageNo never reaches the server.
        SSRestService.getInstance().getFilterList(new FilterListReq(targetPage), new SSRestService.SSCallback<FilterListResp>() {

            @Override
            public void onSuccess(FilterListResp resp) {
              dismissProgress();

              if(resp != null && resp.isSuccess()){
                  FilterListRespItem filterListRespItem =  resp.getData();
                  // productList now points only at this response's products, and that same list is
                  // what the adapter receives.
                  productList = filterListRespItem.getBottomProductPage().getProductList();
                  if (pageNo == 1) {
                      adapter.setFilterList(productList);
                  } else {
                      adapter.addFilterList(productList);
                  }

                  UtilLog.logDebug("mFilterListAdapter-------->", "mFilterListAdapter:" + adapter.getCount());
                  // Ends the refresh indicator only for a successful response. The error callback
                  // ends it separately.
                  refreshListView.onRefreshComplete();
              }

            }

            @Override
            public void onError(ErrKind kind, int errCode) {
                dismissProgress();
                refreshListView.onRefreshComplete();
            }
        });
    }

    public void openProduct(long position) {
        String url = productList.get((int)position).getMiscellaneousProduct().getUrl();
        // Tapping a row without a URL does nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebActivity.class);
            // Opens WebActivity with an empty title and passes the product URL under the
            // "filter_url" key.
            intent.putExtra("title", "");
            intent.putExtra("filter_url", url);
            startActivity(intent);
        }
    }


}
