// Stands in for the unpublished library com.drivingassisstantHouse.library (date helpers).
package com.drivingassisstantHouse.library.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates with SimpleDateFormat patterns in the default time zone.
 */
public final class ToolDateTime {

    private ToolDateTime() {
    }

    /**
     * @param millis milliseconds since the epoch
     * @return the time formatted with {@code pattern}, e.g. "yyyy-MM-dd"
     */
    public static String formatDateTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * @return the date formatted with {@code pattern}, or "" for a null date
     */
    public static String formatDateTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** @return the current time formatted with {@code pattern} */
    public static String gainCurrentDate(String pattern) {
        return formatDateTime(new Date(), pattern);
    }

    /**
     * @return the date that {@code text} gives under {@code pattern}, or null when text is null
     * or does not match
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
