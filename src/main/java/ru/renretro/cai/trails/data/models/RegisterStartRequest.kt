package ru.renretro.cai.trails.data.models

/** The user's data that starts a registration confirmed by code (ConfirmRegistrationRequest). */
data class RegisterStartRequest(
    val name: String,
    val phone: String,
    val password: String,
)
