/*
 * Tests the V2Stack client against a MockWebServer whose dispatcher each test replaces through
 * serve(). The first test uses the token holder alone: it covers migration of a plaintext token,
 * encrypted storage with expiry, and the 60 s validity leeway. The second scripts the refresh
 * endpoint to check refresh on a 401, refresh ahead of expiry, and the invalidation event when a
 * refresh is refused. The third checks how the success envelope and HTTP statuses map to exception
 * types. Requests are read back with takeRequest in the order the server received them.
 */
package ru.renretro.cai.trails.data.api.v2

import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import ru.renretro.cai.trails.data.api.v2.dto.LoginRequest
import ru.renretro.cai.trails.data.api.v2.interceptors.ApiV2ErrorException
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.renretro.cai.trails.domain.cache.AuthTokenHolderImpl

/** Tokens are kept encrypted, refreshed before expiry and on 401, and a refused refresh ends the session. */
@RunWith(RobolectricTestRunner::class)
class V2ClientTest {
    private val server = MockWebServer()
    private val stack = V2Stack(server)
    private val auth = stack.service<AuthServiceV2>()
    /**
     * A user JSON used as the /auth/me payload and inside the login response.
     */
    private val user = """{"id":1,"phone":"+70000000000","name":"Demo","isAdmin":false}"""

    @After
    fun stop() = server.shutdown()

    /**
     * Wraps a payload in the {success, response} envelope that the tests' v2 responses use.
     */
    private fun ok(payload: String) = MockResponse().setBody("""{"success":true,"response":$payload}""")

    /**
     * Replaces the dispatcher, so each response can depend on the request's path, headers and body
     * instead of a fixed queue.
     */
    private fun serve(handler: (RecordedRequest) -> MockResponse) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handler(request)
        }
    }

    @Test
    fun tokensAreStoredEncryptedWithTheirExpiryAndLegacyPlaintextIsMigrated() {
        // Writes a token under the old plaintext key. Reading it must move it to the encrypted key
        // and remove the old entry, as the next three assertions check.
        stack.prefs.edit().putString("TOKEN_NAME", "legacy").commit()
        assertEquals("legacy", stack.tokens.getToken())
        assertNull(stack.prefs.getString("TOKEN_NAME", null))
        assertEquals("legacy", stack.cipher.decrypt(stack.prefs.getString("auth_access_token_encrypted_v1", null)!!))

        val before = System.currentTimeMillis()
        stack.tokens.saveTokens("access", "refresh", 3600)
        // A second holder over the same prefs shows that the values persist beyond the in-memory
        // instance.
        val reread = AuthTokenHolderImpl(stack.prefs, stack.cipher)
        assertEquals("access", reread.getToken())
        assertEquals("refresh", reread.getRefreshToken())
        // Expiry is counted from the save time: 3600 s becomes 3,600,000 ms added to a clock
        // reading taken between before and this assertion.
        assertTrue(reread.accessExpiresAtEpochMs in before + 3_600_000..System.currentTimeMillis() + 3_600_000)
        // No preference value equals the plaintext token.
        assertFalse(stack.prefs.all.values.contains("access"))
        assertTrue(reread.hasValidAccessToken())

        // 30 s left is inside the 60 s leeway.
        stack.tokens.saveTokens("access", "refresh", 30)
        assertFalse("expires within the 60 s leeway", stack.tokens.hasValidAccessToken())
        stack.tokens.saveTokens("access", null, null)
        assertTrue("unknown expiry counts as valid", stack.tokens.hasValidAccessToken())

        stack.tokens.clearToken()
        assertNull(AuthTokenHolderImpl(stack.prefs, stack.cipher).getToken())
    }

    @Test
    fun a401IsRefreshedAndRetriedExpiringTokensRefreshAheadAndARefusedRefreshEndsTheSession() = runBlocking {
        // Scripted server: a refresh with r1 rotates to new/r2, a refresh with r2 returns newer
        // with no refresh token, and anything else gets 401. Login succeeds only without a bearer.
        // Every other path answers only the bearers new and newer.
        serve { r ->
            val bearer = r.getHeader("Authorization")
            when (r.path) {
                "/api/v1/auth/refresh" -> when (r.body.readUtf8()) {
                    """{"refreshToken":"r1"}""" -> ok("""{"accessToken":"new","refreshToken":"r2","expiresIn":3600}""")
                    """{"refreshToken":"r2"}""" -> ok("""{"token":"newer","expiresIn":3600}""")
                    else -> MockResponse().setResponseCode(401)
                }
                "/api/v1/auth/login" -> if (bearer == null) ok("""{"token":"t","user":$user}""") else MockResponse().setResponseCode(400)
                else -> if (bearer == "Bearer new" || bearer == "Bearer newer") ok(user) else MockResponse().setResponseCode(401)
            }
        }
        // reactive: 401, one refresh with the refresh token only, retry with the new bearer
        stack.tokens.saveTokens("old", "r1", null)
        // "old" gets a 401, and the refresh with r1 stores new and r2 before /me is retried with
        // Bearer new.
        assertEquals("Demo", auth.getCurrentUser().handleBaseResponse().getOrThrow().name)
        assertEquals("new", stack.tokens.getToken())
        assertEquals("r2", stack.tokens.getRefreshToken())
        // Drains exactly the requests seen so far, so later takeRequest calls begin at the next
        // phase.
        val paths = List(server.requestCount) { server.takeRequest() }
        assertEquals(listOf("/api/v1/auth/me", "/api/v1/auth/refresh", "/api/v1/auth/me"), paths.map { it.path })
        // The refresh request has no Authorization header because the refresh manager uses the
        // unauthorized client.
        assertNull(paths[1].getHeader("Authorization"))

        // proactive: a token expiring within a minute is refreshed before the call; rotation is optional
        stack.tokens.saveTokens("new", "r2", 10)
        auth.getCurrentUser().handleBaseResponse().getOrThrow()
        assertEquals(listOf("/api/v1/auth/refresh", "/api/v1/auth/me"), List(2) { server.takeRequest().path })
        assertEquals("newer", stack.tokens.getToken())
        assertEquals("r2", stack.tokens.getRefreshToken())

        // public auth endpoints never carry the stored token
        auth.login(LoginRequest("+70000000000", "pw")).handleBaseResponse().getOrThrow()
        // Consumes the login request. The server answers 400 to a login that carries a bearer, so
        // getOrThrow above would have thrown had the token been attached.
        server.takeRequest()

        // refused refresh: the request fails with its 401 and the session holding the token is invalidated
        stack.tokens.saveTokens("stale", "revoked", null)
        // UNDISPATCHED starts collecting at once, so the subscription exists before the failing
        // call can emit the event.
        val invalidated = async(start = CoroutineStart.UNDISPATCHED) { stack.events.invalidations.first() }
        val failure = runCatching { auth.getCurrentUser() }.exceptionOrNull()
        assertEquals(401, (failure as HttpException).code())
        // The event carries the access token that was in use when the refresh was refused.
        assertEquals("stale", withTimeout(5_000) { invalidated.await() }.accessToken)
    }

    @Test
    fun theEnvelopeDecidesSuccessAndErrorsKeepTheirKinds() = runBlocking {
        serve { r ->
            when (r.path) {
                "/api/v1/auth/me" -> ok(user)
                "/api/v1/auth/forgot-password" -> MockResponse()
                    .setBody("""{"success":false,"response":null,"error":{"code":"USER_NOT_FOUND","message":"No such user"}}""")
                "/api/v1/auth/reset-password" -> MockResponse().setResponseCode(409).setBody("""{"error":{"code":"X"}}""")
                else -> MockResponse().setBody("""{"success":true,"response":null}""")
            }
        }
        // Only an access token with unknown expiry is set, so nothing is refreshed ahead of the
        // call.
        stack.tokens.saveTokens("t", null, null)
        assertEquals(1L, auth.getCurrentUser().handleBaseResponse().getOrThrow().id)

        // success:false inside a 2xx is an IOException carrying the server's code
        val apiError = runCatching { auth.forgotPassword(ru.renretro.cai.trails.data.api.v2.dto.PasswordResetRequest("89780000000")) }
            .exceptionOrNull() as ApiV2ErrorException
        assertEquals("USER_NOT_FOUND", apiError.errorCode)
        // The message format is [code] message (HTTP status), the same format the journey test
        // expects for a refused login.
        assertEquals("[USER_NOT_FOUND] No such user (HTTP 200)", apiError.message)
        assertTrue(apiError is IOException)

        // other HTTP statuses pass the interceptor and surface as HttpException, which is no IOException
        val httpError = runCatching {
            auth.resetPassword(ru.renretro.cai.trails.data.api.v2.dto.PasswordResetConfirmRequest("89780000000", "pw"))
        }.exceptionOrNull()
        // The 409 arrives as an HttpException rather than an ApiV2ErrorException.
        assertEquals(409, (httpError as HttpException).code())

        // success with a null response is no success
        val empty = auth.register(ru.renretro.cai.trails.data.api.v2.dto.RegisterRequest("+7", "pw", "n")).handleBaseResponse()
        // handleBaseResponse turns success:true with a null response into a failure with code
        // UNKNOWN_ERROR, not a null value.
        assertEquals("UNKNOWN_ERROR", (empty.exceptionOrNull() as ApiV2Exception).code)
    }
}
