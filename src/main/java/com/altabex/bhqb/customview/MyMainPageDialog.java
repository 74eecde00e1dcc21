/*
 * Builds a modal dialog from the bs layout through a Builder. The Builder gathers an optional
 * background resource, a header, a body that is either a text message or a caller-supplied view,
 * and two button labels with listeners. create() inflates the layout, fills each section it has a
 * value for, hides buttons that have no label and returns the dialog unshown. A header equal to
 * "普通卡" turns the header and message text white and restyles the negative button. Outside touches
 * and back presses do not close the dialog, so the button listeners must dismiss it.
 */
package com.altabex.bhqb.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;

public class MyMainPageDialog extends Dialog {

	public MyMainPageDialog(Context context, int theme) {
		super(context, theme);
	}

	public MyMainPageDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;

		/**
		 * -1 means no background was set. Any other value is applied in create() to the br
		 * container, which is also made visible.
		 */
		private int backgroundRes = -1;
		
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
		 * The string resource must be unstyled: getText returns a CharSequence, and the String
		 * cast throws ClassCastException for styled text.
		 */
		public Builder setMessage(int message) {
			this.messageText = (String) context.getText(message);
			return this;
		}

		
		public Builder setBackgroundResource(int id){
			this.backgroundRes = id;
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
		 * Used only when no message is set; if a message is present it takes precedence and this
		 * view is ignored.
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

		public MyMainPageDialog create() {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MyMainPageDialog dialog = new MyMainPageDialog(context,
					R.style.gU);
			View layout = inflater.inflate(R.layout.bs, null);
			dialog.setCanceledOnTouchOutside(false);//点击dialog外围不消失
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// swallow the first back key press
			dialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					// Both the down and up events of a press have repeat count 0, so the full
					// press is consumed and default back handling never runs. Only auto-repeat
					// downs fall through.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						return true;
					} else {
						return false;
					}
				}
			});
			
			
			if(backgroundRes!=-1){
				LinearLayout backgroundLayout = layout.findViewById(R.id.br);
				backgroundLayout.setVisibility(View.VISIBLE);
				backgroundLayout.setBackgroundResource(backgroundRes);
			}
			
			// set the title
			if(headerText != null){
				TextView headerLayout = layout.findViewById(R.id.bD);
				headerLayout.setVisibility(View.VISIBLE);
				headerLayout.setText(headerText);
				// This is an exact, case-sensitive comparison; any other header keeps the layout's
				// text color.
				if(headerText.equals("普通卡")){
					headerLayout.setTextColor(Color.WHITE);
				}
			} 
			
			// set the message
			if (messageText != null) {
				TextView textLayout = layout.findViewById(R.id.by);
				
				textLayout.setText(messageText);
				// The literal comes first because headerText may be null when only a message is
				// set, and this form never throws on null.
				if("普通卡".equals(headerText)){
					textLayout.setTextColor(Color.WHITE);
				}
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
				// A button with text but no listener shows and does nothing; nothing here
				// dismisses the dialog on click, so the listener must do so.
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
				
				if("普通卡".equals(headerText)){
					buttonBlue.setText(negativeButtonText);
					buttonBlue.setBackgroundResource(R.drawable.cN);
				}

				// The click listener is attached whatever the header is, and it receives the same
				// dialog instance that create() returns.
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
