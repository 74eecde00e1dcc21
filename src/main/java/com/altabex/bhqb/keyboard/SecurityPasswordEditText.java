/*
 * Shows a six-digit password as a row of boxes fed by a hidden EditText. A TextWatcher moves the
 * characters typed into that EditText into the input buffer, empties the EditText again, and shows
 * the box for the newest position with that character. When the buffer holds six characters, the
 * completion listener receives the password. deleteLast, called by the keyboard's delete key,
 * removes the newest character and hides its box, while two focus methods swap the container and
 * divider backgrounds and report the state to TradePwdPopUtils.
 */
package com.altabex.bhqb.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;

/**
 * SecurityPasswordEditText内部包装一个EditText，
 * 用于接收安全键盘的输入事件，然后同步内容到自己的表示层
 */
public class SecurityPasswordEditText extends LinearLayout {

	/**
	 * Holds the digits entered so far; it is the only record of the password, since the EditText
	 * is emptied after each change.
	 */
	StringBuilder input;
	private View contentView;
	private EditText editText;
	private LayoutInflater inflater;
	private View cellDivider1, cellDivider2, cellDivider3, cellDivider4, cellDivider5, cellDivider6;
	private TextView digitBox1, digitBox2, digitBox3, digitBox4, digitBox5, digitBox6;
	/**
	 * The box order in this array, not the order of the lookups, decides which box shows which
	 * position.
	 */
	private TextView[] digitBoxes;
	private LinearLayout container;
	/**
	 * These record the last state applied by setFocusState, so repeated calls with the same value
	 * do nothing.
	 */
	private boolean focused, unfocused;

	/**
	 * 密码输入完成回调接口
	 */
	public interface SecurityEditCompleListener {
		public void onComplete(String result);
	}

	public SecurityEditCompleListener listener;

	public SecurityPasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		input = new StringBuilder();
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// The layout is inflated without a parent, so its layout parameters come from the addView
		// call below.
		contentView = inflater.inflate(R.layout.bV, null);
		editText = contentView.findViewById(R.id.kQ);
		digitBox1 = contentView.findViewById(R.id.kT);
		digitBox2 = contentView.findViewById(R.id.kW);
		digitBox4 = contentView.findViewById(R.id.kS);
		digitBox5 = contentView.findViewById(R.id.kR);
		digitBox6 = contentView.findViewById(R.id.kU);
		digitBox3 = contentView.findViewById(R.id.kV);
		container = contentView.findViewById(R.id.kX);
		cellDivider1 = contentView.findViewById(R.id.la);
		cellDivider2 = contentView.findViewById(R.id.ld);
		cellDivider3 = contentView.findViewById(R.id.lc);
		cellDivider4 = contentView.findViewById(R.id.kZ);
		cellDivider5 = contentView.findViewById(R.id.kY);
		cellDivider6 = contentView.findViewById(R.id.lb);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		editText.addTextChangedListener(textWatcher);
		digitBoxes = new TextView[] { digitBox1, digitBox2, digitBox3, digitBox4, digitBox5, digitBox6 };
		addView(contentView, params);
		focused = false;
		unfocused = false;
	}

	/**
	 * Applies the focused or unfocused look only when the state changes; applyFocusState below
	 * does the same styling but neither checks nor updates the flags.
	 */
	public void setFocusState(final boolean focusable) {
		if (focusable) {
			if(!focused) {
				TradePwdPopUtils.setFocused(true);
				container.setBackgroundResource(R.drawable.ik);
				cellDivider1.setBackgroundResource(R.color.ca);
				cellDivider2.setBackgroundResource(R.color.ca);
				cellDivider3.setBackgroundResource(R.color.ca);
				cellDivider4.setBackgroundResource(R.color.ca);
				cellDivider5.setBackgroundResource(R.color.ca);
				cellDivider6.setBackgroundResource(R.color.ca);
				focused = true;
				unfocused = false;
			}
			
		} else {
			if(!unfocused) {
				TradePwdPopUtils.setFocused(false);
				container.setBackgroundResource(R.drawable.ij);
				cellDivider1.setBackgroundResource(R.color.aV);
				cellDivider2.setBackgroundResource(R.color.aV);
				cellDivider3.setBackgroundResource(R.color.aV);
				cellDivider4.setBackgroundResource(R.color.aV);
				cellDivider5.setBackgroundResource(R.color.aV);
				cellDivider6.setBackgroundResource(R.color.aV);
				unfocused = true;
				focused = false;
			}
		}
	}
	public void applyFocusState(final boolean focusable, boolean delay) {
		if (focusable) {
			TradePwdPopUtils.setFocused(true);
			container.setBackgroundResource(R.drawable.ik);
			cellDivider1.setBackgroundResource(R.color.ca);
			cellDivider2.setBackgroundResource(R.color.ca);
			cellDivider3.setBackgroundResource(R.color.ca);
			cellDivider4.setBackgroundResource(R.color.ca);
			cellDivider5.setBackgroundResource(R.color.ca);
			cellDivider6.setBackgroundResource(R.color.ca);
		} else {
			TradePwdPopUtils.setFocused(false);
			container.setBackgroundResource(R.drawable.ij);
			cellDivider1.setBackgroundResource(R.color.aV);
			cellDivider2.setBackgroundResource(R.color.aV);
			cellDivider3.setBackgroundResource(R.color.aV);
			cellDivider4.setBackgroundResource(R.color.aV);
			cellDivider5.setBackgroundResource(R.color.aV);
			cellDivider6.setBackgroundResource(R.color.aV);
		}
	}
	/**
	 * 密码输入框的回调
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			int typedLength = str.length();
			// Returning on empty text stops recursion, because the delete at the end of this
			// method changes the text again and calls back here with an empty string.
			if (typedLength == 0) {
				return;
			} else if (typedLength > 0) {
				// Any typed character switches the boxes to the unfocused look.
				setFocusState(false);
			}
			// Once six characters are stored, further input is still cleared from the EditText but
			// is not kept.
			if (input.length() < 6) {
				input.append(s.toString());
				refreshDigits();
			}
			s.delete(0, s.length());
		}
	};

	/**
	 * 刷新数字的显示
	 */
	final void refreshDigits() {
		String str = input.toString();
		int filledBoxCount = str.length();
		if (filledBoxCount <= 6) {
			// The newest character goes into the box at its position: with "123" stored, box index
			// 2 is shown with the text "3".
			digitBoxes[filledBoxCount - 1].setVisibility(View.VISIBLE);
			digitBoxes[filledBoxCount - 1].setText(str.substring(filledBoxCount - 1));
		}
		// The listener gets the full string once the buffer holds six characters; the call is
		// skipped when no listener is set.
		if (filledBoxCount >= 6 && listener != null) {
			listener.onComplete(str);
		}
	}

	public void deleteLast() {
		String str = input.toString();
		int len = str.length();
		// Removing the only digit returns the boxes to the unfocused look through applyFocusState,
		// which leaves the setFocusState flags unchanged.
		if (len == 1)
			applyFocusState(false, false);
		// With an empty buffer nothing changes; otherwise the box for the removed position is
		// hidden and emptied.
		if (len != 0) {
			if (len > 0 && len <= 6) {
				input.delete(len - 1, len);
			}
			digitBoxes[len - 1].setVisibility(View.INVISIBLE);
			digitBoxes[len - 1].setText("");
		}
	}

	/**
	 * 设置监听
	 */
	public void setCompleteListener(SecurityEditCompleListener listener) {
		// The listener can also be assigned directly through the public field; the last assignment
		// wins.
		this.listener = listener;
	}

	/**
	 * 清空密码
	 */
	public void clearDigits() {
		// The buffer is emptied whatever it holds, so the next digit starts a new password. The
		// boxes are hidden but keep their text.
		if (input != null)
			input.delete(0, input.length());
		for (TextView digitBox : digitBoxes) {
			digitBox.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 
	 * @return 内部包装的EditText
	 */
	public EditText getEditText() {
		return editText;
	}
	
	/**
	 * 获取当前输入的交易密码
	 */
	public String getPassword() {
		// Returns whatever is stored, which can be shorter than six characters before completion.
		return input.toString();
	}
}
