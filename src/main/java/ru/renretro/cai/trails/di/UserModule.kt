/*
 * Makes Hilt satisfy every UserRepository request with UserRepositoryImpl, kept as one instance
 * for the singleton component's lifetime, so the implementation must itself be injectable.
 */
package ru.renretro.cai.trails.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.renretro.cai.trails.data.repos.UserRepositoryImpl
import ru.renretro.cai.trails.domain.repos.UserRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class UserModule {

    @Binds
    @Singleton
    abstract fun bindUserRepository(
        userRepositoryImpl: UserRepositoryImpl
    ): UserRepository
}
