/*
 * A transient screen that reads the payment result from its launch intent and toasts its text. It
 * picks the next screen from errCode and the static payFrom and landFrom, starts that screen if a
 * branch matched, and finishes itself. The statics are shared across the process, so the code
 * starting a payment must set them first; values left over from an earlier flow send the user to
 * that flow's screens.
 */
package com.altabex.bhqb.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.activity.CommonPaymentActivity;
import com.altabex.bhqb.android.activity.ConfirmRefundActivity;
import com.altabex.bhqb.android.activity.ExtensionOfPaymentPeriodActivity;
import com.altabex.bhqb.android.activity.MainActivityNewActivity;
import com.altabex.bhqb.android.activity.MyAccountActivity;
import com.altabex.bhqb.android.activity.OverduePaymentActivity;
import com.altabex.bhqb.android.activity.PrepaymentActivity;
import com.altabex.bhqb.utils.ToastUtil;

/**
 * 微信支付结果: shows the result's message and routes it as ConfirmRefundActivity's bank-card
 * branches do. Paid goes onward; unpaid goes back to the screen the payment started from.
 */
public class WXPayEntryActivity extends BaseActivity {

    /**
     * ConfirmRefundActivity's SOURCE_* values, set before the payment starts.
     */
    public static int payFrom = ConfirmRefundActivity.SOURCE_REPAYMENT_NOW;
    /**
     * ConfirmRefundActivity's LAND_FROM_* values, set by normal and overdue repayment.
     */
    public static int landFrom = ConfirmRefundActivity.LAND_FROM_MAIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing errcode extra defaults to -1 and is handled like a failure; only 0 counts as
        // paid.
        int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -1);
        // The result text is shown whatever the outcome.
        ToastUtil.showToast(this, getIntent().getStringExtra("_wxapi_baseresp_errstr"));
        Intent intent = new Intent();
        if (errCode == 0) {
            // On success the two payFrom checks come first; for any other source, landFrom decides
            // where the flow lands.
            if (payFrom == ConfirmRefundActivity.SOURCE_REPAYMENT_NOW) {
                intent.setClass(this, MyAccountActivity.class);
            } else if (payFrom == ConfirmRefundActivity.SOURCE_EXTENSION) {
                intent.setClass(this, ExtensionOfPaymentPeriodActivity.class);
            } else if (landFrom == ConfirmRefundActivity.LAND_FROM_MAIN) {
                intent.setClass(this, MainActivityNewActivity.class);
            } else if (landFrom == ConfirmRefundActivity.LAND_FROM_MY_ACCOUNT) {
                intent.setClass(this, MyAccountActivity.class);
            }
        } else {
            // On failure landFrom is ignored, and the screen of the payment source is reopened.
            if (payFrom == ConfirmRefundActivity.SOURCE_REPAYMENT_NOW) {
                intent.setClass(this, PrepaymentActivity.class);
            } else if (payFrom == ConfirmRefundActivity.SOURCE_EXTENSION) {
                intent.setClass(this, ExtensionOfPaymentPeriodActivity.class);
            } else if (payFrom == ConfirmRefundActivity.SOURCE_PAYBACK_NORMAL) {
                intent.setClass(this, CommonPaymentActivity.class);
            } else if (payFrom == ConfirmRefundActivity.SOURCE_OVERDUE) {
                intent.setClass(this, OverduePaymentActivity.class);
            }
            // The screen still open under this one keeps its loan id and reloads on resume.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // If no branch matched, no component is set and nothing starts, but this screen still
        // finishes.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
        finish();
    }
}
