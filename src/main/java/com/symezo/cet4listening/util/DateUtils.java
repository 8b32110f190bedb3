package com.symezo.cet4listening.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * Milliseconds since the epoch of text read with pattern in the device's time zone; -1 when
     * the text does not match.
     */
    public static long parseToMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return -1L;
        }
    }
}
