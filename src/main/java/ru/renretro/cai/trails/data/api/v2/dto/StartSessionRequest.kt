package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * [clientSessionId] — необязательный клиентский идентификатор сессии.
 */
data class StartSessionRequest(
    @SerializedName("routeId") val routeId: Long,
    @SerializedName("modeId") val modeId: Long,
    @SerializedName("clientSessionId") val clientSessionId: String? = null,
)
