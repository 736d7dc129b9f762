/*
 * Wraps the Android Keystore, implementing SessionStore with one RSA pair under a fixed alias and
 * AES-GCM keys under caller-chosen aliases. The RSA pair from createRsaKey backs signing,
 * private-key decryption and the unwrapping in parseCrypto, so those calls throw
 * IllegalArgumentException until it exists. AES keys from generateAesKey serve encryptWithAlias
 * and decryptWithAlias, which share one layout: a 12-byte IV, then the cipher text, then a 16-byte
 * tag. Most public methods are @Synchronized on the instance that owns the shared keyStore.
 * Encryption and decryption calls go through runWithRetry, which repeats a failed operation once.
 */
package app.device

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.security.auth.x500.X500Principal

class KeyStoreManager : SessionStore {
    /**
     * An Android Keystore instance must be loaded, here with a null parameter, before it can be
     * queried, and this one instance serves every method.
     */
    internal val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        .apply { load(null) }

    /**
     * Supplies the IVs for encryptWithAlias and is shared across calls.
     */
    internal val secureRandom = SecureRandom()

    /**
     * The purposes, paddings and digests set here bound what the key may do later: OAEP covers
     * parseCrypto and decryptWithPrivateKey, SHA-1 covers the OAEP digest in parseCrypto, and PSS
     * with SHA-256 covers signData.
     */
    @Synchronized
    override fun createRsaKey() {
        val parameterSpec = KeyGenParameterSpec.Builder(
            RSA_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or
                    KeyProperties.PURPOSE_SIGN,
        )
            .setKeySize(2048)
            .setEncryptionPaddings(
                KeyProperties.ENCRYPTION_PADDING_RSA_OAEP,
            )
            .setSignaturePaddings(
                KeyProperties.SIGNATURE_PADDING_RSA_PKCS1,
                KeyProperties.SIGNATURE_PADDING_RSA_PSS,
            )
            .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256)
            .setRandomizedEncryptionRequired(false)
            .build()

        val keyPairGenerator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA,
            ANDROID_KEY_STORE,
        )
        keyPairGenerator.initialize(parameterSpec)
        // Generation stores the pair in the keystore under RSA_KEY_ALIAS, so the returned pair is
        // not kept.
        keyPairGenerator.generateKeyPair()

        // Fails if the generated pair cannot be read back.
        getRsaKeyPair()
    }

    // Expects the IV in front of the cipher text.
    @Synchronized
    override fun decryptWithAlias(keyAlias: String, data: ByteArray): ByteArray =
        runWithRetry {
            // getKey returns null for a missing alias, so the cast throws, and after one retry the
            // exception reaches the caller.
            val secretKey = keyStore.getKey(keyAlias, null) as SecretKey
            Cipher.getInstance(AES_GCM_TRANSFORMATION).run {
                // The IV is read from data[0..11], and doFinal checks the trailing 16-byte tag,
                // throwing AEADBadTagException on a mismatch.
                init(
                    Cipher.DECRYPT_MODE,
                    secretKey,
                    GCMParameterSpec(GCM_TAG_LENGTH, data, 0, GCM_IV_LENGTH),
                )
                // For a 128-byte input this decrypts bytes 12..127, giving 128 - 12 - 16 = 100
                // bytes of plain text.
                doFinal(data, GCM_IV_LENGTH, data.size - GCM_IV_LENGTH)
            }
        }

    /**
     * Uses PSS with a SHA-256 digest, MGF1 with SHA-256, a 32-byte salt equal to the digest
     * length, and trailer field 1, the same parameters verifyPssSignature checks.
     */
    @Synchronized
    override fun signData(data: ByteArray): ByteArray {
        val signature = Signature.getInstance(PSS_SIGNATURE_ALGORITHM).apply {
            setParameter(
                PSSParameterSpec(
                    SHA_256_DIGEST,
                    MGF1_ALGORITHM,
                    MGF1ParameterSpec.SHA256,
                    32,
                    1,
                ),
            )

            // Throws IllegalArgumentException if createRsaKey has not run.
            initSign(getRsaPrivateKey())
            update(data)
        }
        // The signature is 256 bytes long, the modulus size of the 2048-bit key.
        return signature.sign()
    }

    /**
     * publicKeyBytes must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic throws
     * InvalidKeySpecException; a signature that simply does not match returns false.
     */
    @Synchronized
    override fun verifyPssSignature(
        publicKeyBytes: ByteArray,
        data: ByteArray,
        signatureBytes: ByteArray,
    ): Boolean {
        val keyFactory = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_RSA)
        val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(publicKeyBytes))

        val signature = Signature.getInstance(PSS_SIGNATURE_ALGORITHM).apply {
            setParameter(
                PSSParameterSpec(
                    SHA_256_DIGEST,
                    MGF1_ALGORITHM,
                    MGF1ParameterSpec.SHA256,
                    32,
                    1,
                ),
            )

            initVerify(publicKey)
            update(data)
        }

        return signature.verify(signatureBytes)
    }

    /**
     * Unlike encryptWithAlias, this uses the caller's IV and does not prepend it, so the caller
     * must keep it to decrypt; the output is data plus a 16-byte tag.
     */
    @Synchronized
    override fun encryptWithAesKey(
        secretKey: SecretKey,
        iv: ByteArray,
        data: ByteArray,
    ): ByteArray = runWithRetry {
        Cipher.getInstance(AES_GCM_TRANSFORMATION).run {
            init(
                Cipher.ENCRYPT_MODE,
                secretKey,
                GCMParameterSpec(GCM_TAG_LENGTH, iv),
            )
            doFinal(data)
        }
    }

    /**
     * algorithm.transformation must use a padding and digest that createRsaKey authorized, or the
     * keystore rejects the key at init.
     */
    override fun decryptWithPrivateKey(
        data: ByteArray,
        algorithm: CipherParams,
    ): ByteArray = runWithRetry {
        Cipher.getInstance(algorithm.transformation).run {
            init(Cipher.DECRYPT_MODE, getRsaPrivateKey())
            doFinal(data)
        }
    }

    private fun getRsaPrivateKey(): PrivateKey =
        getRsaKeyPair().privateKey

    @Synchronized
    override fun deleteKey(keyAlias: String?) {
        keyStore.deleteEntry(keyAlias)
    }

    /**
     * Checking for the alias first makes the call do nothing when no pair exists.
     */
    override fun deleteRsaKey() {
        if (keyStore.containsAlias(RSA_KEY_ALIAS)) {
            keyStore.deleteEntry(RSA_KEY_ALIAS)
        }
    }

    /**
     * Returns null when the alias is absent, but an entry of another kind under that alias throws
     * instead of counting as absent; the public key comes from the certificate the keystore
     * creates with the pair.
     */
    private fun loadRsaKeyPair(): RsaKeyPair? =
        keyStore.getEntry(RSA_KEY_ALIAS, null)?.let { entry ->
            when (entry) {
                is KeyStore.PrivateKeyEntry -> RsaKeyPair(
                    publicKey = entry.certificate.publicKey,
                    privateKey = entry.privateKey,
                )
                else -> throw IllegalArgumentException("Alias $RSA_KEY_ALIAS represents an unexpected type".toString())
            }
        }

    /**
     * Every private-key path and the publicKey getter go through here, so they all throw before
     * createRsaKey has run.
     */
    private fun getRsaKeyPair(): RsaKeyPair =
        loadRsaKeyPair()
            ?: throw IllegalArgumentException("RSA key not found".toString())

    // The first 256 bytes hold the RSA-wrapped key, the rest is the cipher text.
    @Synchronized
    override fun parseCrypto(data: ByteArray): EncryptedPayload =
        runWithRetry {
            // 256 is the OAEP output size for the 2048-bit key: a 300-byte input yields a 256-byte
            // wrapped key and 44 bytes of cipher text, while input under 256 bytes makes
            // copyOfRange throw.
            val encryptedKeyBytes = data.copyOfRange(0, 256)

            val keyBytes = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding").run {
                init(Cipher.DECRYPT_MODE, getRsaPrivateKey())
                doFinal(encryptedKeyBytes)
            }

            // The recovered key bytes are returned raw, and the cipher text is not decrypted here.
            EncryptedPayload(
                keyBytes = keyBytes,
                cipherTextBytes = data.copyOfRange(256, data.size),
            )
        }

    // Prepends a random IV to the cipher text.
    @Synchronized
    override fun encryptWithAlias(keyAlias: String, data: ByteArray): ByteArray =
        runWithRetry {
            val secretKey = keyStore.getKey(keyAlias, null) as SecretKey
            // Each call draws a fresh random 12-byte IV, so two encryptions under the same key do
            // not share an IV.
            val iv = ByteArray(GCM_IV_LENGTH).also { secureRandom.nextBytes(it) }

            val cipherText = Cipher.getInstance(AES_GCM_TRANSFORMATION).run {
                init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(GCM_TAG_LENGTH, iv))
                doFinal(data)
            }
            // For 100 bytes of data the result is 12 + 100 + 16 = 128 bytes, the layout
            // decryptWithAlias reads.
            iv + cipherText
        }

    /**
     * Encrypts for an external RSA key without touching the keystore; RSA encrypts a single block,
     * so data must fit within the padding's limit for that key size.
     */
    @Synchronized
    override fun encryptWithPublicKey(
        publicKeyBytes: ByteArray,
        data: ByteArray,
        algorithm: CipherParams,
    ): ByteArray = runWithRetry {
        val publicKey = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_RSA)
            .generatePublic(X509EncodedKeySpec(publicKeyBytes))

        Cipher.getInstance(algorithm.transformation).run {
            init(Cipher.ENCRYPT_MODE, publicKey)
            doFinal(data)
        }
    }

    @Synchronized
    override fun generateAesKey(keyAlias: String) {
        // When the alias already exists nothing is generated, so repeated calls keep the first key
        // and earlier cipher text stays decryptable.
        if (!keyStore.containsAlias(keyAlias)) {
            val keyGen = KeyGenerator.getInstance(AES_ALGORITHM, "AndroidKeyStore")
            keyGen.init(
                KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .apply {
                        setCertificateSubject(X500Principal("CN = Secured Preference Store, O = Example Org"))
                        setCertificateSerialNumber(BigInteger.ONE)
                        setKeySize(AES_KEY_SIZE)
                        setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        // Without this, the Android Keystore rejects a caller-supplied IV on
                        // encryption, and both encryptWithAlias and encryptWithAesKey pass their
                        // own.
                        setRandomizedEncryptionRequired(false)
                    }
                    .build(),
            )
            keyGen.generateKey()
        }
    }

    override val publicKey: PublicKey
        get() = getRsaKeyPair().publicKey

    /**
     * Checks a PKCS#1 v1.5 signature over SHA-256, so a PSS signature from signData does not
     * verify here; use verifyPssSignature for those.
     */
    @Synchronized
    override fun verifySignature(
        publicKeyBytes: ByteArray,
        data: ByteArray,
        signatureBytes: ByteArray
    ): Boolean {
        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)

        return Signature.getInstance(RSA_SIGNATURE_ALGORITHM).run {
            initVerify(publicKey)
            update(data)
            this.verify(signatureBytes)
        }
    }

    // Runs the operation and retries it once after a failure.
    private fun <T> runWithRetry(function: () -> T): T =
        try {
            function()
        } catch (throwable: Throwable) {
            // Catches any Throwable, errors included; only the first failure is logged, and a
            // second failure propagates to the caller.
            RegistryHolder2.warn("Crypto operation failed, will retry once", throwable)
            // Each lambda calls Cipher.getInstance again, so the retry starts from a new cipher
            // rather than the failed one.
            function()
        }

    companion object {
        private const val RSA_KEY_ALIAS = "SDK_RSA_KEYS"
        /**
         * Given in bits, so every GCM cipher text ends with a 16-byte tag.
         */
        private const val GCM_TAG_LENGTH = 128
        /**
         * In bytes; 12 is the standard GCM nonce length.
         */
        private const val GCM_IV_LENGTH = 12
        private const val AES_ALGORITHM = "AES"
        private const val NO_PADDING_MODE = "NONE"
        private const val RSA_SIGNATURE_ALGORITHM = "SHA256WithRSAEncryption"
        private const val AES_GCM_TRANSFORMATION = "AES/GCM/NoPadding"

        private const val SHA_256_DIGEST = "SHA-256"
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"

        private const val PSS_SIGNATURE_ALGORITHM = "SHA256WithRSA/PSS"
        private const val MGF1_ALGORITHM = "MGF1"
        private const val AES_KEY_SIZE=256
    }
}
