/*
 * Watches incoming SMS broadcasts and copies the first six-digit code found in a message body into
 * the EditText supplied at construction. onReceive decodes each PDU, skips messages with an empty
 * sender, and hands the body to extractCode, which applies codePattern.
 */
package com.altabex.bhqb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {

    // six-digit code not adjacent to other digits
    private String codePattern = "(?<!\\d)\\d{6}(?!\\d)";
    private IntentFilter intentFilter = new IntentFilter();
    private EditText codeInput;
    public SMSReceiver(EditText editText) {
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(Integer.MAX_VALUE);
        codeInput = editText;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Object[] pdus = (Object[]) bundle.get("pdus");
            SmsMessage message;
            // A message split across several PDUs is scanned part by part, and each later match
            // overwrites the text set by an earlier one.
            for (Object pdu : pdus) {
                message = SmsMessage.createFromPdu((byte[]) pdu);
                String txt = message.getMessageBody();
                String phoneNumber = message.getOriginatingAddress();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String checkcode = extractCode(txt);
                    if (!TextUtils.isEmpty(checkcode)) {
                        codeInput.setText(checkcode);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first match, for example "123456" from "code 123456, valid 5 min", and null for
     * empty text or when only longer digit runs such as "1234567" appear.
     */
    private String extractCode(String message) {
        String code = null;
        if (!TextUtils.isEmpty(message)) {
            Pattern pattern = Pattern.compile(codePattern);
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }
}
