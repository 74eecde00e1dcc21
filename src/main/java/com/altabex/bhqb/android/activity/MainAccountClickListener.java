/*
 * Opens the account screen from the main screen's account button and logs an analytics event
 * first.
 */
package com.altabex.bhqb.android.activity;

import android.content.Intent;
import android.view.View;

import com.altabex.bhqb.view.NoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Extends NoDoubleClickListener, so this click handling runs through handleClick and not onClick.
 */
class MainAccountClickListener extends NoDoubleClickListener {
	final MainActivityNewActivity activity;

	MainAccountClickListener(MainActivityNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleClick(View view) {
		// The event is sent before the screen starts, so it is already counted if startActivity
		// throws.
		MobclickAgent.onEvent(this.activity, "accountBtn");
		Intent intent = new Intent(this.activity, MyAccountActivity.class);
		this.activity.startActivity(intent);
	}
}
