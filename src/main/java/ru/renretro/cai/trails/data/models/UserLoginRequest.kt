/*
 * Holds a phone and a password string; equality compares both by value.
 */
package ru.renretro.cai.trails.data.models

data class UserLoginRequest(
    val phone: String,
    val password: String
)
