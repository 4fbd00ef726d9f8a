/*
 * Carries the access token of an invalidated session, compared by value.
 */
package ru.renretro.cai.trails.domain.auth

data class AuthSessionInvalidation(
    val accessToken: String
)
