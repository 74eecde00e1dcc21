// Stand-in for the SwiftPass pay SDK's PayPlugin (com.switfpass.pay, a billing service not served
// by any Maven registry). b(Activity, RequestMsg) starts the WeChat payment of the order's token
// and, as WeChat does, hands the result to the app's <package>.wxapi.WXPayEntryActivity with the
// errcode (0 paid) and errstr extras. No payment can be made here, so it always answers unpaid;
// only a test's own answerNextPaid() call makes it answer paid, for the next payment only.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    private static boolean nextPaid;

    public static void answerNextPaid() {
        nextPaid = true;
    }

    public static void b(Activity activity, RequestMsg msg) {
        boolean paid = nextPaid && !TextUtils.isEmpty(msg.getTokenId())
                && MainApplication.j.equals(msg.getTradeType());
        nextPaid = false;
        Intent result = new Intent();
        result.setClassName(activity, activity.getPackageName() + ".wxapi.WXPayEntryActivity");
        result.putExtra("_wxapi_baseresp_errcode", paid ? 0 : -1);
        result.putExtra("_wxapi_baseresp_errstr", paid ? "支付成功" : "支付未完成");
        activity.startActivity(result);
    }
}
