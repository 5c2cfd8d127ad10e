/*
 * String helpers used by the logging formatter and for phone-number checks and masking.
 */
package com.hs.suite.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 混淆手机号 133****1234
     */
    public static String maskPhone(String phoneNo) {
        if (phoneNo != null && phoneNo.length() == 11) {
            // For example, "13312341234" becomes "133****1234". Eleven characters that are not all
            // digits don't match the pattern and come back unchanged.
            return phoneNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phoneNo;
    }

    public static String format(String format, Object... args) {
        // Without arguments the format is returned as is. A format that does not fit its arguments
        // throws, and the raw format string is returned instead.
        if (isEmpty(format) || args == null || args.length <= 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isAnyEmpty(String... strings) {
        // Null or zero arguments count as empty.
        if (strings == null || strings.length == 0) {
            return true;
        }
        for (String str : strings) {
            if (isEmpty(str)) return true;
        }
        return false;
    }

    public static boolean isMobile(String phone) {
        // Requires 11 digits with an allowed prefix. "13812345678" matches 13[0-9]. 154 and 179
        // are excluded by the character ranges, and 147 or 145 must be followed by eight more
        // digits.
        String regex = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        if (phone == null || phone.length() != 11) return false;
        return !TextUtils.isEmpty(phone) && phone.matches(regex);
    }

}
