/*
 * Handles taps on the title bar's right button: it logs a "notificationsBtn" analytics event and
 * shows a "more products coming soon" toast, nothing else.
 */
package com.altabex.bhqb.android.activity;

import android.view.View;

import com.altabex.bhqb.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

class MainNotificationsClickListener implements View.OnClickListener {
	final MainActivityNewActivity activity;

	MainNotificationsClickListener(MainActivityNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(this.activity, "notificationsBtn");
		ToastUtil.showToast(this.activity, "更多产品 敬请期待");
	}
}
