/*
 * Maps the cipher, token holder and auth manager interfaces to concrete classes, so any request
 * for an interface receives its listed implementation.
 */
package ru.zendafen.template.domain.manager

import dagger.Binds
import dagger.Module
import ru.renretro.cai.trails.domain.cache.AndroidKeystoreSecureValueCipher
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder
import ru.renretro.cai.trails.domain.cache.AuthTokenHolderImpl
import ru.renretro.cai.trails.domain.cache.SecureValueCipher
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.domain.manager.auth.AuthManagerImpl

@Module
abstract class DomainModule {
    @Binds
    abstract fun provideSecureValueCipher(impl: AndroidKeystoreSecureValueCipher): SecureValueCipher

    @Binds
    abstract fun provideAuthTokenHolder(impl: AuthTokenHolderImpl): AuthTokenHolder

    @Binds
    abstract fun provideAuthManager(impl: AuthManagerImpl): AuthManager
}
