/*
 * Builds a full-width dialog showing a title, some content and a phone-number view that opens the
 * dialer with the number filled in when tapped. The Builder stores values through chained setters,
 * and create() inflates the layout, fills the two texts, sizes the window and wires the tap
 * handler. setContext must be called before create(), which reads the context at once.
 */
package com.altabex.bhqb.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.altabex.bhqb.R;

public class ProviderCallDialog extends Dialog {

    public ProviderCallDialog(@NonNull Context context) {
        super(context);
    }

    public ProviderCallDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public ProviderCallDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        Context context;

        private String title;
        private String content;

        String phoneNumber;

        private View.OnClickListener callListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setCallListener(View.OnClickListener callListener) {
            this.callListener = callListener;
            return this;
        }

        public ProviderCallDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ProviderCallDialog dialog = new ProviderCallDialog(context, R.style.gU);
            View layout = inflater.inflate(R.layout.aB, null);

            dialog.setContentView(layout);
            // Tapping outside closes the dialog; only the phone-number view carries an action.
            dialog.setCanceledOnTouchOutside(true);

            TextView titleTV = layout.findViewById(R.id.bu);
            TextView contentTV = layout.findViewById(R.id.bt);
            TextView phoneNumberTV = layout.findViewById(R.id.bs);

            titleTV.setText(title);
            contentTV.setText(content);

            // 弹窗宽度铺满，高度自适应
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);

            phoneNumberTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's listener runs first and cannot stop the dial; ACTION_DIAL only
                    // opens the dialer with the number filled in and does not place the call.
                    if (callListener != null) {
                        callListener.onClick(view);
                    }
                    // phoneNumber and callListener are read from the builder at tap time, so
                    // setting them after create() still changes what a tap does.
                    context.startActivity(new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }
}
