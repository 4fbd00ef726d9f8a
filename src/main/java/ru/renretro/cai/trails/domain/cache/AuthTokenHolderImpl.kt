/*
 * Keeps an access token, an optional refresh token and an absolute expiry in SharedPreferences,
 * with both token strings encrypted through SecureValueCipher, and serves reads from a volatile
 * in-memory copy. On the first read, encrypted entries win; otherwise plain-text entries under
 * current or older keys are migrated by saving them again encrypted. Writes and clears run under
 * one lock and commit synchronously. The cache is updated only after the commit succeeds, so a
 * failed write throws and leaves the previous values visible. A security exception during
 * encryption resets the Keystore key once and retries both tokens together.
 */
package ru.renretro.cai.trails.domain.cache

import android.content.SharedPreferences
import android.util.Log
import java.security.GeneralSecurityException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthTokenHolderImpl @Inject constructor(
    private val prefs: SharedPreferences,
    private val secureValueCipher: SecureValueCipher,
) : AuthTokenHolder {

    /**
     * The all-default instance (no tokens, expiry 0) represents "no session" and is what gets
     * cached after a clear, a failed decrypt or an empty store.
     */
    private data class StoredTokens(
        val accessToken: String? = null,
        val refreshToken: String? = null,
        val expiresAtEpochMs: Long = 0L,
    )

    private val lock = Any()

    /**
     * Volatile lets getTokens read without the lock; null means nothing has been loaded yet.
     */
    @Volatile
    private var cachedTokens: StoredTokens? = null

    override fun saveTokens(
        accessToken: String,
        refreshToken: String?,
        expiresInSeconds: Long?,
    ) {
        val normalizedAccess = accessToken.trim()
        require(normalizedAccess.isNotEmpty()) { "Access token must not be blank" }

        val now = System.currentTimeMillis()
        // A null or non-positive lifetime means unknown expiry, stored as 0. The cap keeps now +
        // seconds * 1000 from overflowing Long. Example: with now = 1_000 and 3600 seconds,
        // expiresAt = 3_601_000; with 0 or -5, expiresAt = 0.
        val durationSeconds = expiresInSeconds
            ?.takeIf { it > 0L }
            ?.coerceAtMost((Long.MAX_VALUE - now) / 1000L)
        val expiresAt = durationSeconds
            ?.let { now + it * 1000L }
            ?: 0L

        val tokens = StoredTokens(
            accessToken = normalizedAccess,
            refreshToken = refreshToken?.trim()?.takeIf { it.isNotEmpty() },
            expiresAtEpochMs = expiresAt,
        )
        // Persisting comes first: if the commit fails, check throws before the cache changes.
        synchronized(lock) {
            persistLocked(tokens)
            cachedTokens = tokens
        }
    }

    override fun getToken(): String? = getTokens().accessToken

    override fun getRefreshToken(): String? = getTokens().refreshToken

    override val accessExpiresAtEpochMs: Long
        get() = getTokens().expiresAtEpochMs

    override fun clearToken() {
        synchronized(lock) {
            clearPreferencesLocked()
            // An empty instance rather than null lets reads report no session without going back
            // to preferences.
            cachedTokens = StoredTokens()
        }
    }

    override fun hasValidAccessToken(leewayMs: Long): Boolean {
        val access = getToken()
        if (access.isNullOrBlank()) return false
        val expiresAt = accessExpiresAtEpochMs
        // Unknown expiry counts as valid. Example: with leeway 60_000, an expiry 100_000 ms away
        // passes, while one 30_000 ms away fails.
        if (expiresAt <= 0L) return true
        return System.currentTimeMillis() + leewayMs < expiresAt
    }

    /**
     * Double-checked loading: a fast path runs without the lock, and the re-check inside the lock
     * ensures only one thread loads.
     */
    private fun getTokens(): StoredTokens =
        cachedTokens ?: synchronized(lock) {
            cachedTokens ?: loadTokensLocked().also { cachedTokens = it }
        }

    private fun loadTokensLocked(): StoredTokens {
        val encryptedAccess = prefs.getString(KEY_ACCESS_ENCRYPTED, null)
        // When an encrypted access token exists, the plain keys are ignored. Any decrypt failure,
        // such as a reset key or a bad format, is logged and yields an empty session. That empty
        // session is then cached, while the unreadable entries stay in preferences.
        if (encryptedAccess != null) {
            return runCatching {
                val access = secureValueCipher.decrypt(encryptedAccess).trim().takeIf(String::isNotEmpty)
                val refresh = prefs.getString(KEY_REFRESH_ENCRYPTED, null)
                    ?.let { secureValueCipher.decrypt(it).trim() }
                    ?.takeIf(String::isNotEmpty)
                StoredTokens(
                    accessToken = access,
                    refreshToken = refresh,
                    expiresAtEpochMs = prefs.getLong(KEY_EXPIRES_AT, 0L),
                )
            }.getOrElse { error ->
                Log.e(TAG, "Failed to decrypt stored auth tokens", error)
                StoredTokens()
            }
        }

        // The current plain key is checked first, then the older LEGACY_TOKEN key.
        val legacyAccess = prefs.getString(KEY_ACCESS, null)
            ?: prefs.getString(LEGACY_TOKEN, null)
        val normalizedLegacy = legacyAccess?.trim()?.takeIf(String::isNotEmpty)
            ?: return StoredTokens()

        val legacyRefresh = prefs.getString(KEY_REFRESH, null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() && it != normalizedLegacy }

        val stored = StoredTokens(
            accessToken = normalizedLegacy,
            refreshToken = legacyRefresh,
            expiresAtEpochMs = prefs.getLong(KEY_EXPIRES_AT, 0L),
        )
        // This rewrites the tokens encrypted and removes the plain keys. A failure is swallowed,
        // so the plain values are still returned, and the migration is tried again the next time
        // preferences are loaded.
        runCatching { persistLocked(stored) }
        return stored
    }

    private fun persistLocked(tokens: StoredTokens) {
        // Encryption runs before the editor is opened, so an encryption failure leaves preferences
        // untouched.
        val (encryptedAccess, encryptedRefresh) = encryptPair(tokens)
        // Plain keys are removed on every write, so any save also completes a migration.
        val editor = prefs.edit()
            .remove(KEY_ACCESS)
            .remove(KEY_REFRESH)
            .remove(LEGACY_TOKEN)
            .putLong(KEY_EXPIRES_AT, tokens.expiresAtEpochMs)

        if (encryptedAccess == null) {
            editor.remove(KEY_ACCESS_ENCRYPTED)
        } else {
            editor.putString(KEY_ACCESS_ENCRYPTED, encryptedAccess)
        }

        if (encryptedRefresh == null) {
            editor.remove(KEY_REFRESH_ENCRYPTED)
        } else {
            editor.putString(KEY_REFRESH_ENCRYPTED, encryptedRefresh)
        }

        // commit writes synchronously and reports success, which check turns into
        // IllegalStateException.
        val persisted = editor.commit()
        check(persisted) { "Failed to persist auth session" }
    }

    /**
     * Both tokens are re-encrypted after a reset so that both end up under the same new key; a
     * token sealed with the old key would no longer decrypt. Errors that are not
     * GeneralSecurityException are rethrown, and a second failure propagates from getOrThrow.
     */
    private fun encryptPair(tokens: StoredTokens): Pair<String?, String?> = runCatching {
        val access = tokens.accessToken?.let(secureValueCipher::encrypt)
        val refresh = tokens.refreshToken?.let(secureValueCipher::encrypt)
        access to refresh
    }.recoverCatching { error ->
        if (error !is GeneralSecurityException) throw error
        Log.w(TAG, "Auth encrypt failed; rotating Keystore key and retrying batch", error)
        secureValueCipher.resetKey()
        val access = tokens.accessToken?.let(secureValueCipher::encrypt)
        val refresh = tokens.refreshToken?.let(secureValueCipher::encrypt)
        access to refresh
    }.getOrThrow()

    /**
     * Removes every key this class reads, whether plain, encrypted or legacy, plus the expiry.
     */
    private fun clearPreferencesLocked() {
        val cleared = prefs.edit()
            .remove(KEY_ACCESS)
            .remove(KEY_REFRESH)
            .remove(KEY_ACCESS_ENCRYPTED)
            .remove(KEY_REFRESH_ENCRYPTED)
            .remove(KEY_EXPIRES_AT)
            .remove(LEGACY_TOKEN)
            .commit()
        check(cleared) { "Failed to clear auth session" }
    }

    companion object {
        private const val LEGACY_TOKEN = "TOKEN_NAME"
        private const val KEY_ACCESS = "auth_access_token"
        private const val KEY_REFRESH = "auth_refresh_token"
        private const val KEY_EXPIRES_AT = "auth_expires_at_ms"
        private const val KEY_ACCESS_ENCRYPTED = "auth_access_token_encrypted_v1"
        private const val KEY_REFRESH_ENCRYPTED = "auth_refresh_token_encrypted_v1"
        private const val TAG = "AuthTokenHolder"
    }
}
