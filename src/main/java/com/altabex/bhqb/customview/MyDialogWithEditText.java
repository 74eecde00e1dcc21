/*
 * Builds a dialog holding six text fields whose input is joined into one string, alongside the
 * usual optional title, message or body view and two buttons. The Builder stores labels and
 * listeners. create() inflates the layout, keeps references to the six fields and wires the
 * buttons. getInputText reads those fields, so it works only after create() has run. A positive
 * tap refreshes the stored input before the caller's listener runs, and no key listener is set, so
 * the back key gets Dialog's default handling.
 */
package com.altabex.bhqb.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;

/**
 * Its constructors only forward to Dialog, and the Builder uses the themed one.
 */
public class MyDialogWithEditText extends Dialog {



    public MyDialogWithEditText(Context context, int theme) {
        super(context, theme);
    }

    public MyDialogWithEditText(Context context) {
        super(context);


    }


    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Used for resource lookups, for the inflater service and as the new dialog's context.
         */
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        /**
         * These are called only from the click handlers in create(), which never dismiss the
         * dialog, so each listener decides whether to close it.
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
            // The resource text is cast to String, so the resource has to resolve to a plain
            // String.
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
         * A later call to a button setter replaces both the label and the listener set before.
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
         * Assigned in create() from the inflated layout and read by getInputText; each create()
         * call rebinds them to the newest dialog's fields.
         */
        private EditText firstEditText;
        private EditText secondEditText;
        private EditText thirdEditText;
        private EditText fourthEditText;
        private EditText fifthEditText;
        private EditText sixthEditText;
        /**
         * Keeps the last joined input and starts as null. It is replaced only when the first four
         * fields are all non-empty.
         */
        private String inputText;


        /**
         * Get the input String
         * @return String
         */
        public String getInputText(){

            // Every field is trimmed before the emptiness check and before joining, so surrounding
            // spaces never reach the result.
            String firstTxt = firstEditText.getText().toString().trim();
            String secondTxt = secondEditText.getText().toString().trim();
            String thirdTxt = thirdEditText.getText().toString().trim();
            String fourthTxt = fourthEditText.getText().toString().trim();
            String fifthTxt = fifthEditText.getText().toString().trim();
            String sixthTxt = sixthEditText.getText().toString().trim();

            // Only the first four fields are required. For example "12","34","56","78","","" gives
            // "12345678". If any of the first four is empty after trimming, the previous value is
            // returned unchanged, which is null before any successful read.
            if (!TextUtils.isEmpty(firstTxt) && !TextUtils.isEmpty(secondTxt) && !TextUtils.isEmpty(thirdTxt)  && !TextUtils.isEmpty(fourthTxt)) {
                inputText = firstTxt + secondTxt + thirdTxt + fourthTxt + fifthTxt + sixthTxt;
            }
            return inputText;
        }

        /**
         * Each call makes a new dialog and layout. Outside taps do not cancel it, but with no key
         * listener the back key keeps Dialog's default behaviour. A message takes precedence over
         * a content view, which is used only when the message is null.
         */
        public MyDialogWithEditText create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final MyDialogWithEditText dialog = new MyDialogWithEditText(context, R.style.gU);

            dialog.setCanceledOnTouchOutside(false);

            final View layout = inflater.inflate(R.layout.bq, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // These references must be set before any button is tapped, because the positive
            // handler reads them through getInputText.
            firstEditText = layout.findViewById(R.id.iu);
            secondEditText = layout.findViewById(R.id.pC);
            thirdEditText = layout.findViewById(R.id.mx);
            fourthEditText = layout.findViewById(R.id.cB);
            fifthEditText = layout.findViewById(R.id.ct);
            sixthEditText = layout.findViewById(R.id.sixth_edit_text);



            // set the dialog title
            if (title !=null) {
                // The title text and its image are shown only when a title is set; otherwise their
                // visibility comes from the layout.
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


            // A positive label reveals its image. The handler is attached only when a listener is
            // set, so a label alone gives a button with no action.
            if (positiveButtonText != null) {
                Button b = layout.findViewById(R.id.bq);
                ImageView iv = layout.findViewById(R.id.hb);
                iv.setVisibility(View.VISIBLE);
                b.setText(positiveButtonText);
                if (positiveButtonListener != null) {
                    b.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            //add input text
                            getInputText();
                            // The input is refreshed first, so a listener that calls getInputText
                            // on this Builder gets the current text of the fields.
                            positiveButtonListener.onClick(dialog, BUTTON_POSITIVE);

                        }
                    });
                }
            }


            // With no positive label, the button is set to GONE and its image is left as it is.
            if  (positiveButtonText == null) {

                   layout.findViewById(R.id.bq).setVisibility(View.GONE);
            }


            // The negative handler does not read the text fields, so cancelling leaves the stored
            // input as it was.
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

            // A null negative label removes that button from the layout.
            if (negativeButtonText ==null) {

                layout.findViewById(R.id.bw).setVisibility(View.GONE);
            }



            // Installed once all fields, labels and handlers are in place.
            dialog.setContentView(layout);
            return dialog;
        }




    }
}
