package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

// --- Ответ на завершение сессии ---

data class FinishSessionResponseDto(
    @SerializedName("history")
    val history: RouteHistoryDto,
    
    @SerializedName("report")
    val report: RouteReportDto
)
