package app.advertising;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;

/**
 * The key-store operations of the levels that have KeyGenParameterSpec and KeyInfo.
 */
final class LegacyKeyOps {
    private LegacyKeyOps() {
    }

    private static KeyInfo keyInfo(PrivateKey key, String keyStoreType) throws GeneralSecurityException {
        return KeyFactory.getInstance(key.getAlgorithm(), keyStoreType).getKeySpec(key, KeyInfo.class);
    }

    /** Whether the key store can still describe the key. */
    static boolean isUsableKey(PrivateKey key, String keyStoreType) {
        try {
            return key != null && keyInfo(key, keyStoreType) != null;
        } catch (GeneralSecurityException e) {
            ErrorReporter.getInstance().report(e);
            return false;
        }
    }

    /** Whether the key lives in secure hardware. */
    static boolean isBoundKey(PrivateKey key, String keyStoreType) {
        try {
            return keyInfo(key, keyStoreType).isInsideSecureHardware();
        } catch (GeneralSecurityException e) {
            ErrorReporter.getInstance().report(e);
            return false;
        }
    }

    /** A new signing key pair under the alias. */
    static KeyPair generateKeyPair(String algorithm, String provider, String alias) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, provider);
        generator.initialize(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build());
        return generator.generateKeyPair();
    }
}
