/*
 * Groups one history detail response into four nested objects: history, route snapshot, report and
 * analytics, all declared non-null.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class RouteHistoryDetailResponseDto(
    @SerializedName("history")
    val history: RouteHistoryDto,
    @SerializedName("route")
    val route: RouteSnapshotDto,
    @SerializedName("report")
    val report: RouteReportDto,
    @SerializedName("analytics")
    val analytics: HistoryAnalyticsDto,
)
