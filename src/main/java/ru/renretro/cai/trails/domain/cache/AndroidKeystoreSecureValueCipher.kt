/*
 * Encrypts and decrypts short strings with an AES-GCM key kept in the Android Keystore under a
 * fixed alias, packing each result as a format tag, the Base64 IV and the Base64 ciphertext,
 * joined by colons. Both encrypt and decrypt obtain the key through getOrCreateKey, so whichever
 * runs first creates it. resetKey deletes the alias, so the next call generates a fresh key and
 * values sealed under the old key no longer decrypt. The three public methods are synchronized on
 * the instance, so a reset cannot interleave with an operation in progress.
 */
package ru.renretro.cai.trails.domain.cache

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject
import javax.inject.Singleton
import java.security.KeyStore

/**
 * [FormatVersion v1]: `v1:base64(iv):base64(ciphertext+tag)`
 */
@Singleton
class AndroidKeystoreSecureValueCipher @Inject constructor() : SecureValueCipher {

    @Synchronized
    override fun encrypt(value: String): String = encryptWithCurrentKey(value)

    private fun encryptWithCurrentKey(value: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        // No IV is passed in; with randomized encryption required the cipher generates a fresh one
        // at init, so it must be read back and stored with the ciphertext.
        val iv = cipher.iv
        val ciphertext = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        return listOf(
            FORMAT_VERSION,
            Base64.encodeToString(iv, Base64.NO_WRAP),
            Base64.encodeToString(ciphertext, Base64.NO_WRAP),
        ).joinToString(separator = ":")
    }

    @Synchronized
    override fun decrypt(value: String): String {
        // The Base64 alphabet contains no colon, so well-formed input splits into exactly three
        // parts; anything else fails require with IllegalArgumentException.
        val parts = value.split(':')
        require(parts.size == 3 && parts[0] == FORMAT_VERSION) { "Unsupported secure value format" }
        val iv = Base64.decode(parts[1], Base64.NO_WRAP)
        val ciphertext = Base64.decode(parts[2], Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // If the key differs from the one used for encryption or the data was altered, doFinal
        // throws instead of returning text.
        cipher.init(
            Cipher.DECRYPT_MODE,
            getOrCreateKey(),
            GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv),
        )
        return String(cipher.doFinal(ciphertext), Charsets.UTF_8)
    }

    @Synchronized
    override fun resetKey() {
        Log.w(TAG, "Resetting Keystore alias $KEY_ALIAS")
        deleteKey()
    }

    /**
     * The Keystore is reloaded on each call instead of caching the key, so a deletion by resetKey
     * takes effect on the next operation.
     */
    private fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        val existingKey = keyStore.getKey(KEY_ALIAS, null) as? SecretKey
        if (existingKey != null) return existingKey

        // Reached only when the alias is absent; generateKey also stores the new key in the
        // Keystore under KEY_ALIAS.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(true)
                .build(),
        )
        return keyGenerator.generateKey()
    }

    private fun deleteKey() {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        // The guard makes a reset a no-op when no key exists yet.
        if (keyStore.containsAlias(KEY_ALIAS)) {
            keyStore.deleteEntry(KEY_ALIAS)
        }
    }

    companion object {
        private const val TAG = "SecureValueCipher"
        private const val KEYSTORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "crimea_trails_session_v1"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val FORMAT_VERSION = "v1"
        private const val GCM_TAG_LENGTH_BITS = 128
    }
}
