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

/**
 * Dialog whose content is a layout inflated and filled in by the nested Builder; the Builder is
 * the expected way to create one.
 */
public class OverDueDialog extends Dialog {

    public OverDueDialog(Context context, int theme) {
        super(context, theme);
    }

    public OverDueDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Used both to resolve string resources in the int setters and to inflate and theme the
         * dialog in create(), so it must be a valid context before either is called.
         */
        private Context context;

        private String title;
        private String subtitle;
        private String message;
        private String positiveText;
        private String negativeText;

        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence, so this cast works only for plain-text resources; a
            // styled string is not a String and the cast throws. The other int setters follow the
            // same rule.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog subtitle from resource
         *
         * @param title
         * @return
         */
        public Builder setSubtitle(int title) {
            this.subtitle = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog subtitle from String
         *
         * @param title
         * @return
         */
        public Builder setSubtitle(String title) {
            this.subtitle = title;
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            // The custom view is shown only when no message is set; a set message always wins in
            // create().
            this.customView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveText
         * @return
         */
        public Builder setPositiveButton(int positiveText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeText
         * @return
         */
        public Builder setNegativeButton(int negativeText, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            negativeListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public OverDueDialog create() {
            // Builder fields are read only here, so setters called after create() do not change
            // the returned dialog.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final OverDueDialog dialog = new OverDueDialog(context, R.style.gU);
            // Inflated without a parent, so its size comes from the wrap_content params passed
            // when it is added below.
            View layout = inflater.inflate(R.layout.bM, null);
            // Touches outside the window do not close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Back events with repeat count 0 (the first key-down and the key-up) are consumed, so
            // Back does not cancel the dialog; every other key returns false and gets default
            // handling.
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyEvent.getRepeatCount() == 0) {
                            return true;
                        }
                    }
                    return false;
                }
            });

            // set the subtitle
            if (subtitle != null) {
                TextView subtitleTv = layout.findViewById(R.id.bD);
                subtitleTv.setVisibility(View.VISIBLE);
                subtitleTv.setText(subtitle);
            }

            // set the dialog title
            if (title != null) {
                ((TextView) layout.findViewById(R.id.iw)).setText(title);
            }

            // set the message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.by)).setText(message);
            } else if (customView != null) {
                // if no message set
                if (customView.getParent() != null) {
                    // a second create() takes the view out of the dialog an earlier call built
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                // remove all existing subviews from layout(container)
                ((LinearLayout) layout.findViewById(R.id.bx)).removeAllViews();
                // add the contentView to layout(container)
                ((LinearLayout) layout.findViewById(R.id.bx)).addView(customView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // set the positive button
            if (positiveText != null) {
                // The positive button text and the hb icon are shown together. With a null
                // listener the button is visible but clicks do nothing.
                Button yes = layout.findViewById(R.id.bq);
                ImageView img = layout.findViewById(R.id.hb);
                img.setVisibility(View.VISIBLE);
                yes.setText(positiveText);

                if (positiveListener != null) {
                    yes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The click does not dismiss the dialog; the listener must do that
                            // itself.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.bq).setVisibility(View.GONE);
            }
            // set the negative button
            if (negativeText != null) {
                Button no = layout.findViewById(R.id.bw);
                no.setText(negativeText);
                // As with the positive button, a null listener leaves a visible button that does
                // nothing, and the click never dismisses on its own.
                if (negativeListener != null) {
                    no.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // if no negative button just set the visibility to GONE
                layout.findViewById(R.id.bw).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            // The dialog is returned unshown; the caller must call show().
            return dialog;
        }
    }
}
