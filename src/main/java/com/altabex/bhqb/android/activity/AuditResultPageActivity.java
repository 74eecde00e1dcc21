/*
 * Shows a product list fetched from SSRestService for the page id in filterId, which is "20"
 * unless the launching intent supplies TARGET_PAGE_KEY. onCreate builds the title bar, the list
 * with its header view and the adapter once. Each onResume then refreshes the login label, sends a
 * page statistic and reloads the list, replacing filterList and the adapter's data. Tapping a
 * product reports the click, then opens its URL when a login token exists and the login screen
 * otherwise. The title bar's right button logs out after confirmation or opens login, and back
 * pressed twice within two seconds ends the process.
 */
package com.altabex.bhqb.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AuditResultPageActivity extends BaseActivity {

    TitleBarBuilder titleBarBuilder;
    /**
     * Cached login state, re-read from LastingSharedPref right before every decision that uses it,
     * so a stale value is never acted on.
     */
    boolean isLoggedIn;
    PullToRefreshListView pullRefreshList;
    private ListView listView;
    public static final String TARGET_PAGE_KEY = "target_page_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initTitleBar must create titleBarBuilder before onResume uses it, and
        // initViews must find pullRefreshList before initAdapter attaches the adapter.
        setContentView(R.layout.B);
        isLoggedIn = LastingSharedPref.getInstance().hasLandToken();
        if (isLoggedIn) {
            initTitleBar("退出");
        } else {
            initTitleBar("登录");
        }
        initViews();
        initAdapter();
    }

    FilterListAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Login can change while another screen is on top, for example in LoginActivity, so the
        // right label is recomputed on every return.
        isLoggedIn = LastingSharedPref.getInstance().hasLandToken();
        if (isLoggedIn) {
            titleBarBuilder.setRightText("退出", null);
        } else {
            titleBarBuilder.setRightText("登录", null);
        }
        // The statistic is fire-and-forget; both callbacks ignore the outcome.
        SSRestService.getInstance().sendClickStatistics("auditResultPage", new SSRestService.SSCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp resp) {

            }

            @Override
            public void onError(ErrKind errKind, int errCode) {

            }
        });
        // Reloads the list on every resume, not just on the first creation.
        loadFilterList();
    }


    /**
     * The click handler and openProductUrl both index into this field, and a successful load swaps
     * it for the response's list, so clicks always read the list the adapter shows.
     */
    List<FilterListRespItemItem> filterList = new ArrayList<FilterListRespItemItem>();

    private void initViews() {
        // The intent's page replaces the "20" default; without that extra the default stays.
        if (getIntent().getStringExtra(TARGET_PAGE_KEY) != null) {
            filterId = getIntent().getStringExtra(TARGET_PAGE_KEY);
        }
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.cp);
        listView = pullRefreshList.getRefreshableView();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.bb, null);
        listView.addHeaderView(view);
        // Pull gestures are disabled, so the list refreshes only through the loadFilterList calls
        // in onResume.
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are skipped as non-product rows. The id is then used directly
                // as an index into filterList, so the adapter's item ids must equal list
                // positions.
                if (position > 1) {
                    String clickProductName = filterList.get((int) id).getMiscellaneousProduct().getName();
                    // Numeric addition happens before the string concatenation: for id 3, 1 + 3
                    // gives 4 and the result is "4", a 1-based position.
                    String clickPositionId = 1 + id + "";
                    UtilLog.logDebug("------->", "--clickProductName--" + clickProductName + ",--clickPositionId-" + clickPositionId);
                    SSRestService.getInstance().submitFilterClick(new FilterListClickReq(filterId, clickProductName, clickPositionId), new SSRestService.SSCallback<BaseResp>() {
                        @Override
                        public void onSuccess(BaseResp resp) {

                        }

                        @Override
                        public void onError(ErrKind errKind, int errCode) {

                        }
                    });
                    // The click is reported whether or not the user is logged in; only opening the
                    // product needs a token.
                    isLoggedIn = LastingSharedPref.getInstance().hasLandToken();
                    if (isLoggedIn) {
                        openProductUrl(id);
                    } else {
                        openLogin();
                    }
                }
            }
        });
    }

    private void initAdapter() {
        // The null guard keeps a single adapter for the activity's lifetime; later loads only swap
        // its data through setFilterList.
        if (adapter == null) {
            adapter = new FilterListAdapter(this, filterList);
            pullRefreshList.setAdapter(adapter);
        }
    }

    String filterId = "20";

    private void loadFilterList() {
        showProgress(false);
        SSRestService.getInstance().getFilterListRetry(new FilterListReq(filterId), new SSRestService.SSCallback<FilterListResp>() {
            @Override
            public void onSuccess(FilterListResp resp) {
                dismissProgress();
                // On a null or unsuccessful response the previous list stays on screen. Only the
                // progress indicator is dismissed.
                if (resp != null && resp.isSuccess()) {
                    FilterListRespItem item = resp.getData();
                    filterList = item.getBottomProductPage().getProductList();
                    adapter.setFilterList(filterList);
                    UtilLog.logDebug("mFilterListAdapter-------->", "mFilterListAdapter:" + adapter.getCount());
                    pullRefreshList.onRefreshComplete();
                }
            }

            @Override
            public void onError(ErrKind errKind, int errCode) {
                dismissProgress();
                pullRefreshList.onRefreshComplete();
            }
        });
    }

    public void openProductUrl(long id) {
        //   打开当前单击的位置
        String productUrl = filterList.get((int) id).getMiscellaneousProduct().getUrl();
        // A product with an empty or null URL does nothing on click.
        if (!TextUtils.isEmpty(productUrl)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("filter_url", productUrl);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                return true;
        }
        // Only the back key is consumed here; other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        // The flag is static on MainActivityNewActivity, so this screen and that activity share
        // one double-press state. The first press arms it and shows a hint; a timer disarms it
        // after 2000 ms. A second press while it is armed finishes the activity and terminates the
        // whole process.
        if (!MainActivityNewActivity.exitPending) {
            MainActivityNewActivity.exitPending = true;
            // 提示用户退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    MainActivityNewActivity.exitPending = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            finish();
            System.exit(0);
        }
    }


    /*
        打开登录界面
     */
    public void openLogin() {
        Intent loginIntent = new Intent(AuditResultPageActivity.this, LoginActivity.class);
        // Launches login in MODE_ALTERNATE. The same animation resource is used for both enter and
        // exit.
        loginIntent.putExtra("ext_from_parent", LoginActivity.MODE_ALTERNATE);
        startActivity(loginIntent);
        this.overridePendingTransition(R.anim.z, R.anim.z);
    }

    /**
     * The passed text is only the initial label. The click handler re-checks the token on each tap
     * instead of trusting the label.
     */
    public void initTitleBar(String text) {
        titleBarBuilder = new TitleBarBuilder(this).setTitle("示例应用", null)
                .setRightText(text, null).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isLoggedIn = LastingSharedPref.getInstance().hasLandToken();
                        if (isLoggedIn) {
                            ToolUtils.showLogOutDialog(AuditResultPageActivity.this, "确定退出登录", null, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming logout clears all saved preference data, not just
                                    // the token, and flips the label to login. It does not reload
                                    // the list.
                                    LastingSharedPref.getInstance().clearSavedData();
                                    titleBarBuilder.setRightText("登录",null);
                                    dialog.dismiss();
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                        } else {
                            openLogin();
                        }
                    }
                }).setLeftIcon(0);
    }


}
