// Stands in for the unpublished library com.drivingassisstantHouse.library (input checks).
package com.drivingassisstantHouse.library.tools;

import java.util.regex.Pattern;

/**
 * Checks strings against fixed patterns and validates mainland identity card numbers.
 */
public final class ToolRegex {

    /** The patterns {@link #regexk(String, StringType)} checks against. */
    public enum StringType {
        /** Mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9. */
        MOBILEL("^1[3-9]\\d{9}$"),
        /** Phone number: optional 3-4 digit area code with a hyphen, then 7 to 11 digits. */
        PHONE("^(\\d{3,4}-)?\\d{7,11}$"),
        /** Person name: Chinese characters or Latin letters, with middle dots and inner spaces. */
        NAME("^[\\u4e00-\\u9fa5A-Za-z][\\u4e00-\\u9fa5A-Za-z\\u00b7\\u2022. ]*$"),
        /** Name part in Latin letters, spaces allowed inside. */
        ENGLISH_NAME("^[A-Za-z][A-Za-z ]*$"),
        /** Identity card number: 15 digits, or 17 digits and a digit or X. */
        IDCARD("^(\\d{15}|\\d{17}[\\dXx])$"),
        /** E-mail address. */
        EMAIL("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"),
        /** App link of the form scheme://app/... */
        OPEN_APP("^[A-Za-z][A-Za-z0-9+.-]*://app/\\S*$");

        private final Pattern pattern;

        StringType(String regex) {
            this.pattern = Pattern.compile(regex);
        }
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private ToolRegex() {
    }

    /**
     * @return whether the whole of {@code str} matches the pattern of {@code type}; false for null
     */
    public static boolean regexk(String str, StringType type) {
        return str != null && type != null && type.pattern.matcher(str).matches();
    }

    /**
     * Validates an 18-character identity card number: 17 digits, a valid yyyyMMdd birth date at
     * positions 7 to 14, and the ISO 7064 check character (digit or X/x) at the end.
     */
    public static boolean checkIdCard(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        if (year < 1900 || month < 1 || month > 12 || day < 1 || day > daysInMonth(year, month)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    private static int daysInMonth(int year, int month) {
        switch (month) {
            case 2:
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }
}
