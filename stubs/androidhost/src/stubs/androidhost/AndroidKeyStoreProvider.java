// Stand-in for Android's "AndroidKeyStore" JCA provider, which the Robolectric host lacks: the app's
// AndroidKeystoreSecureValueCipher asks it for a KeyStore and an AES KeyGenerator. Keys live in memory for the
// life of the JVM; the key material itself comes from the JDK's own AES generator. The start and the tests
// install it before App is created.
package stubs.androidhost;

import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in for Android's key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Registers the provider once; later calls do nothing. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private final KeyGenerator jdk;

        public AesGenerator() throws GeneralSecurityException { jdk = KeyGenerator.getInstance("AES", "SunJCE"); }

        @Override protected void engineInit(SecureRandom random) { jdk.init(256, random); }

        /**
         * Only the alias is read from the spec. The key size, purposes, block modes and padding
         * that Android's generator takes from KeyGenParameterSpec are ignored here, and the key is
         * always 256-bit.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            try {   // android.security.keystore.KeyGenParameterSpec lives in the Android class loader
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("not a KeyGenParameterSpec: " + params, e);
            }
            jdk.init(256, random == null ? new SecureRandom() : random);
        }

        @Override protected void engineInit(int keySize, SecureRandom random) { jdk.init(keySize, random); }

        @Override protected SecretKey engineGenerateKey() {
            // This key exposes its raw bytes through getEncoded, whereas a key from Android's key
            // store returns null there.
            SecretKey key = jdk.generateKey();
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(new ArrayList<>(KEYS.keySet())); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Writing the store to a stream does nothing here; Android's key store throws
         * UnsupportedOperationException.
         */
        @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
        @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
    }
}
