/*
 * Builds the log-out confirmation dialog from its own fixed layout, with an optional title, a
 * message or a body view, and positive and negative buttons. The Builder stores labels and
 * listeners, and create() inflates a new layout, fills it in and returns a new themed dialog.
 * Outside taps are ignored and the first back-key event is consumed, so a button listener has to
 * close the dialog.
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
 * Only forwards its constructors to Dialog; the Builder always uses the themed one.
 */
public class MyDialogLogOut extends Dialog {


    public MyDialogLogOut(Context context, int theme) {
        super(context, theme);
    }

    public MyDialogLogOut(Context context) {
        super(context);


    }


    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Serves the resource lookups, the inflater service lookup and the constructor of each
         * dialog create() builds.
         */
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        /**
         * The click handlers in create() invoke these and nothing else, so dismissing the dialog
         * is the listener's job.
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
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // The resource text is cast to String, so the resource has to resolve to a String
            // rather than other CharSequence types.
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
         * Calling a button setter again replaces both the earlier label and the earlier listener.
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
         * Every call inflates a new layout and makes a new dialog. A message wins over a content
         * view, which is moved into the body container only when the message is null.
         */
        public MyDialogLogOut create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final MyDialogLogOut dialog = new MyDialogLogOut(context, R.style.gU);
            final View layout = inflater.inflate(R.layout.bo, null);
            // Together with the back-key listener, this leaves the buttons as the only way out of
            // the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            //添加按钮监听
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override

                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Example: the first back-key event has repeat count 0, so it returns true and
                    // the event is consumed; other key codes return false and fall through to
                    // Dialog's handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                        return true;

                    } else {

                        return false; // will call onKeyDown

                    }

                }

            });

            // set the dialog title
            if (title !=null) {
                // When a title is set, its text view and its image are shown together; otherwise
                // both stay as the layout declares them.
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


            // The positive label also reveals its image. The click handler is attached only when a
            // listener exists, so a labelled button can have no action.
            if (positiveButtonText != null) {
                Button b = layout.findViewById(R.id.bq);
                ImageView iv = layout.findViewById(R.id.hb);
                iv.setVisibility(View.VISIBLE);
                b.setText(positiveButtonText);
                if (positiveButtonListener != null) {
                    b.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            // The which value BUTTON_POSITIVE identifies this button to a listener
                            // that serves both buttons.
                            positiveButtonListener.onClick(dialog, BUTTON_POSITIVE);
                        }
                    });
                }
            }


            // With no positive label, the button is set to GONE, while its image is left alone.
            if  (positiveButtonText == null) {

                   layout.findViewById(R.id.bq).setVisibility(View.GONE);
            }


            // The negative button has no image to reveal, only a label and an optional click
            // handler.
            if (negativeButtonText != null) {
                Button b = layout.findViewById(R.id.bw);
                b.setText(negativeButtonText);
                if (negativeButtonListener != null) {
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            negativeButtonListener.onClick(dialog, BUTTON_NEGATIVE);

                        }
                    });
                }
            }

            // A null negative label collapses that button out of the layout.
            if (negativeButtonText ==null) {

                layout.findViewById(R.id.bw).setVisibility(View.GONE);
            }



            // Set last, after the title, body and buttons have all been configured.
            dialog.setContentView(layout);
            return dialog;
        }




    }
}
