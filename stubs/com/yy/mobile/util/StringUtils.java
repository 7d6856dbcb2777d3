// Replacement for the maker's util library: string helpers.
package com.yy.mobile.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The long the text holds (surrounding blanks ignored), or def when it is null or not a number. */
    public static long string2long(String text, long def) {
        try {
            return text == null ? def : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The int the text holds (surrounding blanks ignored), or 0 when it is null or not a number. */
    public static int safeParseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The long the text holds (surrounding blanks ignored), or 0 when it is null or not a number. */
    public static long safeParseLong(String text) {
        return string2long(text, 0);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    /** True for null, "" and blanks only. */
    public static boolean isEmptyString(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Both null, or equal texts. */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
