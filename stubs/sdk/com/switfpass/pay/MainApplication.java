// Stand-in for the SwiftPass pay SDK's MainApplication (com.switfpass.pay, not served by any Maven
// registry): only the trade-type constant the app names, WeChat in-app payment.
package com.switfpass.pay;

public class MainApplication {
    public static final String j = "pay.weixin.app";
}
