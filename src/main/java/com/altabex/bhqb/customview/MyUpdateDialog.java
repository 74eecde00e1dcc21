/*
 * Builds a modal dialog from the cl layout. The Builder collects an optional header, a body that
 * is either a text message or a caller-supplied view, and two button labels with listeners.
 * create() inflates the layout, fills what was set, hides unlabeled buttons and returns the dialog
 * without showing it. Touches outside and back presses leave the dialog open, so the button
 * listeners or other caller code must dismiss it.
 */
package com.altabex.bhqb.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;

public class MyUpdateDialog extends Dialog {

	public MyUpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	public MyUpdateDialog(Context context) {
		super(context);
	}



	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;

		private String headerText, messageText, positiveButtonText,
		negativeButtonText;

		private View customView;

		private OnClickListener positiveListener,
		negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.messageText = message;
			return this;
		}

		/**
		 * The resource must be plain text: getText returns a CharSequence, and a styled resource
		 * would make the String cast throw ClassCastException.
		 */
		public Builder setMessage(int message) {
			this.messageText = (String) context.getText(message);
			return this;
		}



		public Builder setHeader(int header) {
			this.headerText = (String) context.getText(header);

			return this;
		}



		public Builder setHeader(String header) {
			this.headerText = header;
			return this;
		}



		/**
		 * Used only when no message is set, because create() checks the message first.
		 */
		public Builder setCustomView(View contentView){
			this.customView = contentView;
			return this;
		}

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

		public MyUpdateDialog create() {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MyUpdateDialog dialog = new MyUpdateDialog(context,
					R.style.gU);
			View layout = inflater.inflate(R.layout.cl, null);
			dialog.setCanceledOnTouchOutside(false);//点击dialog外围不消失
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// swallow the first back key press
			dialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// The down and up events of a press both have repeat count 0, so the whole
					// press is consumed and the dialog's back handling never runs; only
					// auto-repeat downs fall through.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						return true;
					} else {
						return false;
					}
				}
			});


			// set the title
			if(headerText != null){
				// The header is made visible only on this path; without a header, the view keeps
				// the visibility the layout assigns.
				TextView headerLayout = layout.findViewById(R.id.bD);
				headerLayout.setVisibility(View.VISIBLE);
				headerLayout.setText(headerText);
			} 

			// set the message
			if (messageText != null) {
				// A null message passes control to the custom view branch. An empty string still
				// takes this branch and shows blank text.
				TextView textLayout = layout.findViewById(R.id.by);


				textLayout.setText(messageText);
			} else if (customView != null) {
				if (customView.getParent() != null) {
					// a second create() takes the view out of the dialog an earlier call built
					((ViewGroup) customView.getParent()).removeView(customView);
				}
				((LinearLayout) layout.findViewById(R.id.bx)).removeAllViews();
				// set the content view
				((LinearLayout) layout.findViewById(R.id.bx)).addView(customView,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			// set the confirm button
			if (positiveButtonText != null) {
				Button buttonWhite = layout.findViewById(R.id.bq);
				buttonWhite.setText(positiveButtonText);

				// With a label but no listener the button shows and does nothing. Nothing here
				// dismisses the dialog on click, so the listener must do it.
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
							// The dialog passed here is the final instance that create() returns,
							// so calling dismiss() on it closes the dialog being shown.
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
