/*
 * A contact screen with three actions, and each one first logs a Umeng event. One saves a bundled
 * QR-code image to the picture directory, one confirms and then places a call to customer service,
 * and one copies the text shown in wechatView to the clipboard. The three public handlers take a
 * single View argument, which is the signature Android requires for handlers named in a layout's
 * onClick attribute. onResume and onPause pair Umeng page and session tracking under one page
 * name.
 */
package com.altabex.bhqb.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.utils.Constants;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToastUtil;
import com.altabex.bhqb.utils.ToolUtils;
import com.altabex.bhqb.view.DialogNoDoubleClickListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class FeedBackActivity extends BaseActivity {
    /**
     * Looked up in initViews during onCreate. copyText reads it, so copyText depends on onCreate
     * having finished and on the layout containing that id.
     */
    private TextView wechatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.J);

        new TitleBarBuilder(this).setTitle("意见反馈", null).setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initLivenessLicense();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one passed to onPageEnd in onPause, so the two calls bracket
        // the same visible period.
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
        MobclickAgent.onPause(this);
    }

    private void initLivenessLicense() {

    }

    private void initViews() {

        wechatView = (TextView) findViewById(R.id.is);
    }

    /**
     * 点击保存
     */
    public void saveFile(View v){
        MobclickAgent.onEvent(this, "toast_feedback_save");
        // The image comes from app resources rather than from the screen, so every click saves the
        // same picture.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.it);
        try {
            // The success toast appears only if saveFile returns normally. An IOException skips it
            // and shows the failure toast instead.
            ToolUtils.saveFile(bitmap, "feedbackpic.png", Constants.picDirPath);
            ToastUtil.showToast(FeedBackActivity.this, "二维码图片已复制到手机");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(FeedBackActivity.this, "二维码图片保存失败");
        }
    }

    public void phone(View v){
        MobclickAgent.onEvent(this, "customServicePhone");
        showCallDialog();
    }

    private void showCallDialog() {
        // Asks for confirmation before dialing. Only the confirm button's handler places the call,
        // and the cancel handler just closes the dialog.
        ToolUtils.showMyDialog(FeedBackActivity.this, "是否拨打:" + "400-555-0100", null, "确定", new DialogNoDoubleClickListener() {

            @Override
            public void handleClick(DialogInterface dialog, int which) {
                try {
                    // ACTION_CALL places the call directly and needs the CALL_PHONE permission. If
                    // the permission is missing or no activity handles the intent, the exception
                    // lands in the catch below, which tells the user to dial by hand.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4005550100")));
                    // The dialog is dismissed on both the success and the failure path, so it
                    // never stays open after the confirm tap.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(FeedBackActivity.this, "请手动拨打客服电话4005550100");
                    dialog.dismiss();
                }
            }
        }, "取消", new DialogNoDoubleClickListener() {

            @Override
            public void handleClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
    }

    public void copyText(View v) {
        MobclickAgent.onEvent(this, "toast_feedback_copy");
        // Trimmed so that whitespace around the displayed text is not copied.
        String wechatStr = wechatView.getText().toString().trim();
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // This text-only clipboard API replaces whatever the clipboard held before.
        cmb.setText(wechatStr);

        ToastUtil.showToast(this, "官方微信号已复制到剪贴板");
    }
}
