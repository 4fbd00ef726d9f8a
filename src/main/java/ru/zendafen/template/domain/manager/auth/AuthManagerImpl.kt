/*
 * Keeps the signed-in user's state as one StateFlow of UserState, fed by startup, login,
 * registration, logout, profile refresh and token invalidation events. Each session-changing
 * action bumps a shared generation counter. Every async step checks that counter, and often that
 * the stored access token is unchanged, before it persists or emits, so results from an older
 * session are dropped. The user profile is cached as encrypted JSON in SharedPreferences and
 * emitted first at startup, then replaced by a fresh server fetch.
 */
package ru.zendafen.template.domain.manager.auth

import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.renretro.cai.trails.data.api.v2.dto.AuthResponse
import ru.renretro.cai.trails.data.api.v2.dto.LoginRequest
import ru.renretro.cai.trails.data.api.v2.dto.RegisterRequest
import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.mappers.toUserResponse
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.domain.auth.AuthSessionEvents
import ru.renretro.cai.trails.domain.auth.TokenRefreshManager
import ru.renretro.cai.trails.domain.auth.TokenRefreshResult
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder
import ru.renretro.cai.trails.domain.cache.SecureValueCipher
import ru.renretro.cai.trails.domain.models.UserState

@Singleton
class AuthManagerImpl @Inject constructor(
    private val authServiceV2: AuthServiceV2,
    @Named("V2_PUBLIC_AUTH_SERVICE")
    private val publicAuthServiceV2: AuthServiceV2,
    private val prefs: SharedPreferences,
    private val authTokenHolder: AuthTokenHolder,
    private val tokenRefreshManager: TokenRefreshManager,
    private val authSessionEvents: AuthSessionEvents,
    private val secureValueCipher: SecureValueCipher,
    private val gson: Gson
) : AuthManager {

    /**
     * With SupervisorJob a failed child, such as one hit by a check() in cacheUser, does not
     * cancel the long-running invalidation collector.
     */
    private val coroutineScope = CoroutineScope(context = Dispatchers.IO + SupervisorJob())
    /**
     * Holds NotInit until the startup coroutine emits. As a StateFlow, new collectors get the
     * latest value and equal consecutive states are conflated.
     */
    private val companyFlow = MutableStateFlow<UserState>(UserState.NotInit)

    // Incremented on every session change so stale async results can be discarded
    private val sessionGeneration = AtomicLong(0)

    companion object {
        // The plaintext key is only read for migration, and every write or clear removes it.
        private const val CACHED_USER_JSON = "cached_user_json_v2"
        private const val CACHED_USER_JSON_ENCRYPTED = "cached_user_json_v2_encrypted_v1"
    }

    init {
        // Runs for the scope's lifetime. invalidateSession ignores an event whose token no longer
        // matches the stored one.
        coroutineScope.launch {
            authSessionEvents.invalidations.collect { invalidation ->
                invalidateSession(invalidation.accessToken)
            }
        }
        initializeAuthState()
    }

    override val currentUserFlow: Flow<UserState>
        get() = companyFlow

    private fun initializeAuthState() {
        // Captured before launching, so a login or logout that runs first makes this startup
        // result stale and it emits nothing.
        val generation = sessionGeneration.get()
        coroutineScope.launch {
            val token = authTokenHolder.getToken()
            if (token == null) {
                if (isCurrent(generation)) {
                    clearCachedUser()
                    companyFlow.emit(UserState.Logout)
                }
                return@launch
            }
            loadCachedUserOrFetch(generation = generation, accessToken = token)
        }
    }

    private suspend fun loadCachedUserOrFetch(generation: Long, accessToken: String) {
        // The cache is shown immediately but the profile is still refetched. A failed fetch falls
        // back to this same cache through emitCachedUserOrError.
        loadCachedUser()?.let { cachedUser ->
            emitIfCurrent(generation, accessToken, UserState.Authorized(cachedUser))
        }
        loadUserData(generation = generation, accessToken = accessToken)
    }

    private fun loadCachedUser(): UserResponse? {
        // A corrupt or undecryptable entry is deleted together with any plaintext copy. The
        // `return` exits loadCachedUser with null rather than falling through to the legacy key.
        prefs.getString(CACHED_USER_JSON_ENCRYPTED, null)?.let { encrypted ->
            return runCatching {
                gson.fromJson(secureValueCipher.decrypt(encrypted), UserResponse::class.java)
            }.onFailure { error ->
                Log.w("AuthManager", "Failed to decrypt cached user profile", error)
                prefs.edit()
                    .remove(CACHED_USER_JSON_ENCRYPTED)
                    .remove(CACHED_USER_JSON)
                    .commit()
            }.getOrNull()
        }

        // An unparseable legacy value returns null and stays in place.
        val legacyJson = prefs.getString(CACHED_USER_JSON, null) ?: return null
        val legacyUser = runCatching { gson.fromJson(legacyJson, UserResponse::class.java) }.getOrNull()
            ?: return null
        // Move the plaintext profile into encrypted storage; failures are ignored
        runCatching {
            // check turns a false commit into a failure that runCatching swallows, so the parsed
            // legacy user is still returned.
            check(
                prefs.edit()
                    .putString(CACHED_USER_JSON_ENCRYPTED, secureValueCipher.encrypt(legacyJson))
                    .remove(CACHED_USER_JSON)
                    .commit()
            )
        }
        return legacyUser
    }

    private fun cacheUser(user: UserResponse) {
        val serialized = gson.toJson(user)
        // commit is synchronous so its result can be checked. A failure throws
        // IllegalStateException, which loadUserData's generic branch turns into a cache-or-error
        // emission.
        val committed = prefs.edit()
            .putString(CACHED_USER_JSON_ENCRYPTED, secureValueCipher.encrypt(serialized))
            .remove(CACHED_USER_JSON)
            .commit()
        check(committed) { "Failed to persist cached user" }
    }

    private fun clearCachedUser() {
        val committed = prefs.edit()
            .remove(CACHED_USER_JSON)
            .remove(CACHED_USER_JSON_ENCRYPTED)
            .commit()
        check(committed) { "Failed to clear cached user" }
    }

    private suspend fun loadUserData(generation: Long, accessToken: String) {
        try {
            val userDto = handleBaseResponse(authServiceV2.getCurrentUser()).getOrThrow()
            val userResponse = userDto.toUserResponse()
            // Both the cache write and the emission are skipped if the session or token changed
            // during the request.
            if (isCurrent(generation, accessToken)) {
                cacheUser(userResponse)
                companyFlow.emit(UserState.Authorized(userResponse))
            }
        } catch (e: HttpException) {
            // Only a 401 ends the session, and only when the token used is still stored. Other
            // HTTP, IO or unexpected errors keep a cached user signed in.
            if (e.code() == 401) {
                invalidateSession(accessToken)
            } else {
                emitCachedUserOrError(generation, accessToken, e)
            }
        } catch (e: IOException) {
            emitCachedUserOrError(generation, accessToken, e)
        } catch (e: CancellationException) {
            // Rethrown so the generic Exception branch below does not swallow coroutine
            // cancellation.
            throw e
        } catch (e: Exception) {
            emitCachedUserOrError(generation, accessToken, e)
        }
    }

    private suspend fun emitCachedUserOrError(
        generation: Long,
        accessToken: String,
        throwable: Throwable
    ) {
        // Offline with a cached profile this yields Authorized(cached). With no cache it yields
        // Error(e).
        val state = loadCachedUser()?.let { UserState.Authorized(it) }
            ?: UserState.Error(throwable)
        emitIfCurrent(generation, accessToken, state)
    }

    private suspend fun applyAuthResponse(
        authResponse: AuthResponse,
        generation: Long
    ) {
        // Checked before saving tokens, so a logout made during the request is not undone by the
        // new tokens.
        if (!isCurrent(generation)) return
        // A missing token throws. login and registration catch this, restore the previous session
        // and rethrow.
        val accessToken = authResponse.resolvedAccessToken()
            ?: throw IllegalArgumentException("Auth response does not contain an access token")
        authTokenHolder.saveTokens(
            accessToken = accessToken,
            refreshToken = authResponse.refreshToken,
            expiresInSeconds = authResponse.expiresIn
        )
        val userResponse = authResponse.user.toUserResponse()
        cacheUser(userResponse)
        emitIfCurrent(generation, accessToken, UserState.Authorized(userResponse))
    }

    /**
     * Answers locally when the access token is valid, otherwise through a refresh attempt. It may
     * clear the session as a side effect.
     */
    override suspend fun isAuthorized(): Boolean {
        val accessToken = authTokenHolder.getToken()
        val refreshToken = authTokenHolder.getRefreshToken()
        if (accessToken.isNullOrBlank() && refreshToken.isNullOrBlank()) return false
        if (!accessToken.isNullOrBlank() && authTokenHolder.hasValidAccessToken(0L)) return true

        return when (tokenRefreshManager.refreshAccessToken(accessToken)) {
            TokenRefreshResult.Refreshed,
            TokenRefreshResult.AlreadyRefreshed -> true
            is TokenRefreshResult.TransientFailure -> true
            // Another session change won the race, so the answer depends on whether any token is
            // stored now.
            TokenRefreshResult.SessionChanged -> authTokenHolder.getToken() != null
            TokenRefreshResult.MissingRefreshToken,
            is TokenRefreshResult.Rejected -> {
                // With an access token, the session is cleared only if that token is unchanged.
                // With only a refresh token, it is cleared under a new generation.
                if (!accessToken.isNullOrBlank()) {
                    invalidateSession(accessToken)
                } else {
                    clearSession(sessionGeneration.incrementAndGet())
                }
                false
            }
        }
    }

    override suspend fun login(phone: String, password: String) {
        // Existing tokens and cache are kept, so a failed login can fall back to the previous
        // user.
        val generation = beginAuthAttempt(preserveExistingSession = true)
        try {
            val authResponse = handleBaseResponse(
                publicAuthServiceV2.login(LoginRequest(login = phone, password = password))
            ).getOrThrow()
            applyAuthResponse(authResponse, generation)
        } catch (e: Exception) {
            // The previous session is restored only if no newer session action has started. The
            // error is rethrown either way.
            if (isCurrent(generation)) {
                restoreSessionAfterFailedAuth(generation)
            }
            throw e
        }
    }

    override suspend fun logout() {
        // The new generation makes in-flight loads stale before the tokens and cache are cleared.
        clearSession(sessionGeneration.incrementAndGet())
    }

    override suspend fun registration(
        name: String,
        phone: String,
        password: String
    ) {
        val generation = beginAuthAttempt(preserveExistingSession = true)
        try {
            val authResponse = handleBaseResponse(
                publicAuthServiceV2.register(
                    RegisterRequest(phone = phone, password = password, name = name)
                )
            ).getOrThrow()
            applyAuthResponse(authResponse, generation)
        } catch (e: Exception) {
            if (isCurrent(generation)) {
                restoreSessionAfterFailedAuth(generation)
            }
            throw e
        }
    }

    override suspend fun refreshUser() {
        val accessToken = authTokenHolder.getToken()
        if (accessToken == null) {
            clearSession(sessionGeneration.incrementAndGet())
            return
        }
        // Uses the current generation without bumping it, so other in-flight work stays valid.
        // This refresh's result is dropped if a session change happens meanwhile.
        loadUserData(generation = sessionGeneration.get(), accessToken = accessToken)
    }

    private suspend fun beginAuthAttempt(preserveExistingSession: Boolean): Long {
        // Incrementing here makes any in-flight fetch or startup load stale before Loading is
        // emitted.
        val generation = sessionGeneration.incrementAndGet()
        if (!preserveExistingSession) {
            // Both callers pass true, so tokens and cache survive the attempt.
            authTokenHolder.clearToken()
            clearCachedUser()
        }
        companyFlow.emit(UserState.Loading)
        return generation
    }

    /**
     * Tries the cached profile first, then a fresh fetch, and emits Logout only when no token is
     * stored.
     */
    private suspend fun restoreSessionAfterFailedAuth(generation: Long) {
        if (!isCurrent(generation)) return
        val token = authTokenHolder.getToken()
        if (token != null) {
            loadCachedUser()?.let { cachedUser ->
                emitIfCurrent(generation, token, UserState.Authorized(cachedUser))
                return
            }
            loadUserData(generation = generation, accessToken = token)
            return
        }
        companyFlow.emit(UserState.Logout)
    }

    internal suspend fun invalidateSession(accessToken: String) {
        // The token comparison ignores invalidations for a token already replaced, for example a
        // 401 from a request sent before a refresh.
        if (authTokenHolder.getToken() != accessToken) return
        clearSession(sessionGeneration.incrementAndGet())
    }

    private suspend fun clearSession(generation: Long) {
        if (!isCurrent(generation)) return
        authTokenHolder.clearToken()
        clearCachedUser()
        // Rechecked because another action may bump the generation while the tokens and cache are
        // being cleared. clearCachedUser can also throw if its commit fails.
        if (isCurrent(generation)) {
            companyFlow.emit(UserState.Logout)
        }
    }

    private fun isCurrent(generation: Long, accessToken: String? = null): Boolean {
        // Example: login moves the generation from 3 to 4, so a fetch started at 3 fails this test
        // and its result is dropped. When a token is given, the stored token must also match.
        if (sessionGeneration.get() != generation) return false
        return accessToken == null || authTokenHolder.getToken() == accessToken
    }

    private suspend fun emitIfCurrent(
        generation: Long,
        accessToken: String,
        state: UserState
    ) {
        if (isCurrent(generation, accessToken)) {
            companyFlow.emit(state)
        }
    }
}
