package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Запуск свободной пешей сессии. В отличие от [StartSessionRequest] привязки
 * к маршруту и режиму нет. [clientSessionId] — необязательный клиентский идентификатор сессии.
 */
data class StartFreeSessionRequest(
    @SerializedName("clientSessionId") val clientSessionId: String? = null,
)
