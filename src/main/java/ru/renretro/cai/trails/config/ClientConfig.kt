/*
 * Fixed client build settings: feature flags, the zone id, and the server host picked by client
 * id.
 */
package ru.renretro.cai.trails.config

object ClientConfig {
    val clientId: String get() = "saki"
    val zonesListEnabled: Boolean get() = false
    val parkLandingEnabled: Boolean get() = true
    val fixedZoneId: Long get() = 1L
    /**
     * True only when the park landing is on and the zones list is off; with the current values it
     * is true.
     */
    val isParkClient: Boolean get() = parkLandingEnabled && !zonesListEnabled

    val crimeaHost: String get() = "https://trails.park.example"
    val kavkazHost: String get() = "https://kavkaz.trails.park.example"
    val sakiHost: String get() = "https://saki.trails.park.example"

    /**
     * For example, clientId "saki" selects sakiHost. Any unknown id falls to crimeaHost.
     */
    val hostUrl: String
        get() = when (clientId) {
            "kavkaz" -> kavkazHost
            "saki" -> sakiHost
            else -> crimeaHost
        }.ifBlank { "https://saki.trails.park.example" }
}
