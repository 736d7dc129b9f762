/*
 * Manages one keystore key pair under a single alias and uses it to sign a device payload.
 * loadOrCreateKey finds the stored entry, drops it when isUsableKey rejects it and checks it with
 * isBoundKey, or else creates a pair with generateKeyPair, trying the primary algorithm and then
 * the fallback one. The results go into static fields that the other methods share.
 * createSignedPayload runs that load, builds the string to sign, calls signData and fills a
 * SignedPayload with either the encoded signature fields or a status message. initStrings must run
 * before anything else, and the static initializer makes sure it does, because the keystore type,
 * alias, algorithms and messages all come from the fields it sets.
 */
package app.advertising;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;

import com.tortazo.threatmetrix.YBvUkc;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.security.auth.x500.X500Principal;

/**
 * Has only static state and methods, so the loaded key, its identifier and the failure flags are
 * shared by every caller in the process.
 */
class KeyStoreSigner {

   public static int flowStateA = 1885;

   public static int flowStateB = 5388;
   private static String cachedLabel;
   private static String cachedKeyAlias;
   private static String cachedKeyStoreType;

   /**
    * Used both as the KeyStore type and as the provider name passed to
    * KeyPairGenerator.getInstance, so the two must name the same keystore.
    */
   static String keyStoreType;
   /**
    * Compared case-insensitively with the private key's algorithm in three places: the generation
    * order, the choice of signature algorithm and the label in keyIdentifier.
    */
   static String primaryKeyAlgorithm;

   private static String logTag;

   static String certificateSubject;

   static String fallbackKeyAlgorithm;

   static String primarySignatureAlgorithm;

   static String fallbackSignatureAlgorithm;

   /**
    * The one entry alias used to read, delete, generate and date the key, and to fetch its
    * certificate.
    */
   static String keyAlias;

   static String primaryKeyLabel;

   static String label;

   static String disabledMessage;

   static String keysMissingMessage;

   static String keysMissingStatus;

   static String keyIdentifierPrefix;

   static String recreatedKeyNote;

   static String keysLoadedMessage;

   static String generatingKeyMessage;

   static String foundKeyMessage;

   static String notSupportedMessage;

   static String keyGenFailedMessage;

   static String secondaryKeyGenError;

   static String noKeyMessage;

   static String missingRequestMessage;

   static String defaultErrorMessage;

   /**
    * Upper bound for keyCreationTime: an entry dated later than this reports the cutoff, and an
    * earlier date passes through unchanged.
    */
   private static final long creationCutoffMillis = 1656633600000L;
   static String unavailableMessage;

   static String keyStoreErrorMessage;

   /**
    * Epoch milliseconds, set only after a successful load; it stays 0 until then.
    */
   static long keyCreationTime;
   /**
    * Built from keyIdentifierPrefix plus either primaryKeyLabel or the key's algorithm name, in
    * lower case; null until a load succeeds.
    */
   @Nullable
   private static String keyIdentifier;
   /**
    * Read from the stored certificate or from a newly generated pair; createSignedPayload sends
    * its encoded form.
    */
   @Nullable
   private static PublicKey publicKey;
   /**
    * Also filled lazily by signData from the keystore entry when a load has not set it.
    */
   @Nullable
   static PrivateKey privateKey;

   /**
    * Sticky failure flag: once a stored key fails the bound check, or both algorithms fail to give
    * a bound key, every later call to isAvailable, loadOrCreateKey and createSignedPayload gives
    * up at once for the life of the process.
    */
   private static boolean keyUnavailable;

   /**
    * Set when a stored key was rejected as unusable and deleted; it makes the payload carry
    * recreatedKeyNote.
    */
   private static boolean keyRecreated;

   static String keyStoreIoErrorMessage;

   static String unrecoverableEntryMessage;
   static String unexpectedErrorMessage;

   static String keyPairErrorMessage;
   static String keyGenErrorMessage;
   static String deleteEntryErrorMessage;
   static String invalidKeyLogMessage;
   static String keyInvalidMessage;
   static String noKeyLogMessage;
   static String signedLogPrefix;

   static String signatureLogSeparator;
   static String signErrorLogMessage;
   static String boundKeyErrorMessage;

   static String signErrorMessage;

   static {
      // Strings must be decoded before the cached copies and logTag are taken, otherwise those
      // would read null.
      initStrings(false);
      cachedLabel = label;
      cachedKeyAlias = keyAlias;
      cachedKeyStoreType = keyStoreType;
      logTag = AppLogger.tagFor(KeyStoreSigner.class);
   }

   /**
    * Not instantiable; all access goes through the static methods.
    */
   private KeyStoreSigner() {
   }

   /**
    * Attempts to load a key pair, either from the keystore, or newly created,
    * returns whether or not successful. If so, the key pair data is stored in
    * static variables.
    */

   private static boolean loadOrCreateKey(@Nonnull Context context) {
      // The checks run from cheapest to costliest: platform support, the sticky failure flag, then
      // keys already in memory, so the keystore is opened only when nothing is cached.
      if (!OsInfo.PowerInfo.supportsKeyStore()) {
         AppLogger.Dev.log(logTag, unavailableMessage.intern());
         return false;
      }
      if (keyUnavailable) {
         AppLogger.Dev.log(logTag, noKeyMessage.intern());
         return false;
      }

      // Already loaded; nothing more to do.
      if (privateKey != null && publicKey != null) {
         AppLogger.Dev.log(logTag, keysLoadedMessage.intern());
         return true;
      }

      try {
         KeyStore keyStore = KeyStore.getInstance(keyStoreType.intern());
         // A KeyStore must be loaded before getKey; a null parameter loads the existing store
         // instead of creating a file.
         keyStore.load(null); // (No arguments) Load the existing keystore

         // Validate that the stored key is usable.
         @Nullable Key key = keyStore.getKey(keyAlias.intern(), null);
         // Only a stored PrivateKey that isUsableKey rejects is dropped; when prefersKeyOps is
         // false, isUsableKey always returns true, so no key is dropped here.
         if (key instanceof PrivateKey && !isUsableKey((PrivateKey) key, keyStoreType.intern())) {
            // Log the invalid key detection.
            AppLogger.Dev.warn(logTag, invalidKeyLogMessage.intern());

            // Clearing the reference sends control to the generation branch below; a failed delete
            // is only logged, so generation then reuses the same alias.
            key = null;

            // Try to remove the invalid key from the key store.
            keyRecreated = true;
            deleteKeyEntry(keyStore);
         }

         if (key instanceof PrivateKey) {
            AppLogger.Dev.log(logTag, foundKeyMessage.intern());
            final PrivateKey foundPrivateKey = (PrivateKey) key;

            // Verify that it is a bound key.
            if (!isBoundKey(foundPrivateKey, keyStoreType.intern())) {
               AppLogger.Dev.log(logTag, keyInvalidMessage.intern());
               keyUnavailable = true;
               return false;
            }

            // Found existing key entry.
            publicKey = keyStore.getCertificate(keyAlias.intern()).getPublicKey();
            privateKey = foundPrivateKey;

         } else {

            AppLogger.Dev.log(logTag, generatingKeyMessage.intern());

            // Try generating a key pair with the primary algorithm
            KeyPair keyPair = generateKeyPair(primaryKeyAlgorithm.intern(), context, keyStoreType.intern(), keyAlias.intern());

            // Falls back when generation returns null (unsupported algorithm, no matching platform
            // path, or a caught exception) or yields a pair whose private key is not bound.
            if (keyPair == null || !isBoundKey(keyPair.getPrivate(), keyStoreType.intern())) {
               AppLogger.Dev.log(logTag, secondaryKeyGenError.intern());

               // Fall back to the secondary algorithm.
               keyPair = generateKeyPair(fallbackKeyAlgorithm.intern(), context, keyStoreType.intern(), keyAlias.intern());
               if (keyPair == null || !isBoundKey(keyPair.getPrivate(), keyStoreType.intern())) {
                  AppLogger.Dev.log(logTag, keyGenFailedMessage.intern());
                  keyUnavailable = true;
                  return false;
               }
            }

            privateKey = keyPair.getPrivate();
            publicKey = keyPair.getPublic();
         }

         // We need a private key...
         if (privateKey == null) return false;

         // Key creation time, capped at a fixed cutoff.
         keyCreationTime = Math.min(keyStore.getCreationDate(keyAlias.intern()).getTime(),
                 creationCutoffMillis);

         // Locale.US keeps lower-casing independent of the device locale; for example, an
         // algorithm name other than the primary one is appended as-is and then lower-cased with
         // the prefix.
         keyIdentifier =
                 (keyIdentifierPrefix.intern() + (primaryKeyAlgorithm.intern().equalsIgnoreCase(privateKey.getAlgorithm())
                         ? primaryKeyLabel.intern()
                         : privateKey.getAlgorithm())).toLowerCase(Locale.US);

         return true;

      } catch (IOException | CertificateException e) {
         // Every catch only logs and reports, then falls through to return false without setting
         // keyUnavailable, so the next call tries again.
         AppLogger.error(
                 logTag,
                 keyStoreIoErrorMessage,
                 e.toString());

         ErrorReporter.getInstance().report(e);
      } catch (NoSuchAlgorithmException | KeyStoreException e) {
         AppLogger.error(
                 logTag,
                 keyStoreErrorMessage,
                 e.toString());

         ErrorReporter.getInstance().report(e);
      } catch (UnrecoverableEntryException e) {
         AppLogger.error(
                 logTag,
                 unrecoverableEntryMessage,
                 e.toString());

         ErrorReporter.getInstance().report(e);
      } catch (Throwable t) {
         AppLogger.warn(logTag, unexpectedErrorMessage, t.toString());
         ErrorReporter.getInstance().report(t);
      }
      return false;
   }

   /**
    * Check that the key in the KeyStore is usable.
    *
    * @return true if it is usable, or false if it cannot be used.
    */
   static boolean isUsableKey(@Nullable PrivateKey privateKey, String keyStoreType) {
      // The decision is left to LegacyKeyOps only when prefersKeyOps is true.
      return OsInfo.PowerInfo.prefersKeyOps()
              ? LegacyKeyOps.isUsableKey(privateKey, keyStoreType)
              : true;
   }

   // Removes the key entry from the key store.
   private static void deleteKeyEntry(KeyStore keyStore) {
      // Failures are logged and reported but never thrown, so loadOrCreateKey carries on to
      // generate a new key either way.
      if (keyStore == null) return;

      try {
         // try to remove the entry
         keyStore.deleteEntry(keyAlias.intern());
      } catch (KeyStoreException e) {
         // Log failure.
         AppLogger.Dev.warn(logTag, deleteEntryErrorMessage, e.toString());

         ErrorReporter.getInstance().report(e);
      }
   }
   /**
    * Null keys and platforms where neither branch applies give false, and any Throwable is caught
    * and also gives false. KeyChain.isBoundKeyAlgorithm judges by algorithm name, not by this
    * particular key.
    */
   static boolean isBoundKey(@Nullable PrivateKey privateKey, String keyStoreType) {
      if (privateKey == null) {
         return false;
      }
      try {
         if (OsInfo.PowerInfo.prefersKeyOps()) {
            return LegacyKeyOps.isBoundKey(privateKey, keyStoreType);
         } else if (OsInfo.OsBuild.Version.sdkInt < OsInfo.OsBuild.ValueCodes.keyPairSpecLimit
                 && OsInfo.PowerInfo.supportsKeyPairSpec()) {
            return KeyChain.isBoundKeyAlgorithm(privateKey.getAlgorithm());
         }
         return false;
      } catch (Throwable t) {
         AppLogger.warn(logTag, boundKeyErrorMessage, t.toString());
         ErrorReporter.getInstance().report(t);
      }
      return false;
   }


   /**
    * Returns null when signing is not allowed, no private key entry exists, or any exception
    * occurs. Once the private key has been read from the keystore it is kept in the static field,
    * so later calls skip the keystore.
    */
   @Nullable
   private static byte[] signData(@Nonnull String data) {
      try {
         if (!OsInfo.PowerInfo.canSign()) {
            AppLogger.Dev.log(logTag, noKeyLogMessage);
            return null;
         }
         if (privateKey == null) {
            KeyStore keyStore = KeyStore.getInstance(keyStoreType.intern());
            keyStore.load(null);
            KeyStore.Entry entry = keyStore.getEntry(keyAlias.intern(), null);
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
               return null;
            }
            privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
         }

         // Determine the signature algorithm to use
         String signatureAlgorithm = primaryKeyAlgorithm.intern().equalsIgnoreCase(privateKey.getAlgorithm())
                 ? primarySignatureAlgorithm
                 : fallbackSignatureAlgorithm;

         Signature signature = Signature.getInstance(signatureAlgorithm);

         signature.initSign(privateKey);
         // String.getBytes uses the platform default charset, which is UTF-8 on Android; a
         // verifier must encode the same way.
         signature.update(data.getBytes());
         return signature.sign();

      } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException
              | CertificateException | KeyStoreException | IOException
              | UnrecoverableEntryException e) {
         AppLogger.error(
                 logTag,
                 signErrorLogMessage,
                 e.toString());

         ErrorReporter.getInstance().report(e);
      } catch (Throwable t) {
         AppLogger.warn(logTag, signErrorMessage, t.toString());
         ErrorReporter.getInstance().report(t);
      }
      return null;
   }

   /**
    * Checks the sticky flag first so that a known failure never reopens the keystore.
    */
   public static boolean isAvailable(@Nonnull Context context) {
      if (keyUnavailable) return false;

      return loadOrCreateKey(context);
   }


   /**
    * Always returns a payload: either status is null and the signature fields are set, or status
    * holds one of four messages and the other fields are left at their defaults.
    */
   static SignedPayload createSignedPayload(@Nonnull String deviceId,
                                            @Nullable ClientContext appContext,
                                            @Nonnull String packageName) {
      SignedPayload dp = new SignedPayload();
      String statusMessage;

      // Checks run in order: a missing context or blank device ID, then load failure, then keys
      // missing after a load, then a signing error.
      if (appContext == null || DigestUtils.isBlank(deviceId)) {
         statusMessage = missingRequestMessage;
      } else if (keyUnavailable || !loadOrCreateKey(appContext.context)) {
         // Signing is not available.
         AppLogger.Dev.log(logTag, notSupportedMessage.intern());
         statusMessage = disabledMessage;
      } else if (privateKey == null || publicKey == null || keyIdentifier == null) {
         AppLogger.Dev.log(logTag, keysMissingMessage.intern());
         statusMessage = keysMissingStatus;
      } else {
         String frameworkVersion =
                 DigestUtils.versionString(ConstantValues.versionSeed >>> 16 & 0xff ^ 0xb2);

         // Joined with no separators; for example version "v", device ID "d", time 1500,
         // identifier "k" and package "p" give "vd1500kp", so a verifier must rebuild the exact
         // order.
         String dataToSign = frameworkVersion
                 .concat(deviceId)
                 .concat(String.valueOf(keyCreationTime))
                 .concat(keyIdentifier)
                 .concat(packageName);


         byte[] sig = signData(dataToSign);
         if (sig == null) {
            statusMessage = defaultErrorMessage;
         } else {

            String signatureBase64 = DigestUtils.encodeBytes(sig);

            AppLogger.Dev.log(
                    logTag,
                    signedLogPrefix.intern() + dataToSign + signatureLogSeparator.intern() + signatureBase64);

            // Set params for signing
            dp.signature = signatureBase64;
            dp.frameworkVersion = DigestUtils.encodeText(frameworkVersion);
            dp.keyCreationTime = DigestUtils.encodeText(String.valueOf(keyCreationTime));
            dp.keyIdentifier = DigestUtils.encodeText(keyIdentifier);
            dp.publicKey = DigestUtils.encodeBytes(publicKey.getEncoded());
            // Empty unless the stored key was rejected and replaced during this process.
            dp.keyNote = keyRecreated ? recreatedKeyNote.intern() : "".intern();
            dp.status = null;
            return dp;
         }
      }
      // Record the failure status.
      dp.status = statusMessage.intern();

      return dp;
   }

   /**
    * Returns null for algorithms KeyChain does not support, when neither platform path applies, or
    * when generation throws.
    */
   static KeyPair generateKeyPair(@Nonnull String algorithm,
                                  @Nonnull Context context,
                                  String provider,
                                  String alias) {
      if (!KeyChain.isKeyAlgorithmSupported(algorithm)) {
         return null;
      }

      try {
         if (OsInfo.PowerInfo.prefersKeyOps()) {
            return LegacyKeyOps.generateKeyPair(algorithm, provider, alias);
         } else if (OsInfo.OsBuild.Version.sdkInt < OsInfo.OsBuild.ValueCodes.keyPairSpecLimit
                 && OsInfo.PowerInfo.supportsKeyPairSpec()) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The certificate is valid from now until now plus a number of years taken from bits
            // 16 to 23 of validitySeed XOR 131.
            end.add(Calendar.YEAR,
                    (ConstantValues.validitySeed >>> 16 & 0xff) ^ 131);

            final X500Principal subject =
                    new X500Principal(certificateSubject);
            // Every certificate created here has serial number 10 and the same subject.
            final BigInteger serialNumber = BigInteger.TEN;

            KeyPairGeneratorSpec.Builder mSpec;

            mSpec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(subject)
                    .setSerialNumber(serialNumber)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .setKeyType(algorithm);

            // The provider is the keystore type, so the generated pair is stored under the alias
            // in that keystore.
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm,
                    provider);
            generator.initialize(mSpec.build());

            return generator.generateKeyPair();
         }
      } catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
         AppLogger.error(logTag, keyPairErrorMessage, e.toString());

         ErrorReporter.getInstance().report(e);
      } catch (NoSuchAlgorithmException e) {
         AppLogger.Dev.error(logTag, keyPairErrorMessage, e.toString());
         ErrorReporter.getInstance().report(e);
      } catch (Throwable t) {
         AppLogger.warn(logTag, keyGenErrorMessage, t.toString());
         ErrorReporter.getInstance().report(t);
      }
      return null;
   }

   // Decodes the string constants used by this class.
   static void initStrings(boolean ignored) {
      // The argument is ignored. Each alias, algorithm, label and message field is set by a call
      // into YBvUkc with an integer, which is either fixed or taken from a ConstantValues field by
      // shifting, masking and XOR.
      signatureLogSeparator = YBvUkc.uwTqVV("", 287);
      keysLoadedMessage = YBvUkc.xXYjpf("", ConstantValues.messageSeed & 0xffff ^ 0x1a04);
      foundKeyMessage = YBvUkc.TRcVXj("", 519);
      noKeyMessage = YBvUkc.NXZzvb("", ConstantValues.validitySeed & 0xffff ^ 0x6b76);
      keyStoreType = YBvUkc.uwTqVV("", ConstantValues.providerSeed >>> 16 & 0xffff ^ 0x573f);
      certificateSubject = YBvUkc.xXYjpf("", 204);
      boundKeyErrorMessage = YBvUkc.TRcVXj("", ConstantValues.boundKeySeed & 0xffff ^ 0x7179);
      notSupportedMessage = YBvUkc.NXZzvb("", 391);
      keyGenErrorMessage = YBvUkc.uwTqVV("", ConstantValues.generatorSeed >>> 16 & 0xffff ^ 0x281b);
      keyGenFailedMessage = YBvUkc.xXYjpf("", ConstantValues.fallbackSeed >>> 16 & 0xffff ^ 0x913d);
      keyPairErrorMessage = YBvUkc.TRcVXj("", ConstantValues.errorSeed & 0xffff ^ 0xb4f0);
      secondaryKeyGenError = YBvUkc.NXZzvb("", 0);
      deleteEntryErrorMessage = YBvUkc.uwTqVV("", ConstantValues.providerSeed & 0xffff ^ 0x97f0);
      unexpectedErrorMessage = YBvUkc.xXYjpf("", 319);
      keyStoreIoErrorMessage = YBvUkc.TRcVXj("", ConstantValues.validitySeed >>> 16 & 0xffff ^ 0x789a);
      keyStoreErrorMessage = YBvUkc.NXZzvb("", 102);
      signErrorMessage = YBvUkc.uwTqVV("", ConstantValues.errorSeed & 0xffff ^ 0xb708);
      signErrorLogMessage = YBvUkc.xXYjpf("", ConstantValues.signSeed & 0xffff ^ 0xa079);
      noKeyLogMessage = YBvUkc.TRcVXj("", ConstantValues.messageSeed >>> 16 & 0xffff ^ 0x6858);
      generatingKeyMessage = YBvUkc.NXZzvb("", 142);
      primaryKeyAlgorithm = YBvUkc.uwTqVV("", 455);
      unavailableMessage = YBvUkc.xXYjpf("", 398);
      invalidKeyLogMessage = YBvUkc.TRcVXj("", 0);
      unrecoverableEntryMessage = YBvUkc.NXZzvb("", ConstantValues.entrySeed >>> 16 & 0xffff ^ 0xc19f);
      keysMissingMessage = YBvUkc.uwTqVV("", ConstantValues.generatorSeed & 0xffff ^ 0x3113);
      fallbackKeyAlgorithm = YBvUkc.xXYjpf("", ConstantValues.algorithmSeed >>> 16 & 0xffff ^ 0xbb4);
      primarySignatureAlgorithm = YBvUkc.TRcVXj("", 60);
      fallbackSignatureAlgorithm = YBvUkc.NXZzvb("", 200);
      signedLogPrefix = YBvUkc.uwTqVV("", 497);
      keyInvalidMessage = YBvUkc.xXYjpf("", 449);
      keyAlias = YBvUkc.TRcVXj("", 78);
      primaryKeyLabel = YBvUkc.NXZzvb("", ConstantValues.messageSeed & 0xffff ^ 0x1a76);
      label = YBvUkc.uwTqVV("", 508);
      disabledMessage = YBvUkc.xXYjpf("", 497);
      keysMissingStatus = YBvUkc.TRcVXj("", 97);
      missingRequestMessage = YBvUkc.NXZzvb("", 223);
      defaultErrorMessage = YBvUkc.uwTqVV("", ConstantValues.statusSeed & 0xffff ^ 0x3c05);
      keyIdentifierPrefix = YBvUkc.xXYjpf("", ConstantValues.prefixSeed & 0xffff ^ 0xc9b1);
      recreatedKeyNote = YBvUkc.TRcVXj("", 126);
   }

}
