/*
 * Builds a bottom PopupWindow from R.layout.trade_pwd_pop and connects its close button, its
 * dismiss listener and its SecurityPasswordEditText to optional callbacks. A KeyboardUtil is
 * attached to handle input. When the field reports complete, callBackTradePwd hears it first if
 * set. Then the enable flag picks callBackYiJianShenQing or callBackModifyMessage, again only if
 * set. The listener reads these fields when it fires, so they can be set before or after
 * showPopWindow. The static views let setMessage and setFocused act on the popup shown last.
 */
package com.altabex.bhqb.keyboard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altabex.bhqb.R;

/**
 * Bottom popup asking for the six digits (the last six of the id card number) on the custom
 * keypad. When enabled the digits apply for the one-key loan, otherwise they confirm the identity
 * before the customer's information is modified.
 */
public class TradePwdPopUtils {

	/**
	 * Called on every completion, whatever the enable flag, and gets the field itself as well as
	 * the digits.
	 */
	public interface CallBackTradePwd {
		void onPasswordEntered(SecurityPasswordEditText text, String password);
	}

	/**
	 * Called on completion only while enable is true.
	 */
	public interface CallBackYiJianShenQing {
		void onTradePwdInput(String tradePwd);
	}

	/**
	 * Called on completion only while enable is false.
	 */
	public interface CallBackModifyMessage {
		void onTradePwdSubmit(String tradePwd);
	}

	/**
	 * Called only from the close button. Other dismissals, such as showModifySuccess, don't reach
	 * it.
	 */
	public interface CallBackCloseWindow {
		void onCloseWindow();
	}

	/**
	 * Fired by the popup's OnDismissListener, so it runs on every dismissal, including the close
	 * button and showModifySuccess.
	 */
	public interface CallBackDismissPopWindow {
		void onDismissPopWindow();
	}

	/**
	 * Static because setMessage and setFocused are static: they act on the popup shown last.
	 */
	private static TextView messageView;
	/**
	 * Assigned in the same showPopWindow call as messageView, so setMessage relies on it being set
	 * whenever messageView is.
	 */
	private static SecurityPasswordEditText passwordEditText;

	private CallBackTradePwd callBackTradePwd;
	private CallBackYiJianShenQing callBackYiJianShenQing;
	private CallBackModifyMessage callBackModifyMessage;
	private CallBackCloseWindow callBackCloseWindow;
	private CallBackDismissPopWindow callBackDismissPopWindow;
	/**
	 * Read when the digits complete, not when the popup opens, so changing it while the popup is
	 * showing affects the next completion.
	 */
	private boolean enable;
	/**
	 * Null until showPopWindow runs; showModifySuccess checks for that.
	 */
	private PopupWindow popupWindow;

	public void setCallBackTradePwd(CallBackTradePwd callBack) {
		this.callBackTradePwd = callBack;
	}

	public void setCallBackYiJianShenQing(CallBackYiJianShenQing callBack) {
		this.callBackYiJianShenQing = callBack;
	}

	public void setCallBackModifyMessage(CallBackModifyMessage callBack) {
		this.callBackModifyMessage = callBack;
	}

	public void setCallBackCloseWindow(CallBackCloseWindow callBack) {
		this.callBackCloseWindow = callBack;
	}

	public void setCallBackDismissPopWindow(CallBackDismissPopWindow callBack) {
		this.callBackDismissPopWindow = callBack;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	/**
	 * Each call inflates a new view and creates a new PopupWindow, replacing popupWindow and both
	 * static views. context is used to inflate and activity is passed to KeyboardUtil.
	 */
	public void showPopWindow(Activity context, Activity activity, View parent) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.trade_pwd_pop, null);
		messageView = contentView.findViewById(R.id.trade_pwd_message);
		passwordEditText = contentView.findViewById(R.id.trade_pwd_edit);
		// Full width and content height; the final true makes the popup focusable.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (callBackDismissPopWindow != null) {
					callBackDismissPopWindow.onDismissPopWindow();
				}
			}
		});
		contentView.findViewById(R.id.trade_pwd_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing also fires the OnDismissListener above, so callBackDismissPopWindow
				// and callBackCloseWindow both run.
				popupWindow.dismiss();
				if (callBackCloseWindow != null) {
					callBackCloseWindow.onCloseWindow();
				}
			}
		});
		passwordEditText.setCompleteListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
			@Override
			public void onComplete(String result) {
				if (callBackTradePwd != null) {
					callBackTradePwd.onPasswordEntered(passwordEditText, result);
				}
				// For example, with enable true and both callbacks set, only onTradePwdInput is
				// called.
				if (enable) {
					if (callBackYiJianShenQing != null) {
						callBackYiJianShenQing.onTradePwdInput(result);
					}
				} else if (callBackModifyMessage != null) {
					callBackModifyMessage.onTradePwdSubmit(result);
				}
			}
		});
		// No reference is kept here. KeyboardUtil receives the content view, the activity, the
		// field and the popup.
		new KeyboardUtil(contentView, activity, passwordEditText, popupWindow);
		// Set before showing, so the boxes open in their focused style.
		passwordEditText.setFocusState(true);
		// Placed at the bottom of parent's window with no offset.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Does nothing if the popup was never shown or is already closed. Otherwise dismissing
	 * triggers the dismiss callback.
	 */
	public void showModifySuccess() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void showModifyFailure() {
		// Goes through the static setMessage, so it acts on the popup shown last, which may not be
		// this instance's.
		setMessage("验证失败，请重新输入");
	}

	/**
	 * Shows the message above the boxes and empties them for the next six digits.
	 */
	public static void setMessage(String message) {
		// Before the first showPopWindow there is nothing to update.
		if (messageView == null) {
			return;
		}
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		// The entered digits are cleared and focus is restored, so the user starts the next try
		// from an empty field.
		passwordEditText.clearDigits();
		passwordEditText.setFocusState(true);
	}

	/**
	 * The boxes lose their focus style with the first digit typed, which also clears a message
	 * left from the last try.
	 */
	public static void setFocused(boolean focused) {
		// Clears only when focus is lost and a message is showing. Passing true leaves the message
		// in place.
		if (!focused && messageView != null && !TextUtils.isEmpty(messageView.getText())) {
			messageView.setText("");
			messageView.setVisibility(View.GONE);
		}
	}
}
