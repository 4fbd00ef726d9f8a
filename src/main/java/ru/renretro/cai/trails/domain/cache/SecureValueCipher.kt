package ru.renretro.cai.trails.domain.cache

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Cipher for encrypting and decrypting values on device local storage
 */
interface SecureValueCipher {
    /**
     * Encrypt `value`
     *
     * @param value text to encrypt
     */
    fun encrypt(value: String): String

    /**
     * Decrypt `value` that was encrypted
     *
     * @param value encrypted value
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Decryption can fail with any of the exceptions listed above, for example a padding or
     * block-size error on malformed input, or a key-store error. Callers must handle these rather
     * than assume every stored value decrypts.
     */
    fun decrypt(value: String): String

    /**
     * Delete stored key and generate a new one.
     */
    fun resetKey()
}
