/*
 * Builds a modal dialog from a fixed layout with an optional title, a message or a caller-supplied
 * body view, and up to two buttons. The Builder's setters only store text and listeners. create()
 * inflates a new layout, applies whatever was stored and returns a new themed dialog. Outside taps
 * are ignored and the first back-key event is consumed, so the dialog closes only when a button
 * listener closes it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;

/**
 * Adds no behaviour of its own; both constructors only forward to Dialog, and the Builder uses the
 * themed one.
 */
public class MyDialogChangeIdCardInfo extends Dialog {


    public MyDialogChangeIdCardInfo(Context context, int theme) {
        super(context, theme);
    }

    public MyDialogChangeIdCardInfo(Context context) {
        super(context);


    }


    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Used to resolve string resources, to look up the LayoutInflater and as the new dialog's
         * context.
         */
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        /**
         * Only the button click handlers built in create() call these listeners, and those
         * handlers never dismiss the dialog themselves, so a listener that should close it must
         * call dismiss on the DialogInterface it receives.
         */
        DialogInterface.OnClickListener
                positiveButtonListener,
                negativeButtonListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // getText returns a CharSequence, so this cast needs the resource to resolve to a
            // String.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }




        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonListener = listener;
            return this;
        }

        /**
         * Each set*Button call overwrites both the label and the listener, so the last call for a
         * button wins.
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonListener = listener;
            return this;
        }




        /**
         * Each call builds a new dialog and a new layout from the builder's current fields, so
         * calling it twice gives two independent dialogs. A non-null message takes precedence, and
         * the content view is placed into the body container only when no message was set.
         */
        public MyDialogChangeIdCardInfo create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final MyDialogChangeIdCardInfo dialog = new MyDialogChangeIdCardInfo(context, R.style.gU);
            final View layout = inflater.inflate(R.layout.bm, null);
            // Outside taps do not cancel the dialog, and the key listener below blocks the back
            // key as well, so only the buttons can close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            //添加按钮监听
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override

                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // A back press whose repeat count is 0 returns true, which consumes the event
                    // and leaves the dialog open; every other key returns false and gets Dialog's
                    // default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                        return true;

                    } else {

                        return false; // will call onKeyDown

                    }

                }

            });

            // set the dialog title
            if (title !=null) {
                // The title text and its image are made visible together; when no title is set,
                // both keep the visibility the layout gives them.
                TextView tv = layout.findViewById(R.id.bD);
                ImageView iv = layout.findViewById(R.id.hd);
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                tv.setText(title);
            }

            // set the dialog message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.by)).setText(message);
            }else if (contentView != null) {
                // if no message set, add the contentView to the dialog body
                if (contentView.getParent() != null) {
                    // a second create() takes the view out of the dialog an earlier call built
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((LinearLayout) layout.findViewById(R.id.bx)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.bx)).addView(contentView,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            }


            // A label makes the image next to the positive button visible. A label set without a
            // listener leaves a button that does nothing when tapped.
            if (positiveButtonText != null) {
                Button b = layout.findViewById(R.id.bq);
                ImageView iv = layout.findViewById(R.id.hb);
                iv.setVisibility(View.VISIBLE);
                b.setText(positiveButtonText);
                if (positiveButtonListener != null) {
                    b.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            // Passing BUTTON_POSITIVE lets one listener shared by both buttons
                            // tell them apart by its which argument.
                            positiveButtonListener.onClick(dialog, BUTTON_POSITIVE);
                        }
                    });
                }
            }


            // With no label, the button is removed from the layout with GONE. Its image is not
            // touched here, so it keeps the layout's own visibility.
            if  (positiveButtonText == null) {

                   layout.findViewById(R.id.bq).setVisibility(View.GONE);
            }


            // Unlike the positive button, the negative one has no companion image to reveal.
            if (negativeButtonText != null) {
                Button b = layout.findViewById(R.id.bw);
                b.setText(negativeButtonText);
                if (negativeButtonListener != null) {
                    b.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            negativeButtonListener.onClick(dialog, BUTTON_NEGATIVE);
                        }
                    });
                }
            }

            // A null label collapses the negative button, which can leave only the positive one.
            if (negativeButtonText ==null) {

                layout.findViewById(R.id.bw).setVisibility(View.GONE);
            }



            // Installed only after every child view has been configured, so the dialog shows the
            // finished layout.
            dialog.setContentView(layout);
            return dialog;
        }




    }
}
