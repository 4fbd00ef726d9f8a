/*
 * Dagger module that provides the networking singletons: one Gson with java.time adapters, two
 * OkHttp clients with the same timeouts and logging, and a Retrofit instance. Gson and the
 * authorized client go into provideRetrofit, and Retrofit then goes into provideAuthService. The
 * unauthorized client is bound only under its name, and nothing in this module uses it.
 */
package ru.zendafen.template.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

import dagger.Module
import dagger.Provides

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.renretro.cai.trails.BuildConfig
import ru.renretro.cai.trails.data.interceptors.AuthInterceptor
import ru.zendafen.template.data.api.interceptors.BaseResponseInterceptor
import ru.zendafen.template.data.api.services.AuthService

@Module
class DataModule {

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Each adapter is created once, so the same dateTimeAdapter instance serves both the
        // direct registration and the factory below.
        val timeAdapter = LocalTimeAdapter()
        val dateAdapter = LocalDateTypeAdapter()
        val dateTimeAdapter = LocalDateTimeTypeAdapter()

        // setLenient lets the reader accept non-strict JSON. serializeNulls writes null properties
        // as JSON null instead of leaving them out.
        return GsonBuilder()
            .setLenient()
            .serializeNulls()

            .registerTypeAdapter(LocalTime::class.java, timeAdapter)
            .registerTypeAdapter(LocalDate::class.java, dateAdapter)

            .registerTypeAdapter(LocalDateTime::class.java, dateTimeAdapter)
            .registerTypeAdapterFactory(object : TypeAdapterFactory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                    // Matches only the exact LocalDateTime raw type and returns the instance
                    // registered above. Every other type gets null, so Gson moves on to its other
                    // adapters.
                    if (type.rawType == LocalDateTime::class.java) return dateTimeAdapter as? TypeAdapter<T>
                    return null
                }
            })
            .create()
    }

    @Provides
    @Singleton
    @Named(UNAUTHORIZED_HTTP_CLIENT)
    fun provideUnauthorizedOkHttpClient(
        baseResponseInterceptor: BaseResponseInterceptor
    ): OkHttpClient {
        // All four timeouts are 30 seconds. callTimeout limits the whole call from start to
        // finish, while the others limit each connect, read or write phase.
        val timeoutTime = 30L
        // Application interceptors run in the order they are added. The logger is outermost, so it
        // sees the request before later interceptors change it and the response after they have
        // handled it.
        return OkHttpClient.Builder()
            .callTimeout(timeoutTime, TimeUnit.SECONDS)
            .readTimeout(timeoutTime, TimeUnit.SECONDS)
            .connectTimeout(timeoutTime, TimeUnit.SECONDS)
            .writeTimeout(timeoutTime, TimeUnit.SECONDS)
            .addInterceptor(createSafeHttpLoggingInterceptor())
            .addInterceptor(baseResponseInterceptor)
            .build()
    }

    @Provides
    @Singleton
    @Named(AUTHORIZED_HTTP_CLIENT)
    fun provideAuthorizedOkHttpClient(
        authInterceptor: AuthInterceptor,
        baseResponseInterceptor: BaseResponseInterceptor
    ): OkHttpClient {
        val timeoutTime = 30L
        // AuthInterceptor sits between the logger and BaseResponseInterceptor, so any header it
        // adds happens after the logger has already recorded the request.
        return OkHttpClient.Builder()
            .callTimeout(timeoutTime, TimeUnit.SECONDS)
            .readTimeout(timeoutTime, TimeUnit.SECONDS)
            .connectTimeout(timeoutTime, TimeUnit.SECONDS)
            .writeTimeout(timeoutTime, TimeUnit.SECONDS)
            .addInterceptor(createSafeHttpLoggingInterceptor())
            .addInterceptor(authInterceptor)
            .addInterceptor(baseResponseInterceptor)
            .build()
    }

    /**
     * Retrofit is built on the authorized client, so every service created from it goes through
     * AuthInterceptor.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        gson: Gson,
        @Named(AUTHORIZED_HTTP_CLIENT) okClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(okClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun provideAuthService(retrofit: Retrofit): AuthService {
        // retrofit.create returns a dynamic proxy that turns each call on the interface into an
        // HTTP request.
        return retrofit.create(AuthService::class.java)
    }

    private fun createSafeHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // Redaction matters only at HEADERS or BODY level. At the BASIC level set below,
            // headers are not logged.
            redactHeader("Authorization")
            redactHeader("Cookie")
            redactHeader("Set-Cookie")
            // BASIC logs the request line and the response code, size and time in debug builds.
            // Release builds log nothing.
            level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
        }
    }

    companion object {
        const val UNAUTHORIZED_HTTP_CLIENT = "UNAUTHORIZED_HTTP_CLIENT"

        const val AUTHORIZED_HTTP_CLIENT = "AUTHORIZED_HTTP_CLIENT"
        const val AUTHORIZED_ADMIN_HTTP_CLIENT = "AUTHORIZED_ADMIN_HTTP_CLIENT"
    }
}
