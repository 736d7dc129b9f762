package app.advertising;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The hashes, signatures and encodings of the profiler (SHA-256, HMAC-SHA256, Base64), and its checks of strings.
 */
public final class DigestUtils {
    private DigestUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    static boolean hasValue(String value) {
        return !isEmpty(value);
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** SHA-256 of the bytes (32 bytes), or null if the platform lacks it. */
    static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }

    /** SHA-256 of the text, in hex. */
    public static String hash(String text) {
        return text == null ? null : hex(hash(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The digest of a fingerprint: SHA-256 in hex. */
    public static String digest(String text) {
        return hash(text);
    }

    /** HMAC-SHA256 of the data under the key, in hex. */
    public static String keyedHash(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }

    static String versionString(int version) {
        return Integer.toString(version);
    }

    static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static String encodeText(String text) {
        return encodeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(Character.forDigit(b >> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
