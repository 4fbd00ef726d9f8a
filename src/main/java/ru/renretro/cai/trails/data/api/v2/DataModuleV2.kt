/*
 * Provides, through Dagger, the HTTP clients, Retrofit instances and service proxies for the v2
 * API. Two singleton OkHttp clients share the same timeouts, the redacting logger and
 * BaseResponseV2Interceptor; only the authorized one adds the token interceptors and the
 * authenticator. The "v2Retrofit" instance sits on the authorized client and backs the unqualified
 * AuthServiceV2 and the zone, route, session, checkpoint visit, history and health services. The
 * two qualified AuthServiceV2 bindings each build their own Retrofit on the unauthorized client,
 * so their calls never pass through the token interceptors or the authenticator.
 */
package ru.renretro.cai.trails.data.api.v2

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.renretro.cai.trails.BuildConfig
import ru.renretro.cai.trails.data.api.v2.interceptors.BaseResponseV2Interceptor
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.renretro.cai.trails.data.api.v2.services.CheckpointVisitServiceV2
import ru.renretro.cai.trails.data.api.v2.services.HealthServiceV2
import ru.renretro.cai.trails.data.api.v2.services.HistoryServiceV2
import ru.renretro.cai.trails.data.api.v2.services.RouteServiceV2
import ru.renretro.cai.trails.data.api.v2.services.SessionServiceV2
import ru.renretro.cai.trails.data.api.v2.services.ZoneServiceV2
import ru.renretro.cai.trails.data.interceptors.AuthInterceptor
import ru.renretro.cai.trails.data.interceptors.TokenProactiveRefreshInterceptor
import ru.renretro.cai.trails.data.interceptors.TokenRefreshAuthenticator

@Module
class DataModuleV2 {

    companion object {
        const val V2_UNAUTHORIZED_HTTP_CLIENT = "V2_UNAUTHORIZED_HTTP_CLIENT"
        const val V2_AUTHORIZED_HTTP_CLIENT = "V2_AUTHORIZED_HTTP_CLIENT"
        const val V2_PUBLIC_AUTH_SERVICE = "V2_PUBLIC_AUTH_SERVICE"
    }

    @Provides
    @Named(V2_UNAUTHORIZED_HTTP_CLIENT)
    @Singleton
    fun provideV2UnauthorizedOkHttpClient(
        baseResponseV2Interceptor: BaseResponseV2Interceptor
    ): OkHttpClient {
        // One value feeds all four timeouts: callTimeout bounds the whole call including redirects
        // and retries, while the others bound each connect, read or write step.
        val timeoutTime = 30L
        // Application interceptors run in the order added on the way out and in reverse on the way
        // back, so the logger sees each request first and each response last.
        return OkHttpClient.Builder()
            .callTimeout(timeoutTime, TimeUnit.SECONDS)
            .readTimeout(timeoutTime, TimeUnit.SECONDS)
            .connectTimeout(timeoutTime, TimeUnit.SECONDS)
            .writeTimeout(timeoutTime, TimeUnit.SECONDS)
            .addInterceptor(createSafeHttpLoggingInterceptor())
            .addInterceptor(baseResponseV2Interceptor)
            .build()
    }

    @Provides
    @Named(V2_AUTHORIZED_HTTP_CLIENT)
    @Singleton
    fun provideV2AuthorizedOkHttpClient(
        authInterceptor: AuthInterceptor,
        tokenProactiveRefreshInterceptor: TokenProactiveRefreshInterceptor,
        tokenRefreshAuthenticator: TokenRefreshAuthenticator,
        baseResponseV2Interceptor: BaseResponseV2Interceptor
    ): OkHttpClient {
        val timeoutTime = 30L
        // The logger runs before the token interceptors. OkHttp calls the authenticator when a
        // response comes back with 401, and it may return a request to retry or null to give up.
        return OkHttpClient.Builder()
            .callTimeout(timeoutTime, TimeUnit.SECONDS)
            .readTimeout(timeoutTime, TimeUnit.SECONDS)
            .connectTimeout(timeoutTime, TimeUnit.SECONDS)
            .writeTimeout(timeoutTime, TimeUnit.SECONDS)
            .addInterceptor(createSafeHttpLoggingInterceptor())
            .addInterceptor(tokenProactiveRefreshInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(baseResponseV2Interceptor)
            .authenticator(tokenRefreshAuthenticator)
            .build()
    }

    /**
     * Consumers inject this with the literal "v2Retrofit", repeated in every service provider
     * below, so a rename must touch all of them.
     */
    @Provides
    @Named("v2Retrofit")
    @Singleton
    fun provideV2Retrofit(
        gson: Gson,
        @Named(V2_AUTHORIZED_HTTP_CLIENT) okClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            // Trailing slash is required by Retrofit for relative URL resolution.
            .baseUrl(BuildConfig.BASE_URL)
            .client(okClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Unqualified binding: injecting AuthServiceV2 without a qualifier yields this proxy over the
     * authorized client.
     */
    @Provides
    @Singleton
    fun provideAuthServiceV2(@Named("v2Retrofit") retrofit: Retrofit): AuthServiceV2 =
        retrofit.create(AuthServiceV2::class.java)

    /**
     * Same base URL and converter as "v2Retrofit" but a separate Retrofit on the unauthorized
     * client; providePublicAuthServiceV2 builds an identical one, so the two are distinct
     * singletons differing only by qualifier.
     */
    @Provides
    @Named("authRefreshService")
    @Singleton
    fun provideAuthRefreshServiceV2(
        gson: Gson,
        @Named(V2_UNAUTHORIZED_HTTP_CLIENT) okClient: OkHttpClient
    ): AuthServiceV2 {
        val retrofit = Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(okClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(AuthServiceV2::class.java)
    }

    @Provides
    @Named(V2_PUBLIC_AUTH_SERVICE)
    @Singleton
    fun providePublicAuthServiceV2(
        gson: Gson,
        @Named(V2_UNAUTHORIZED_HTTP_CLIENT) okClient: OkHttpClient
    ): AuthServiceV2 {
        val retrofit = Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(okClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(AuthServiceV2::class.java)
    }

    @Provides
    @Singleton
    fun provideZoneServiceV2(@Named("v2Retrofit") retrofit: Retrofit): ZoneServiceV2 =
        retrofit.create(ZoneServiceV2::class.java)

    @Provides
    @Singleton
    fun provideRouteServiceV2(@Named("v2Retrofit") retrofit: Retrofit): RouteServiceV2 =
        retrofit.create(RouteServiceV2::class.java)

    @Provides
    @Singleton
    fun provideSessionServiceV2(@Named("v2Retrofit") retrofit: Retrofit): SessionServiceV2 =
        retrofit.create(SessionServiceV2::class.java)

    @Provides
    @Singleton
    fun provideCheckpointVisitServiceV2(@Named("v2Retrofit") retrofit: Retrofit): CheckpointVisitServiceV2 =
        retrofit.create(CheckpointVisitServiceV2::class.java)

    @Provides
    @Singleton
    fun provideHistoryServiceV2(@Named("v2Retrofit") retrofit: Retrofit): HistoryServiceV2 =
        retrofit.create(HistoryServiceV2::class.java)

    @Provides
    @Singleton
    fun provideHealthServiceV2(@Named("v2Retrofit") retrofit: Retrofit): HealthServiceV2 =
        retrofit.create(HealthServiceV2::class.java)

    /**
     * Безопасный HTTP-логгер: скрывает заголовки Authorization и Cookie/Set-Cookie.
     */
    private fun createSafeHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // redactHeader affects only the HEADERS and BODY levels; at BASIC in debug and NONE in
        // release no headers are logged, so the redaction matters only if the level is raised.
        return HttpLoggingInterceptor().apply {
            redactHeader("Authorization")
            redactHeader("Cookie")
            redactHeader("Set-Cookie")
            level = if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor.Level.BASIC
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
    }
}
