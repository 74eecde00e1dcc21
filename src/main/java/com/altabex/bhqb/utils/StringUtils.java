/*
 * Regular-expression checks on strings, plus a phone number normalizer. normalizePhone strips
 * punctuation and known prefixes, then keeps the result only if it fits a mobile or landline
 * shape, otherwise returning an empty string; isDigits is reused inside it for the landline cases.
 */
package com.altabex.bhqb.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * matches() needs the whole string to be digits, so "" and "12a" both give false.
     */
    public static boolean isDigits(String text) {
        Pattern p = Pattern.compile("[0-9]+");
        return p.matcher(text).matches();
    }

    public static boolean isUuid(String text) {
        Pattern p = Pattern.compile("[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}");
        return p.matcher(text).matches();
    }

    /**
     * Returns the cleaned number, or "" when it is rejected; a null argument throws on the first
     * replaceAll. Trace: "+86 (138) 0013-8001" loses "+86", the brackets, the spaces and the dash
     * to become "13800138001", which the mobile pattern keeps.
     */
    public static String normalizePhone(String phone) {

        String[] removals = new String[] {
                "\\+86",
                "-",
                "\\(",
                "\\)",
                "\\*",
                "#",
                "\\+",
                ",",
                "\\.",
                " "
        };

        // "\\+86" runs before the lone "\\+" so the country code is removed whole rather than
        // leaving "86" in front of the number.
        for (String removal : removals) {
            phone = phone.replaceAll(removal, "");
        }

        String[] netPrefixes = new String[] {
                "17951",
                "12593",
                "95013",
                "17901",
                "17911",
                "17909",
                "10193",
                "00186",
                "12520",
                "11808"
        };

        // Each prefix is stripped only at the exact length an 11-digit number plus that prefix
        // would have, e.g. 13 characters for "86", 15 for "0086" and 16 for a five-digit prefix.
        if (phone.length() == 13 && phone.startsWith("86")) {
            phone = phone.replaceFirst("86", "");

        } else if (phone.length() == 14 && (phone.startsWith("600") || phone.startsWith("950"))) {
            phone = phone.replaceFirst("^(600|950)", "");

        } else if (phone.length() == 15 && phone.startsWith("0086")) {
            phone = phone.replaceFirst("0086", "");

        } else if (phone.length() == 16) {
            for (String n: netPrefixes) {
                if (phone.startsWith(n)) {
                    phone = phone.replaceFirst(n, "");
                    break;
                }
            }
        }

        if (phone.equals("13800138000")) {
            phone = "";

        } else if (Pattern.compile("^(171[89]|170[0-9])[0-9]{7}").matcher(phone).matches()) {
            phone = "";

        } else if (Pattern.compile("^(13[0-9]|15[012356789]|17[1235678]|18[0-9]|14[579])[0-9]{8}$").matcher(phone).matches()) {
            // 已经是手机号码了，不用校验

            // 座机电话
        } else if ((phone.length() == 7 || phone.length() == 8)) {
            if (phone.startsWith("0")) {
                phone = "";
            } else if (isDigits(phone)) {
                phone = phone;
            } else {
                phone = "";
            }
        } else if ((phone.length() == 10 || phone.length() == 11 || phone.length() == 12)) {
            // 座机区号-电话 + 分机号
            if (phone.startsWith("0")) {
                if (isDigits(phone)) {
                    phone = phone;
                } else {
                    phone = "";
                }
            } else {
                phone = "";
            }
        } else {
            phone = "";
        }
        return phone;
    }

    public static boolean isLandline(String phone) {
        // 座机区号-电话 + 分机号
        return (phone.length() == 11 || phone.length() == 12) && phone.startsWith("0") && isDigits(phone);
    }

    /**
     * True when text is empty or holds at least one of the digits 1–9, because the negated pattern
     * matches only non-empty strings with none of them: "000" and "ab" give false, "a5" gives
     * true.
     */
    public static boolean isNonZeroDigits(String text) {
        Pattern p = Pattern.compile("[^1-9]+");
        return !p.matcher(text).matches();
    }

    public static boolean isAllZeros(String text) {
        Pattern p = Pattern.compile("0+");
        return p.matcher(text).matches();
    }
}
