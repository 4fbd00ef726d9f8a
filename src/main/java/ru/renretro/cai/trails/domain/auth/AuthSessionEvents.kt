/*
 * Broadcasts access-token invalidations through one shared flow to collectors subscribed at that
 * moment; callers emit without suspending.
 */
package ru.renretro.cai.trails.domain.auth

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class AuthSessionEvents @Inject constructor() {
    private val mutableInvalidations = MutableSharedFlow<AuthSessionInvalidation>(
        replay = 0,
        extraBufferCapacity = 16
    )

    val invalidations: SharedFlow<AuthSessionInvalidation> = mutableInvalidations.asSharedFlow()

    fun invalidate(accessToken: String) {
        // tryEmit never suspends; once a collector falls 16 events behind, it returns false and
        // this event is dropped.
        mutableInvalidations.tryEmit(
            AuthSessionInvalidation(accessToken = accessToken)
        )
    }
}
