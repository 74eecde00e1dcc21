/*
 * Builds a feedback dialog from a fixed layout whose text is not set in code; the Builder only
 * chooses what its three clickable views do. create() inflates the layout and attaches a handler
 * to each view that has a listener. Outside taps and the first back-key event are both blocked, so
 * the dialog closes only if one of these listeners closes it.
 */
package com.altabex.bhqb.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altabex.bhqb.R;

/**
 * Forwards its constructors to Dialog; the Builder uses the themed one.
 */
public class MyFeedBacnkDialog extends Dialog {


    public MyFeedBacnkDialog(Context context, int theme) {
        super(context, theme);
    }

    public MyFeedBacnkDialog(Context context) {
        super(context);


    }




    public static class Builder {

        private Context context;

        /**
         * Only the click handlers call these, and they never dismiss the dialog themselves. A
         * listener left null means its view gets no click handler at all.
         */
        DialogInterface.OnClickListener
                negativeButtonListener,
                positiveButtonListener,
                closeButtonListener;

        public Builder(Context context) {
            this.context = context;
        }




        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {

            this.negativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {

            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setCloseButton(DialogInterface.OnClickListener listener) {

            this.closeButtonListener = listener;
            return this;
        }


        /**
         * Each call inflates a new layout and creates a new dialog from the listeners set so far.
         */
        public MyFeedBacnkDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final MyFeedBacnkDialog dialog = new MyFeedBacnkDialog(context, R.style.gU);
            final View layout = inflater.inflate(R.layout.br, null);
            dialog.setCanceledOnTouchOutside(false);
            // Dims the content behind the dialog to 0.8, where 0 would leave it undimmed and 1
            // would black it out.
            dialog.getWindow().setDimAmount(0.8f);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            //添加按钮监听
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // A back press with repeat count 0 returns true, so it is consumed and the
                    // dialog stays; any other key returns false and gets the default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                        return true;

                    } else {

                        return false; // will call onKeyDown

                    }

                }

            });


            if (closeButtonListener != null) {
                layout.findViewById(R.id.eS).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // The close view reports BUTTON_NEGATIVE, just like the negative view, so
                        // a single listener set for both cannot tell them apart by its which
                        // value.
                        closeButtonListener.onClick(dialog, BUTTON_NEGATIVE);


                    }
                });
            }

            if (negativeButtonListener != null) {
                layout.findViewById(R.id.aB).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        negativeButtonListener.onClick(dialog, BUTTON_NEGATIVE);


                    }
                });
            }

            if (positiveButtonListener != null) {
                layout.findViewById(R.id.aC).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Only this view reports BUTTON_POSITIVE.
                        positiveButtonListener.onClick(dialog, BUTTON_POSITIVE);


                    }
                });
            }



            dialog.setContentView(layout);
            return dialog;
        }


    }
}
