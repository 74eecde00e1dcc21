/*
 * Builds a modal dialog from the aX layout. The Builder collects an optional title, an optional
 * message, and up to two button labels with listeners; create() inflates the layout, fills or
 * hides each part and returns the dialog without showing it. Setters may be called in any order
 * before create(). A null text leaves the layout's own text in place, and a null button label
 * hides that button. Touches outside the dialog and back presses do not close it, so caller code
 * must dismiss it, for example from a button listener.
 */
package com.altabex.bhqb.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;

public class MyIDCheckDialog extends Dialog {

	public MyIDCheckDialog(Context context, int theme) {
		super(context, theme);
	}

	public MyIDCheckDialog(Context context) {
		super(context);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;

		/**
		 * Hold the views of the most recently built dialog; each create() call reassigns them.
		 */
		private TextView titleView, messageView;

		private String title, message, positiveButtonText,
				negativeButtonText;

		private OnClickListener positiveListener,
				negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The string resource must be plain text: getText returns a CharSequence, and a styled
		 * resource would fail this String cast with ClassCastException.
		 */
		public Builder setPositiveButton(int positiveButtonText,
										 OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
										 OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
										 OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
										 OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		public MyIDCheckDialog create() {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MyIDCheckDialog dialog = new MyIDCheckDialog(context,
					R.style.gU);
			View layout = inflater.inflate(R.layout.aX, null);
			dialog.setCanceledOnTouchOutside(false);//点击dialog外围不消失
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			titleView = layout.findViewById(R.id.dY);
			messageView = layout.findViewById(R.id.ed);

			// swallow the first back key press
			dialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					// The down and up events of a single press both carry repeat count 0, so the
					// whole press is consumed and the dialog's own back handling never runs. Only
					// auto-repeat downs (count 1 and up) fall through to the default handling.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						return true;
					} else {
						return false;
					}
				}
			});

			// A null title leaves the layout's text unchanged, but an empty string still
			// overwrites it.
			if(title != null){
				titleView.setText(title);
			}

			if(message != null){
				messageView.setText(message);
			}

			// set the confirm button
			if (positiveButtonText != null) {
				Button buttonWhite = layout.findViewById(R.id.bq);

				buttonWhite.setText(positiveButtonText);
				// A button with a label but no listener is visible and does nothing when clicked.
				// Nothing here dismisses the dialog on click, so the listener must call dismiss()
				// itself if the click should close it.
				if (positiveListener != null) {
					buttonWhite.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							positiveListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.bq).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				Button buttonBlue = layout.findViewById(R.id.bw);

				buttonBlue.setText(negativeButtonText);
				if (negativeListener != null) {
					buttonBlue.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.bw).setVisibility(
						View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
