/*
 * Null-tolerant string helpers that return -1 instead of throwing on empty or invalid input.
 */
package com.symezo.cet4listening.util;

import android.text.TextUtils;

public class StringUtils {

    public static int parseIntSafe(String arg) {
        if (TextUtils.isEmpty(arg)) {
            // -1 also results from a parse failure, so it cannot be told apart from the input
            // "-1".
            return -1;
        }
        int ret = -1;
        try {
            ret = Integer.parseInt(arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int indexOfSafe(String arg, String key) {
        int ret = -1;
        // A null or empty string on either side gives -1, the same as key not found.
        if (!TextUtils.isEmpty(arg) && !TextUtils.isEmpty(key)) {
            ret = arg.indexOf(key);
        }
        return ret;
    }
}
