/*
 * Shows a pull-to-refresh message list filled with fixed sample entries rather than data from a
 * request. Every entry is a map in messageList, and loadMessages appends to it in batches of ten.
 * The adapter is built over that same list. Pulling down clears the list and rebuilds the adapter,
 * while pulling up appends another batch and notifies the adapter. Both run after a 2000 ms delay
 * on handler and then call onDataLoaded to end the list's loading state.
 */
package com.altabex.bhqb.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.adapter.MessageAdspter;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Posts the delayed work of onRefresh and onLoadMore on the thread that created it in
	 * onCreate.
	 */
	private Handler handler;
	List<Map<String, Object>> messageList = new ArrayList<>();
	XListView listView;
	MessageAdspter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.U);
		listView = findViewById(R.id.hW);
		TitleBarBuilder builder = new TitleBarBuilder(this);
		builder.setTitle(getString(R.string.cJ), null).
				setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		adapter = new MessageAdspter(this, messageList);
		listView.setAdapter(adapter);
		// Fills messageList with the first ten entries before the list gets its listener.
		loadMessages();
		listView.setPullLoadEnable(true);
		//添加适配器
		listView.setAdapter(adapter);
		//设置XListViewListener
		listView.setXListViewListener(this);
		handler = new Handler();
	}

	/**
	 * Ends both the refresh and the load-more indicator, so either callback can call it whichever
	 * gesture started the load.
	 */
	final void onDataLoaded() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getString(R.string.fS));
	}

	// Reloads the list from scratch after a short delay
	@Override
	public void onRefresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				messageList.clear();
				loadMessages();
				// A new adapter is built over the cleared and refilled list and set on the list
				// view again.
				adapter = new MessageAdspter(MessageActivity.this, messageList);
				listView.setAdapter(adapter);
				MessageActivity.this.onDataLoaded();
			}
		}, 2000);
	}

	// Appends another batch of messages after a short delay
	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMessages();
				// Notifies the adapter that messageList has grown by ten entries.
				adapter.notifyDataSetChanged();
				MessageActivity.this.onDataLoaded();
			}
		}, 2000);
	}

	/**
	 * Appends ten sample maps: three with only title, date and content, then three and four that
	 * also carry a "message_btn" label. Each call adds to the list without clearing it, so
	 * onRefresh clears it first to get a fresh set.
	 */
	public void loadMessages() {
		for (int i = 0; i < 3; i++) {
			Map<String, Object> messageMap = new HashMap<>();
			messageMap.put("message_title", "申请贷款成功");
			messageMap.put("message_date", "2016-01-01 10:10:00");
			messageMap.put("message_content", "2016年7月6日 13：21" + "通过示例应用客户端申请一笔500元信用借款，订单号J28288902-329823，当前状态：申请贷款成功，相关工作人员正在准备放款，请耐心等待，如有问题可致电客服400-0000-000，或者关注微信公众账号：example_account");
			messageList.add(messageMap);
		}
		for (int i = 0; i < 3; i++) {
			Map<String, Object> messageMap = new HashMap<>();
			messageMap.put("message_title", "申请贷款成功");
			messageMap.put("message_date", "2016-01-01 10:10:00");
			messageMap.put("message_content", "2016年7月6日 13：21" + "通过示例应用客户端申请一笔500元信用借款，订单号J28288902-329823，当前状态：成功还款，扣款金额525.21元，如有问题可致电客服400-0000-000，或者关注微信公众账号：example_account" + "。" + "2016年7月6日 13：21" + "通过示例应用客户端申请一笔500元信用借款，订单号J28288902-329823，当前状态：成功还款，扣款金额525.21元，如有问题可致电客服400-0000-000，或者关注微信公众账号：example_account" + "。" + "2016年7月6日 13：" + "用借款，订单号J28288902-329823，当前状态：成功还款，扣款金额525.21元，如有问题可致电客服400-0000-000，或者关注微信公众账号：example_account" + "。");
			messageMap.put("message_btn", "立即参与>>");
			messageList.add(messageMap);
		}
		for (int i = 0; i < 4; i++) {
			Map<String, Object> messageMap = new HashMap<>();
			messageMap.put("message_title", "系统消息：迎十一，国庆日，贷款当日免息活动只限国庆当天");
			messageMap.put("message_date", "2016-01-01 10:10:00");
			messageMap.put("message_content", "2016年7月6日 13：21" + "通过示例应用客户端申请一笔500元信用借款，订单号J28288902-329823，当前状态：已逾期1天，逾期滞纳金12.12元，请存入足够的还款金额537.33元，如有问题可致电客服400-0000-000，或者关注微信公众账号：example_account。逾期滞纳金计算方法：" + "\n " + "公式" + "公式" + "公式" + "公式" + "公式");
			messageMap.put("message_btn", "立即还款>>");
			messageList.add(messageMap);
		}
	}
}
