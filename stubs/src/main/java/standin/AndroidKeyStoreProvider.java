// Stands for Android's "AndroidKeyStore" JCA provider, which Robolectric has not: the keys are kept in memory for the
// run, for the calls the app makes (the key store, RSA key pairs and AES keys made from a KeyGenParameterSpec); the
// crypto itself is the JDK's. The tests and the start install it (install()).
package standin;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {
  /** Alias to a SecretKey or a KeyPair. */
  private static final Map<String, Object> KEYS = new ConcurrentHashMap<>();

  public AndroidKeyStoreProvider() {
    super("AndroidKeyStore", "1.0", "in-memory stand-in of Android's key store");
    put("KeyStore.AndroidKeyStore", Store.class.getName());
    put("KeyPairGenerator.RSA", RsaPairs.class.getName());
    put("KeyGenerator.AES", AesKeys.class.getName());
  }

  /** Installs this provider, replacing one that an earlier Robolectric sandbox installed. */
  public static synchronized void install() {
    Provider present = Security.getProvider("AndroidKeyStore");
    if (present == null || present.getClass() != AndroidKeyStoreProvider.class) {
      Security.removeProvider("AndroidKeyStore");
      Security.addProvider(new AndroidKeyStoreProvider());
    }
  }

  private static String alias(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
    if (!(params instanceof KeyGenParameterSpec)) {
      throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
    }
    return ((KeyGenParameterSpec) params).getKeystoreAlias();
  }

  private static int size(AlgorithmParameterSpec params, int otherwise) {
    int size = ((KeyGenParameterSpec) params).getKeySize();
    return size > 0 ? size : otherwise;
  }

  /** The certificate of a key pair: only its public key is read. */
  private static final class PublicKeyCertificate extends Certificate {
    private final PublicKey key;

    PublicKeyCertificate(PublicKey key) {
      super("X.509");
      this.key = key;
    }

    @Override public byte[] getEncoded() { return key.getEncoded(); }
    @Override public void verify(PublicKey publicKey) { throw new UnsupportedOperationException(); }
    @Override public void verify(PublicKey publicKey, String provider) { throw new UnsupportedOperationException(); }
    @Override public String toString() { return "certificate of " + key; }
    @Override public PublicKey getPublicKey() { return key; }
  }

  public static final class Store extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) {
      Object entry = KEYS.get(alias);
      return entry instanceof KeyPair ? ((KeyPair) entry).getPrivate() : (Key) entry;
    }

    @Override public Certificate[] engineGetCertificateChain(String alias) {
      Certificate certificate = engineGetCertificate(alias);
      return certificate == null ? null : new Certificate[] {certificate};
    }

    @Override public Certificate engineGetCertificate(String alias) {
      Object entry = KEYS.get(alias);
      return entry instanceof KeyPair ? new PublicKeyCertificate(((KeyPair) entry).getPublic()) : null;
    }

    @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
      Object entry = KEYS.get(alias);
      if (entry instanceof KeyPair) {
        return new KeyStore.PrivateKeyEntry((PrivateKey) engineGetKey(alias, null), engineGetCertificateChain(alias));
      }
      return entry == null ? null : new KeyStore.SecretKeyEntry((SecretKey) entry);
    }

    @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      KEYS.put(alias, key instanceof PrivateKey ? new KeyPair(chain[0].getPublicKey(), (PrivateKey) key) : key);
    }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public int engineSize() { return KEYS.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    @Override public void engineStore(OutputStream stream, char[] password) {}
    @Override public void engineLoad(InputStream stream, char[] password) {}
  }

  public static final class RsaPairs extends KeyPairGeneratorSpi {
    private String alias;
    private int size = 2048;

    @Override public void initialize(int keysize, SecureRandom random) { size = keysize; }

    @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {
      alias = alias(params);
      size = size(params, 2048);
    }

    @Override public KeyPair generateKeyPair() {
      try {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(size);
        KeyPair pair = generator.generateKeyPair();
        KEYS.put(alias, pair);
        return pair;
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public static final class AesKeys extends KeyGeneratorSpi {
    private String alias;
    private int size = 256;

    @Override protected void engineInit(SecureRandom random) {}
    @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

    @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {
      alias = alias(params);
      size = size(params, 256);
    }

    @Override protected SecretKey engineGenerateKey() {
      try {
        KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
        generator.init(size);
        SecretKey key = generator.generateKey();
        KEYS.put(alias, key);
        return key;
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
