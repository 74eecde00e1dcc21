/*
 * Handles push SDK broadcasts by switching on the integer "action" extra. Pass-through messages
 * trigger a feedback call to the SDK and, when a payload is present, its text is logged and
 * appended to the shared static payloadLog. Client ID and online-state broadcasts are only read or
 * logged, and tag-setting results are turned into a message text that is logged with the serial
 * number and code. Any other action value does nothing.
 */
package com.altabex.bhqb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

public class AltabexReceiver extends BroadcastReceiver {

    /**
     * 收到的透传数据, 每条一行
     */
    public static StringBuilder payloadLog = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when the key is absent, which matches no case and falls through
        // to default.
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                bundle.getString("appid");
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 发送反馈给SDK服务器
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
                if (payload != null) {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);

                    Log.d("Xqd","receiver payload : " + data);
                    payloadLog.append(data);
                    payloadLog.append("\n");
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                bundle.getString("clientid");
                break;

            case 10007: 	// 获取sdk服务连接状态

                // getBoolean yields false if the key is missing.
                boolean online = bundle.getBoolean("onlineState");
                Log.d("Xqd","online = " + online);

                break;

            case 10009:
                String sn = bundle.getString("sn");
                String code = bundle.getString("code");

                // Fallback text for codes without a case: for example code "20007" matches
                // nothing, hits default and keeps this text.
                String text = "设置标签失败, 未知异常";
                // Integer.valueOf throws NumberFormatException on a null or non-numeric code, and
                // nothing in onReceive catches it.
                switch (Integer.valueOf(code)) {
                    case 0:
                        text = "设置标签成功";
                        break;
                    case 20001:
                        text = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;
                    case 20002:
                        text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;
                    case 20003:
                        text = "设置标签失败, 标签重复";
                        break;
                    case 20004:
                        text = "设置标签失败, 服务未初始化成功";
                        break;
                    case 20005:
                        text = "设置标签失败, 未知异常";
                        break;
                    case 20006:
                        text = "设置标签失败, tag 为空";
                        break;
                    case 20008:
                        text = "还未登陆成功";
                        break;
                    case 20009:
                        text = "该应用已经在黑名单中,请联系售后支持!";
                        break;
                    case 20010:
                        text = "已存 tag 超过限制";
                        break;
                    default:
                        break;
                }
                Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code);
                Log.d("GetuiSdkDemo", "settag result sn = " + text);
                break;

            default:
                break;
        }
    }

}
