/*
 * Holds fixed demo login values, with the phone in a UI format and an API format, and decides
 * whether they may be offered.
 */
package ru.renretro.cai.trails.domain.auth

import ru.renretro.cai.trails.BuildConfig

object DemoCredentials {
    const val PHONE_UI = "89000000001"
    const val PHONE_API = "+79000000001"
    const val PASSWORD = "DEMO_PASSWORD_PLACEHOLDER"

    fun isEnabled(): Boolean {
        val isDebug = BuildConfig.DEBUG
        val applicationId = BuildConfig.APPLICATION_ID
        val baseUrl = BuildConfig.BASE_URL
        val hasNonProdId = applicationId.contains(".develop") || applicationId.contains(".stage")
        // These are substring checks, so a match anywhere in the base URL counts.
        val hasNonProdUrl = baseUrl.contains("192.168.") ||
                           baseUrl.contains("localhost") ||
                           baseUrl.contains("127.0.0.1") ||
                           baseUrl.contains("10.0.2.2") ||
                           baseUrl.contains("stage.")

        // Any one signal is enough: a debug build, a non-prod application id, or a local, emulator
        // or stage address.
        return isDebug || hasNonProdId || hasNonProdUrl
    }
}
