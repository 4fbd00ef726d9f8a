package ru.renretro.cai.trails.data.models

/** The fields of UpdateAdminRequest without the id, which the server assigns. */
data class CreateAdminRequest(
    val name: String,
    val phone: String,
    val password: String,
)
