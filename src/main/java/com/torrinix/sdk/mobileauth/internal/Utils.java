package com.torrinix.sdk.mobileauth.internal;

public final class Utils {
    private static final String ELLIPSIS = "...";

    private Utils() {
    }

    /**
     * Cuts text longer than maxLength to maxLength characters, the last three being "...". Null
     * stays null.
     */
    public static String cutEllipsis(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }

        return text.substring(0, maxLength - ELLIPSIS.length()) + ELLIPSIS;
    }
}
