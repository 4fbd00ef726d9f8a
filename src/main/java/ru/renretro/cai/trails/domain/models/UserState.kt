/*
 * Closed set of user session states: three carry no data, Error holds a throwable and a timestamp,
 * and Authorized holds a UserResponse.
 */
package ru.renretro.cai.trails.domain.models

import ru.renretro.cai.trails.data.models.UserResponse

sealed class UserState {

    object NotInit: UserState()

    object Logout: UserState()

    object Loading: UserState()

    /**
     * Because millis defaults to construction time, two Errors wrapping the same throwable compare
     * unequal unless created in the same millisecond.
     */
    data class Error(val error: Throwable, val millis: Long = System.currentTimeMillis()): UserState()

    data class Authorized(val user: UserResponse): UserState()
}
