/*
 * Offers four logging calls, plain or tagged; every body is empty, so each call does nothing.
 */
package com.altabex.bhqb.utils;

public class UtilLog {

    public static void log(String str) {
    }

    public static void logWithTag(String tag, String str) {
    }

    public static void logDebug(String tag, String str) {
    }

    public static void logWarn(String tag, String str) {
    }
}
