package com.tortazo.threatmetrix;

/**
 * The string decoder TrustDefenderCore calls for its keys. Its inputs are blank in this tree: it decodes nothing and
 * returns what it is given, unchanged.
 */
final class StringDecoder {
    private StringDecoder() {
    }

    static String decode(String text, int key) {
        return text;
    }

    static String decrypt(String text, int key) {
        return text;
    }

    static String unscramble(String text, int key) {
        return text;
    }

    static String unmask(String text, int key) {
        return text;
    }
}
