/*
 * Builds the app's v2 networking objects for tests in the order their dependencies require. First
 * come the preferences and the Keystore cipher, then the token holder and session events, then the
 * unauthorized client and the TokenRefreshManager that uses it. Last is the authorized client,
 * which chains the auth interceptor, the proactive refresh interceptor, the refresh authenticator
 * and the envelope interceptor. retrofit() binds any client to baseUrl with the shared Gson, and
 * service() uses the authorized client.
 */
package ru.renretro.cai.trails.data.api.v2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.renretro.cai.trails.data.api.v2.interceptors.BaseResponseV2Interceptor
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.renretro.cai.trails.data.interceptors.AuthInterceptor
import ru.renretro.cai.trails.data.interceptors.TokenProactiveRefreshInterceptor
import ru.renretro.cai.trails.data.interceptors.TokenRefreshAuthenticator
import ru.renretro.cai.trails.domain.auth.AuthSessionEvents
import ru.renretro.cai.trails.domain.auth.TokenRefreshManager
import ru.renretro.cai.trails.domain.cache.AuthTokenHolderImpl
import ru.renretro.cai.trails.domain.cache.AndroidKeystoreSecureValueCipher
import ru.zendafen.template.data.DataModule
import stubs.androidhost.AndroidKeyStoreProvider

/**
 * The app's v2 client stack as DataModuleV2 builds it (interceptors, authenticator, Gson), aimed at [baseUrl];
 * each [prefsName] holds one signed-in user's tokens and cached profile.
 */
class V2Stack(private val baseUrl: String, prefsName: String = "auth") {
    /**
     * Aims the stack at the MockWebServer's root URL with the default "auth" preferences.
     */
    constructor(server: MockWebServer) : this(server.url("/").toString())

    val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    /** The app's own Keystore cipher, over the host's stand-in AndroidKeyStore provider. */
    val cipher = AndroidKeyStoreProvider.install().let { AndroidKeystoreSecureValueCipher() }
    val tokens = AuthTokenHolderImpl(prefs, cipher)
    val events = AuthSessionEvents()
    val gson = DataModule().provideGson()
    private val module = DataModuleV2()
    val unauthorized = module.provideV2UnauthorizedOkHttpClient(BaseResponseV2Interceptor())
    /**
     * Refresh calls go through the unauthorized client, so they carry no bearer and do not pass
     * through the authenticator.
     */
    val refresh = TokenRefreshManager(tokens, retrofit(unauthorized).create(AuthServiceV2::class.java))
    private val authorized = module.provideV2AuthorizedOkHttpClient(
        AuthInterceptor(tokens),
        TokenProactiveRefreshInterceptor(tokens, refresh),
        TokenRefreshAuthenticator(refresh, tokens, events),
        BaseResponseV2Interceptor(),
    )

    fun retrofit(client: OkHttpClient = authorized): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Inline and reified, so callers give only the service type; this always uses the authorized
     * client.
     */
    inline fun <reified T> service(): T = retrofit().create(T::class.java)
}
