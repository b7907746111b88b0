/*
 * Static helpers over Date and SimpleDateFormat; each call builds its own formatter, so the
 * methods share no state.
 */
package com.RT9.RT9.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * The pattern uses SimpleDateFormat letters in the default locale and time zone; an invalid
     * pattern makes the constructor throw IllegalArgumentException.
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Parses a "yyyy-MM-dd" date as midnight in the default time zone.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            // Wraps the checked ParseException as its cause, so callers need no throws clause.
            throw new IllegalArgumentException(e);
        }
    }
}
