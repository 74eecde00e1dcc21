/*
 * Builds a full-width, text-only dialog that shows a title and content and closes on an outside
 * tap. The Builder only stores values, and create() inflates the layout, copies both texts in once
 * and sizes the window. setContext must come before create(), and setter calls made after create()
 * do not change a dialog already built.
 */
package com.altabex.bhqb.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.altabex.bhqb.R;

/**
 * 提示弹窗，只显示标题和内容
 */
public class ProviderTipsDialog extends Dialog {


    public ProviderTipsDialog(@NonNull Context context) {
        super(context);
    }

    public ProviderTipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected ProviderTipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        private Context context;

        private String title;
        private String content;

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

        public ProviderTipsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ProviderTipsDialog dialog = new ProviderTipsDialog(context, R.style.gU);
            View layout = inflater.inflate(R.layout.aC, null);

            dialog.setContentView(layout);
            // No button or listener is wired, so an outside tap or the back key is how this dialog
            // gets dismissed.
            dialog.setCanceledOnTouchOutside(true);

            TextView titleTV = layout.findViewById(R.id.bC);
            TextView contentTV = layout.findViewById(R.id.bB);

            // The values are copied into the views here, so a title or content left unset reaches
            // setText as null.
            titleTV.setText(title);
            contentTV.setText(content);

            // 弹窗宽度铺满，高度自适应
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);

            return dialog;
        }
    }
}
