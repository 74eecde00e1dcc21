package com.altabex.bhqb.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;

public class ContactsWarnDialog extends Dialog {

    public ContactsWarnDialog(Context context, int theme) {
        super(context, theme);
    }

    public ContactsWarnDialog(Context context) {
        super(context);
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
        public ContactsWarnDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ContactsWarnDialog dialog = new ContactsWarnDialog(context,
                    R.style.gU);
            final View layout = inflater.inflate(R.layout.bn, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // consume the back key so the dialog cannot be closed with it
            dialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            if (title != null) {
                TextView textView = layout.findViewById(R.id.bD);
                ImageView imageView = layout.findViewById(R.id.hd);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            }
            // set the message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.by)).setText(message);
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
                Button positiveButton = layout.findViewById(R.id.bq);
                ImageView imageView = layout.findViewById(R.id.hb);
                imageView.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveButtonText);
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
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
