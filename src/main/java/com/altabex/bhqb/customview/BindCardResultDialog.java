package com.altabex.bhqb.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;

/**
 * Dialog that can only be closed from code or by a button listener, since back presses and outside
 * touches are ignored. The message gets a fixed colored range.
 */
public class BindCardResultDialog extends Dialog {

    public BindCardResultDialog(Context context, int theme) {
        super(context, theme);
    }

    public BindCardResultDialog(Context context) {
        super(context);
    }

    /**
     * Colors characters start to end-1, e.g. 35 and 40 color the five characters at indexes 35 to
     * 39. setSpan throws IndexOutOfBoundsException if end exceeds the text length or start is
     * after end.
     */
    private static SpannedString createHighlightedText(String text,int start, int end) {
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#3676C3")), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(spanText);
    }
    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View customView;
        OnClickListener positiveListener;
        OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the dialog message from String
         *
         * @return Builder
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the dialog message from resource
         *
         * @return Builder
         */
        public Builder setMessage(int message) {
            // The resource must be unstyled text. For styled strings getText returns a Spanned,
            // and the String cast throws ClassCastException.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the dialog title from resource
         *
         * @return Builder
         */
        public Builder setTitle(int title) {

            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the dialog title from String
         *
         * @return Builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the dialog
         *
         * @return Builder
         */
        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * Set the positive button resource and its listener
         *
         * @return Builder
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            // Same rule as for messages: the resource must be unstyled text or the cast throws.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button text and its listener
         *
         * @return Builder
         */
        public Builder setPositiveButton(String positiveButtonText,
                OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and its listener
         *
         * @return Builder
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and its listener
         *
         * @return Builder
         */
        public Builder setNegativeButton(String negativeButtonText,
                OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public BindCardResultDialog create() {
            // Every call inflates a new layout and builds a new dialog, so one Builder can create
            // several dialogs. The message always has characters 35 to 39 colored, so it must be
            // at least 40 characters long.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final BindCardResultDialog dialog = new BindCardResultDialog(context,
                    R.style.gU);
            // With a null root the XML root's layout params are dropped, so params are passed
            // explicitly when the view is added.
            final View layout = inflater.inflate(R.layout.bl, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // consume the back key so the dialog cannot be closed with it
            dialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // A back press sends a down and an up event, both with repeat count 0, so both
                    // are consumed. Auto-repeat downs fall through, but Dialog closes on the key
                    // up, which never gets through.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // With no title, the title text and its image keep the visibility the layout gives
            // them.
            if (title != null) {
                TextView textView = layout.findViewById(R.id.bD);
                ImageView imageView = layout.findViewById(R.id.hd);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            }
            // set the message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.by)).setText(createHighlightedText(message,35,40));
            } else if (customView != null) {
                // add the custom view to the dialog
                if (customView.getParent() != null) {
                    // a second create() takes the view out of the dialog an earlier call built
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                ((LinearLayout) layout.findViewById(R.id.bx))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.bx)).addView(
                        customView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // set the confirm button
            if (positiveButtonText != null) {
                // The image next to the confirm button is only made visible here. When there is no
                // confirm text, only the button is hidden.
                Button positiveButton = layout.findViewById(R.id.bq);
                ImageView imageView = layout.findViewById(R.id.hb);
                imageView.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveButtonText);
                // Clicking never dismisses the dialog here. Without a listener the button is shown
                // but does nothing, and a listener must call dismiss itself.
                if (positiveListener != null) {
                    positiveButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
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
                Button negativeButton = layout.findViewById(R.id.bw);
                negativeButton.setText(negativeButtonText);
                if (negativeListener != null) {
                    negativeButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.bw)
                        .setVisibility(View.GONE);
            }
            // This replaces the window content with the same layout, which sets its params to fill
            // the parent. The wrap_content params given at addContentView do not survive this
            // step.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
