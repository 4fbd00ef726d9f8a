/*
 * Declares the authentication contract: a stream of the current user state and suspend calls to
 * check authorization, log in, register, log out and reload the user.
 */
package ru.zendafen.template.domain.manager.auth

import kotlinx.coroutines.flow.Flow
import ru.renretro.cai.trails.domain.models.UserState

interface AuthManager {
    val currentUserFlow: Flow<UserState>
    suspend fun isAuthorized(): Boolean
    suspend fun login(phone: String, password: String)
    suspend fun registration(name: String, phone: String, password: String)
    suspend fun logout()
    suspend fun refreshUser()
}
