package com.tortazo.threatmetrix;

/**
 * The string decoder the app.advertising classes call from their static blocks. Its inputs are blank in this tree:
 * it decodes nothing and returns what it is given, unchanged.
 */
public final class YBvUkc {
    private YBvUkc() {
    }

    public static String NXZzvb(String text, int key) {
        return text;
    }

    public static String uwTqVV(String text, int key) {
        return text;
    }

    public static String xXYjpf(String text, int key) {
        return text;
    }

    public static String TRcVXj(String text, int key) {
        return text;
    }
}
