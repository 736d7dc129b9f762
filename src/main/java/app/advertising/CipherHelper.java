/*
 * Encrypts strings with AES under a key and IV derived from two GUID strings, then mixes the
 * ciphertext byte by byte with the secondary GUID and Base64-encodes it; the decrypt methods
 * Base64-decode, split the bytes apart with deinterleave, rebuild a key and IV and call
 * decryptAes. The static initializer must run initStrings first, because both cipher methods check
 * the transformation against the decoded names and all logging uses the decoded messages. Most
 * failures are logged, passed to ErrorReporter and returned as null; computeCrc and
 * buildChecksumHeader throw instead.
 */
package app.advertising;

import android.util.Base64;

import com.tortazo.threatmetrix.YBvUkc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

class CipherHelper {

    /**
     * Used by decryptBytes both as the IV length it splits off and as part of the minimum input
     * length.
     */
    private final static int blockSize = 16;
    /**
     * 128 / 8 = 16 bytes: the length of the key cut from the front of a digest, and the exact size
     * of the CRC-built key.
     */
    private final static int keyLength = 128 / Byte.SIZE;
    private final static int uuidLength = 36;
    public static int flowCounter = 5281;
    public static int flowState;
    static String primaryTransform;
    static String secondaryTransform;
    static String cachedPrimaryTransform;
    static String cachedSecondaryTransform;
    static String splitFailMsg;
    static String keyDecryptFailMsg;
    static String nullInputMsg;
    static String decodeErrorPrefix;
    static String encodeNullMsg;
    static String encryptSuccessPrefix;
    static String decodeNullMsg;
    static String encryptNullMsg;
    static String hashNullMsg;
    static String encryptErrorTag;
    static String decryptSuccessPrefix;
    static String decryptAesErrorTag;
    static String decryptNullMsg;
    static String decryptErrorTag;
    static String keyAlgorithm;
    static String shortInputMsg;
    static String emptyValue;
    private static String logTag;

    static {
        flowState = 7064;
        // Must run before the cached copies are taken and before any method here, since a null
        // decoded string would make the later .intern() calls throw NullPointerException.
        initStrings(false);
        cachedPrimaryTransform = primaryTransform;
        cachedSecondaryTransform = secondaryTransform;
        logTag = AppLogger.tagFor(CipherHelper.class);
    }

    private CipherHelper() {
    }

    /**
     * Returns null without logging when any argument is null or the transformation matches neither
     * decoded name, so only those two names ever reach Cipher.getInstance. Failures from key size,
     * IV length, padding or provider lookup are logged, reported and also end in null.
     */
    @Nullable
    static byte[] encryptAes(@Nullable byte[] data, @Nullable byte[] key, @Nullable byte[] iv, @Nullable String transformation) {
        if (data != null && key != null && iv != null && transformation != null
                && (transformation.equals(primaryTransform.intern())
                || transformation.equals(secondaryTransform.intern()))) {
            try {
                SecretKeySpec secKey = new SecretKeySpec(key, keyAlgorithm.intern());
                Cipher cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.ENCRYPT_MODE, secKey, new IvParameterSpec(iv));
                return cipher.doFinal(data);
            } catch (IllegalArgumentException | NoSuchAlgorithmException | NoSuchPaddingException
                    | InvalidKeyException | BadPaddingException | IllegalBlockSizeException
                    | InvalidAlgorithmParameterException | IllegalStateException | UnsupportedOperationException ex) {
                AppLogger.Default.errorWithCause(logTag, encryptErrorTag.intern(), ex);
                ErrorReporter.getInstance().report(ex);
            }
        }
        return null;
    }

    /**
     * Same gate as encryptAes, but this catch list omits IllegalStateException and
     * UnsupportedOperationException, so those propagate to the caller.
     */
    @Nullable
    static byte[] decryptAes(@Nullable byte[] encrypted, @Nullable byte[] key, @Nullable byte[] iv, @Nullable String transformation) {
        if (encrypted != null && key != null && iv != null && transformation != null
                && (transformation.equals(primaryTransform.intern())
                || transformation.equals(secondaryTransform.intern()))) {
            SecretKeySpec secKey = null;
            try {
                secKey = new SecretKeySpec(key, keyAlgorithm.intern());
                Cipher cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.DECRYPT_MODE, secKey, new IvParameterSpec(iv));
                return cipher.doFinal(encrypted);
            } catch (IllegalArgumentException | NoSuchAlgorithmException | NoSuchPaddingException
                    | InvalidKeyException | BadPaddingException | IllegalBlockSizeException
                    | InvalidAlgorithmParameterException ex) {
                AppLogger.logError(logTag, decryptAesErrorTag.intern(), ex);
                ErrorReporter.getInstance().report(ex);
            }
        }
        return null;
    }

    /*
     * Alternates the bytes of both arrays while both have input left, then appends the rest
     * of the longer one.
     */
    static byte[] interleave(@Nonnull byte[] array1, @Nonnull byte[] array2) {
        // Ties count as the first array being longer; lim is twice the shorter length, the number
        // of bytes written in strict alternation.
        boolean firstIsLonger = array1.length >= array2.length;
        int lim = 2 * (firstIsLonger ? array2.length : array1.length);
        int lastIndex = (firstIsLonger ? array1.length : array2.length);
        // Sized to the exact total, so put never overflows and array() returns only written bytes.
        ByteBuffer buf = ByteBuffer.allocate(array1.length + array2.length);
        int i = 0;
        int item = 0;
        // Example: array1 of 5 bytes and array2 of 2 gives lim 4, writes a0 b0 a1 b1, then the
        // tail loop adds a2 a3 a4 for 7 bytes.
        while (i < lim) {
            buf.put(array1[item]);
            buf.put(array2[item]);
            item++;
            i = i + 2;
        }
        while (item < lastIndex) {
            if (firstIsLonger) {
                buf.put(array1[item]);
            } else {
                buf.put(array2[item]);
            }
            item++;
        }
        return buf.array();
    }

    static String
    decryptFromBase64(@Nullable String inString, @Nullable String sourceGuid, @Nullable String transformation) {
        // A null inString or a sourceGuid that DigestUtils.isNullOrEmpty rejects skips everything
        // and returns null without logging.
        if (inString != null && !DigestUtils.isNullOrEmpty(sourceGuid)) {
            try {
                // Malformed Base64 throws IllegalArgumentException, which the catch below logs and
                // reports.
                byte[] encryptedBase64AesBytes = Base64.decode(inString, Base64.NO_WRAP);
                if (encryptedBase64AesBytes != null && encryptedBase64AesBytes.length >=
                        (((ConstantValues.lengthMask >>> 8) & 255) ^ (133))) {

                    // The ciphertext buffer gets the input length minus a fixed count and the IV
                    // buffer a fixed size; if deinterleave writes more than either holds it
                    // returns false and the else branch logs decodeNullMsg.
                    ByteBuffer encryptedAes = ByteBuffer.allocate(
                            encryptedBase64AesBytes.length - (((ConstantValues.ivSizeMask >>> 8) & 255) ^ 4));
                    ByteBuffer encryptionIv =
                            ByteBuffer.allocate(((ConstantValues.ivBufferMask >>> 24) & 255) ^ 141);
                    if (deinterleave(
                            encryptedBase64AesBytes, ((ConstantValues.splitMask >>> 24) & 255) ^ 46,
                            encryptedAes, encryptionIv) && encryptedAes.hasArray()
                            && encryptionIv.hasArray()) {

                        // The hash input is the leading bytes of the split-off part followed by
                        // sourceGuid, the same layout encryptWithCipher hashes as secondaryGuid
                        // then sourceGuid.
                        byte[] aesEncryptionIvAndKey =
                                new byte[((ConstantValues.prefixMask & 255) ^ (143)) + sourceGuid.length()];
                        System.arraycopy(
                                encryptionIv.array(), 0, aesEncryptionIvAndKey, 0,
                                ((ConstantValues.copyMask >>> 24) & 255) ^ 94);
                        System.arraycopy(
                                sourceGuid.getBytes(UTF_8), 0, aesEncryptionIvAndKey,
                                ((ConstantValues.offsetMask >>> 24) & 255) ^ (229), sourceGuid.length());

                        byte[] aesDigest = DigestUtils.hash(aesEncryptionIvAndKey);
                        if (aesDigest == null) {
                            AppLogger.Default.error(logTag, hashNullMsg);
                            return null;
                        }

                        // The first 16 digest bytes form the key and all remaining digest bytes
                        // the IV, so the IV length follows the size DigestUtils.hash returns.
                        byte[] aesKey = Arrays.copyOfRange(aesDigest, 0, keyLength);
                        byte[] iv = Arrays.copyOfRange(aesDigest, keyLength, aesDigest.length);

                        // transformation is not checked here; an unaccepted name makes decryptAes
                        // return null, which lands in the keyDecryptFailMsg branch.
                        byte[] decryptedAes = decryptAes(encryptedAes.array(), aesKey, iv, transformation);
                        if (decryptedAes == null) {
                            AppLogger.Default.error(logTag, keyDecryptFailMsg);
                            return null;
                        } else {
                            String ret = new String(decryptedAes, UTF_8);
                            AppLogger.Default.debug(logTag, encryptSuccessPrefix + ret);
                            return ret;
                        }
                    } else {
                        AppLogger.Default.error(logTag, decodeNullMsg);
                        return null;
                    }
                } else {
                    // Input too short to split only logs here and then falls through to the final
                    // null.
                    AppLogger.Default.error(logTag, shortInputMsg);
                }
            } catch (
                    IllegalArgumentException | ArrayStoreException | IndexOutOfBoundsException |
                            NullPointerException ex) {
                AppLogger.Default.errorWithCause(logTag, decodeErrorPrefix + inString, ex);
                ErrorReporter.getInstance().report(ex);
            }
        }
        return null;
    }

    /**
     * Takes Base64 text as bytes; all three inputs must be present or the result is null without
     * logging.
     */
    @Nullable
    static String decryptBytes(
            @Nullable byte[] encrypted, @Nullable String sourceGuid, @Nullable String secondaryGuid) {
        if (encrypted != null && !DigestUtils.isNullOrEmpty(sourceGuid)
                && !DigestUtils.isNullOrEmpty(secondaryGuid)) {
            try {
                byte[] encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT);
                // At least 32 bytes are needed so that, after the 16-byte IV is removed, at least
                // a full 16-byte block of ciphertext remains.
                if (encryptedBytes == null || encryptedBytes.length < (keyLength + blockSize)) {
                    return null;
                }
                // Example: 40 decoded bytes give a 24-byte ciphertext buffer and a 16-byte IV
                // buffer, which deinterleave with fal 16 fills exactly.
                ByteBuffer encryptedAes = ByteBuffer.allocate(encryptedBytes.length - blockSize);
                ByteBuffer iv = ByteBuffer.allocate(blockSize);
                if (!deinterleave(encryptedBytes, blockSize, encryptedAes, iv)
                        || !encryptedAes.hasArray() || !iv.hasArray()) {
                    AppLogger.Default.error(logTag, splitFailMsg.intern());
                    return null;
                }
                // The key here is four CRC32 values over the IV and both GUIDs, not a digest, and
                // the same split-off IV is passed to the cipher.
                byte[] correctKey = buildChecksumHeader(iv.array(), sourceGuid, secondaryGuid);

                // Always secondaryTransform, whatever transformation the data was encrypted with.
                byte[] decryptedBytes = decryptAes(encryptedAes.array(), correctKey, iv.array(), secondaryTransform.intern());
                if (decryptedBytes == null) {
                    AppLogger.Default.error(logTag, decryptNullMsg.intern());
                    return null;
                }

                String ret = new String(decryptedBytes, UTF_8);
                AppLogger.Default.debug(logTag, decryptSuccessPrefix.intern() + ret);
                return ret;
            } catch (IllegalArgumentException | IOException ex) {
                AppLogger.Default.errorWithCause(logTag, decryptErrorTag.intern(), ex);
                ErrorReporter.getInstance().report(ex);
            }
        }
        return null;
    }

    // Decodes the string constants used by this class.
    static void initStrings(boolean flag) {
        // Each value comes from a YBvUkc call with an empty first argument and a number, several
        // of them built by shifting, masking and XORing ConstantValues fields.
        keyAlgorithm = YBvUkc.NXZzvb("", 236);
        secondaryTransform = YBvUkc.uwTqVV("", 796);
        primaryTransform = YBvUkc.xXYjpf("", ConstantValues.transformMask >>> 16 & 0xffff ^ 0x939d);
        decodeErrorPrefix = YBvUkc.TRcVXj("", 94);
        encryptSuccessPrefix = YBvUkc.NXZzvb("", ConstantValues.debugPrefixMask >>> 16 & 0xffff ^ 0x3d76);
        decryptErrorTag = YBvUkc.uwTqVV("", ConstantValues.lengthMask & 0xffff ^ 0xa226);
        encodeNullMsg = YBvUkc.xXYjpf("", ConstantValues.encodeMask & 0xffff ^ 0x3523);
        shortInputMsg = YBvUkc.TRcVXj("", 128);
        keyDecryptFailMsg = YBvUkc.NXZzvb("", ConstantValues.offsetMask & 0xffff ^ 0x7ae5);
        splitFailMsg = YBvUkc.uwTqVV("", 0);
        decodeNullMsg = YBvUkc.xXYjpf("", ConstantValues.lengthMask >>> 16 & 0xffff ^ 0xde78);
        encryptNullMsg = YBvUkc.TRcVXj("", 176);
        hashNullMsg = YBvUkc.NXZzvb("", ConstantValues.hashMask & 0xffff ^ 0x8145);
        nullInputMsg = YBvUkc.uwTqVV("", 47);
        int transformMask = ConstantValues.transformMask;
        encryptErrorTag = YBvUkc.xXYjpf("", transformMask >>> 16 & 0xffff ^ 0x930d);
        decryptSuccessPrefix = YBvUkc.TRcVXj("", ConstantValues.resultMask & 0xffff ^ 0x739e);
        decryptAesErrorTag = YBvUkc.NXZzvb("", 352);
        decryptNullMsg = YBvUkc.uwTqVV("", ConstantValues.prefixMask & 0xffff ^ 0xcbff);
        emptyValue = YBvUkc.xXYjpf("", 0);
    }

    /**
     * The caller's secondaryGuid argument becomes the sourceGuid parameter downstream, and the
     * fresh random UUID fills secondaryGuid.
     */
    @Nullable
    static String encryptWithNewUuid(@Nullable String inString, @Nullable String secondaryGuid) {
        UUID uuid = UUID.randomUUID();
        return encryptWithDefaultCipher(inString, secondaryGuid, uuid.toString());
    }

    @Nullable
    static String encryptWithDefaultCipher(
            @Nullable String inString, @Nullable String sourceGuid, @Nullable String secondaryGuid) {
        // Fixes the transformation to secondaryTransform, the one decryptBytes also uses.
        return encryptWithCipher(inString, sourceGuid, secondaryGuid, secondaryTransform.intern());
    }

    /*
     * Splits interleaved input so that pub receives fal bytes and bufa the rest. Bytes alternate
     * between bufa and pub while both still take input; the remaining bytes go to pub if the
     * input is shorter than 2 * fal, else to bufa.
     */
    static boolean
    deinterleave(@Nonnull byte[] intob, int fal, @Nonnull ByteBuffer bufa, @Nonnull ByteBuffer pub) {
        // Rejects arrays shorter than fal, because pub must receive fal bytes.
        if ((intob == null)) {
            return false;
        }

        if (intob.length < fal) {
            return false;
        }

        try {

            // Example with fal 16: 20 input bytes give maxi (20 - 16) * 2 = 8, so 4 bytes each go
            // to bufa and pub, then the remaining 12 go to pub for 16 in total; 40 bytes give maxi
            // 32, 16 each, and the last 8 go to bufa.
            boolean bufaIsShorter = (intob.length < fal * 2);

            int maxi;
            if (bufaIsShorter) {
                maxi = (intob.length - fal) * 2;
            } else {
                maxi = fal * 2;
            }

            int i = 0;
            for (; i < maxi; i = i + 2) {
                bufa.put(intob[i]);
                pub.put(intob[i + 1]);
            }

            for (; i < intob.length; i++) {
                if (bufaIsShorter) {
                    pub.put(intob[i]);
                } else {
                    bufa.put(intob[i]);
                }
            }
            // Only reached when nothing overflowed; callers must size both buffers for the split
            // and read them through array().
            return true;
        } catch (BufferOverflowException | ReadOnlyBufferException e) {
            AppLogger.logFailure(logTag, emptyValue.intern(), e.toString());
            ErrorReporter.getInstance().report(e);
        }

        return false;
    }

    /**
     * Unlike encryptWithNewUuid, keeps the caller's sourceGuid in place and lets the caller pick
     * the transformation, which encryptAes still gates.
     */
    @Nullable
    static String
    encryptWithRandomUuid(@Nullable String inString, @Nullable String sourceGuid, @Nullable String transformation) {
        UUID uuid = UUID.randomUUID();
        return encryptWithCipher(inString, sourceGuid, uuid.toString(), transformation);
    }

    @Nullable
    static String
    encryptWithCipher(
            @Nullable String inString,
            @Nullable String sourceGuid,
            @Nullable String secondaryGuid,
            @Nullable String transformation) {
        // An empty plaintext is rejected the same way as a missing GUID, returning null without
        // logging.
        if (DigestUtils.isNullOrEmpty(inString) || DigestUtils.isNullOrEmpty(sourceGuid)
                || DigestUtils.isNullOrEmpty(secondaryGuid)) {
            return null;
        }
        try {
            // The concatenation order matters: secondaryGuid comes first, so swapping the two
            // GUIDs yields a different key and IV.
            byte[] aesEncryptionIvAndKey =
                    DigestUtils.hash((secondaryGuid + sourceGuid).getBytes(UTF_8));

            if (aesEncryptionIvAndKey == null) {
                return null;
            }

            // The secondary GUID's bytes travel inside the output so the decrypting side can split
            // them out and rebuild the same hash input.
            byte[] uuidBytes = secondaryGuid.getBytes(UTF_8);
            byte[] aesKey = Arrays.copyOfRange(aesEncryptionIvAndKey, 0, keyLength);
            byte[] iv = Arrays.copyOfRange(aesEncryptionIvAndKey, keyLength, aesEncryptionIvAndKey.length);
            byte[] encryptedAes = encryptAes(inString.getBytes(UTF_8), aesKey, iv, transformation);

            if (encryptedAes == null) {
                AppLogger.Default.error(logTag, encryptNullMsg.intern());
                return null;
            }

            // Example: a 48-byte ciphertext and a 36-character UUID string alternate for 36 pairs,
            // then the last 12 ciphertext bytes follow, 84 bytes before Base64.
            byte[] base64AesBytes = Base64.encode(interleave(encryptedAes, uuidBytes), Base64.NO_WRAP);

            if (base64AesBytes == null) {
                AppLogger.Default.error(logTag, encodeNullMsg.intern());
                return null;
            }
            return new String(base64AesBytes, UTF_8);
        } catch (
                IllegalArgumentException | BufferOverflowException | ReadOnlyBufferException |
                        NullPointerException | ArrayIndexOutOfBoundsException ex) {
            AppLogger.Default.errorWithCause(logTag, encryptErrorTag.intern(), ex);
            ErrorReporter.getInstance().report(ex);
        }
        return null;
    }

    /**
     * Four 4-byte big-endian ints fill the 16-byte buffer exactly, in the order CRC of
     * iv+secondary, iv+source, secondary+iv, source+iv; a null GUID throws NullPointerException at
     * getBytes, and a null iv makes computeCrc throw IllegalArgumentException.
     */
    static byte[]
    buildChecksumHeader(byte[] iv, String sourceGuid, String secondaryGuid) throws IllegalArgumentException, IOException {
        ByteBuffer correctKey = ByteBuffer.allocate(keyLength);
        correctKey.putInt(computeCrc(iv, secondaryGuid.getBytes(UTF_8)));
        correctKey.putInt(computeCrc(iv, sourceGuid.getBytes(UTF_8)));
        byte[] secondaryGuidBytes = secondaryGuid.getBytes(UTF_8);
        correctKey.putInt(computeCrc(secondaryGuidBytes, iv));
        correctKey.putInt(computeCrc(sourceGuid.getBytes(UTF_8), iv));
        return correctKey.array();
    }

    /**
     * Checksums bytes1 followed by bytes2, so swapping the arguments changes the result; either
     * argument null throws IllegalArgumentException with nullInputMsg.
     */
    static int computeCrc(@Nullable byte[] bytes1, @Nullable byte[] bytes2) throws IllegalArgumentException, IOException {
        if ((bytes1 != null && bytes2 != null)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(bytes1);
            outputStream.write(bytes2);
            CRC32 crc = new CRC32();
            crc.update(outputStream.toByteArray());
            // getValue stays within 32 bits, so the cast keeps every bit and may yield a negative
            // int.
            return (int) crc.getValue();
        } else {
            throw new IllegalArgumentException(nullInputMsg.intern());
        }
    }
}
