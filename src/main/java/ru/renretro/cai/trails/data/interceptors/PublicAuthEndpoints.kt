package ru.renretro.cai.trails.data.interceptors

/** The auth endpoints of AuthServiceV2 that take no token: they never carry Authorization and never refresh. */
private val PUBLIC_AUTH_PATHS = listOf("login", "register", "refresh", "forgot-password", "reset-password")
    .map { "/api/v1/auth/$it" }

@JvmName("isPublicAuthPath")
fun String.isPublicAuthEndpoint(): Boolean = PUBLIC_AUTH_PATHS.any { endsWith(it) }

fun isPublicAuthEndpoint(path: String): Boolean = path.isPublicAuthEndpoint()
