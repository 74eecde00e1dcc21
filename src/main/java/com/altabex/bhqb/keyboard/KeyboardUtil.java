/*
 * Connects a Keyboard layout to the KeyboardView inside a popup and turns its key presses into
 * edits of the EditText wrapped by a SecurityPasswordEditText. Digit keys insert a character at
 * the cursor, which that widget's watcher then moves into its own buffer. The delete key trims
 * both the widget's stored digits and the EditText, and the cancel key dismisses the popup. A
 * shuffle routine can reassign random digit labels and codes to the digit keys, while show and
 * hide only toggle the keyboard view's visibility.
 */
package com.altabex.bhqb.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.altabex.bhqb.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class KeyboardUtil {

	private Context context;
	private KeyboardView keyboardView;
	private Keyboard keyboard;
	private View anchorView;
	EditText editText;
	PopupWindow popupWindow;
	SecurityPasswordEditText passwordEditText;

	public KeyboardUtil(View anchorView, Context context, SecurityPasswordEditText passwordEditText, PopupWindow popupWindow) {
		this.anchorView = anchorView;
		this.context = context;
		this.passwordEditText = passwordEditText;
		this.editText = passwordEditText.getEditText();
		keyboard = new Keyboard(context, R.xml.d);
		// The keyboard view is looked up inside anchorView, so the anchor must be the inflated
		// content that holds that view.
		keyboardView = anchorView.findViewById(R.id.fx);
		this.popupWindow = popupWindow;
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		// The listener is a field initializer, which runs before this constructor body, so it is
		// already set at this point.
		keyboardView.setOnKeyboardActionListener(listener);
	}

	public void show() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			// INVISIBLE keeps the keyboard's layout space while it is hidden.
			keyboardView.setVisibility(View.INVISIBLE);
		}
	}

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void onText(CharSequence text) {

		}

		@Override
		public void onRelease(int primaryCode) {

		}

		@Override
		public void onPress(int primaryCode) {

		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = editText.getText();
			int start = editText.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_CANCEL) {
				popupWindow.dismiss();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
				// The widget's own digit buffer is trimmed first; the EditText is then trimmed
				// only if it has text before the cursor, which the widget's watcher empties after
				// each insert.
				passwordEditText.deleteLast();
				if (!TextUtils.isEmpty(editable) && start > 0) {
					editable.delete(start - 1, start);
				}
			} else {// 其他按键
				// The key code is inserted as a single character, so a key with code 48 inserts
				// "0".
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}
	};

	private boolean isDigit(String key) {
		String numbers = "0123456789";
		return numbers.indexOf(key) > -1;
	}

	private void randomizeKeys() {
		List<Key> keys = keyboard.getKeys();
		List<Key> digitKeys = new ArrayList<Key>();
		for (int index = 0; index < keys.size(); index++) {
			if (keys.get(index).label != null && isDigit(keys.get(index).label.toString())) {
				digitKeys.add(keys.get(index));
			}
		}
		int len = digitKeys.size();
		List<KeyModel> models = new ArrayList<KeyModel>();
		List<KeyModel> bakModels = new LinkedList<KeyModel>();
		for (int index = 0; index < len; index++) {
			// Codes 48 to 57 are the character codes of '0' to '9', each paired with the matching
			// digit label.
			bakModels.add(new KeyModel(index + 48, "" + index));
		}
		Random rand = new Random();
		// Each step picks one of the models still left and removes it, so every digit is used
		// exactly once; with ten keys the picks are drawn from 10 remaining, then 9, down to 1.
		for (int index = 0; index < len; index++) {
			int pick = rand.nextInt(len - index);
			models.add(new KeyModel(bakModels.get(pick).getCode(), bakModels.get(pick).getLabel()));
			bakModels.remove(pick);
		}

		for (int index = 0; index < digitKeys.size(); index++) {
			digitKeys.get(index).label = models.get(index).getLabel();
			// Only the first code of each key is replaced, and setKeyboard is called again so the
			// view picks up the new labels.
			digitKeys.get(index).codes[0] = models.get(index).getCode();
		}
		keyboardView.setKeyboard(keyboard);
	}
}
