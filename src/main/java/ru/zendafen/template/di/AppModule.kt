/*
 * Hilt module in the singleton component that hands services of the application Context to the
 * graph. AppResources and SharedPreferences are created once per app, while the ContentResolver
 * binding has no scope, so each injection reads it from the Context again.
 */
package ru.zendafen.template.di

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.zendafen.template.presentation.utils.resources.AppResources

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * Built on the application Context, so a view model holding it keeps no activity alive.
     */
    @Provides
    @Singleton
    fun provideAppResources(@ApplicationContext context: Context): AppResources = AppResources(context)

    @Provides
    fun provideContentResolver(@ApplicationContext context: Context): ContentResolver = context.contentResolver

    /** The app's default preferences: auth tokens, the cached user and the dev flags live here. */
    @Provides
    @Singleton
    @Suppress("DEPRECATION")
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
