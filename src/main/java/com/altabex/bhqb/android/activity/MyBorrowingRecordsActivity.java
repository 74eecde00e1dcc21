/*
 * Lists the user's loan records page by page from SSRestService, ten to a page, in a
 * swipe-to-refresh list with a loading footer. pageIndex names the next page to request. Page 0
 * replaces the adapter's rows and later pages append to them. A full page advances pageIndex and
 * keeps the footer in the list, while a short page removes it. Scrolling to the end while hasMore
 * is set loads the next page, and a swipe resets to page 0. openAgreement fetches a record's
 * agreement URLs, stores them in CacheManager and opens RecordsHeTongActivity.
 */
package com.altabex.bhqb.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.android.adapter.MyBorrowingRecordsListAdapter;
import com.altabex.bhqb.data.CacheManager;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.AgreementListResp;
import com.altabex.bhqb.models.AgreementListRespItem;
import com.altabex.bhqb.models.AgreementListRespItemEntity;
import com.altabex.bhqb.models.LoanListResp;
import com.altabex.bhqb.models.LoanListRespItem;
import com.altabex.bhqb.models.LoanListRespItemEntity;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyBorrowingRecordsActivity extends BaseActivity
		implements SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener {

	public static final int MODE_NORMAL = 0;
	public static final int MODE_REFRESH = 1;

	public static final String EXTRA_LOAN_ID = "ext_land_id";
	public static final String TAG = MyBorrowingRecordsActivity.class.getSimpleName();

	private static final int PAGE_SIZE = 10;
	MyBorrowingRecordsListAdapter adapter;
	private LinearLayout emptyView;
	SwipeRefreshLayout refreshLayout;
	ListView listView;

	RelativeLayout footerView;
	/**
	 * Set from the size of the last non-empty page; an empty or missing list leaves both this and
	 * pageIndex unchanged.
	 */
	boolean hasMore;
	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.W);
		TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this);
		titleBarBuilder.setTitle("借贷记录", null).setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only an empty list triggers a load here, so rows already shown and the next page index
		// are kept when the screen comes back.
		if (adapter.getCount() <= 0) {
			pageIndex = 0;
			loadRecords(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("借款记录");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("借款记录");
		MobclickAgent.onPause(this);
	}

	/**
	 * showProgress here is matched by dismissProgress in both callbacks of requestPage.
	 */
	private void loadRecords(boolean isLoadMore) {
		showProgress(false);
		showFooter(isLoadMore);
		requestPage();
	}

	private void requestPage() {
		// Sends the page size and the current pageIndex as strings; pageIndex only moves on after
		// a non-empty full page comes back.
		SSRestService.getInstance().getLoanListRetry(String.valueOf(PAGE_SIZE),
				String.valueOf(pageIndex), new SSRestService.SSCallback<LoanListResp>() {

					@Override
					public void onSuccess(LoanListResp resp) {
						dismissProgress();
						showFooter(false);
						refreshLayout.setRefreshing(false);
						if (resp != null && resp.isSuccess()) {

							LoanListRespItem item = resp.getData();
							if (item != null) {
								ArrayList<LoanListRespItemEntity> items = item.getContent();
								if (items != null && items.size() > 0) {
									int total = items.size();

									if (pageIndex == 0) {
										adapter.setEntities(items);
									} else {
										adapter.addEntities(items);
									}
									// Example with 23 records: pages 0 and 1 return 10 each, so
									// pageIndex goes 0, 1, 2 and the footer stays; page 2 returns
									// 3, so hasMore turns false, the footer is removed and
									// pageIndex stays 2.
									if (total >= PAGE_SIZE) {
										hasMore = true;
									} else {
										hasMore = false;
									}

									if (hasMore) {
										pageIndex++;
										if (listView.getFooterViewsCount() == 0) {
											listView.addFooterView(footerView);
										}
									} else {
										listView.removeFooterView(footerView);
									}

								}
							}
							// Called after success and after error alike, so the empty view shows
							// whenever the adapter has no rows once a request ends.
							updateEmptyView();
						}
					}

					@Override
					public void onError(ErrKind kind, int errCode) {
						dismissProgress();
						showFooter(false);
						refreshLayout.setRefreshing(false);
						updateEmptyView();
					}
				});
	}

	final void showFooter(boolean isShow) {
		footerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	final void updateEmptyView() {
		// The empty view and the swipe layout are shown in turn, so with no rows the list and its
		// swipe gesture are hidden.
		emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
		refreshLayout.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mi);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.ag, R.color.ag, R.color.ag, R.color.ag);
		emptyView = (LinearLayout) findViewById(R.id.bN);
		adapter = new MyBorrowingRecordsListAdapter(this, getLayoutInflater());
		listView = (ListView) findViewById(R.id.hA);

		initFooter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// The footer shows while a page request is pending, so no second request goes out for
			// the same page before it returns.
			if (hasMore && footerView.getVisibility() != View.VISIBLE) {
				// Subtracting footer and header counts maps the list position onto adapter rows;
				// with 10 rows, no header and the footer added, a last visible position of 10
				// gives 10 - 1 - 0 = 9, which reaches the last row index 9 and loads.
				if (listView.getLastVisiblePosition() - listView.getFooterViewsCount() - listView
						.getHeaderViewsCount() >= adapter.getCount() - 1) {
					loadRecords(true);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	private void initFooter() {
		// The footer is inflated without a parent and starts hidden, and its progress bar stays
		// visible, so the footer's visibility alone tells whether a page is loading.
		footerView = (RelativeLayout) LayoutInflater.from(BhqbApp
				.getInstance()).inflate(R.layout.bh, null, false);
		TextView textView = (TextView) footerView
				.findViewById(R.id.ic);
		ProgressBar progressBar = (ProgressBar) footerView
				.findViewById(R.id.iW);

		textView.setText(R.string.bU);
		progressBar.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes the reply replace the rows instead of appending; showing the footer
		// also keeps onScrollStateChanged from starting another request meanwhile.
		pageIndex = 0;
		showFooter(true);
		requestPage();
	}

	public void openAgreement(int position) {

		// position is the adapter's row, so the entity comes from the rows of every page loaded.
		LoanListRespItemEntity entity = (LoanListRespItemEntity) adapter.getItem(position);
		String loanId = entity.getLoanId();
		// A record with no loan id does nothing; a reply with no URLs, or an error, only dismisses
		// the progress.
		if (!TextUtils.isEmpty(loanId)) {
			showProgress(false);
			SSRestService.getInstance().getAgreementList(loanId, new SSRestService.SSCallback<AgreementListResp>() {
				@Override
				public void onSuccess(AgreementListResp resp) {
					dismissProgress();
					if (resp != null && resp.isSuccess()) {
						AgreementListRespItem item = resp.getData();
						if (item != null) {
							ArrayList<AgreementListRespItemEntity> items = item.getUrlList();
							if (items != null && items.size() != 0) {
								Intent intent = new Intent(MyBorrowingRecordsActivity.this, RecordsHeTongActivity.class);
								// The URL list goes through CacheManager rather than the intent
								// and is stored before the activity starts.
								CacheManager.getInstance().setAgreementUrlList(items);
								startActivity(intent);
							}
						}
					}
				}

				@Override
				public void onError(ErrKind kind, int errCode) {
					dismissProgress();
				}
			});
		}
	}
}
