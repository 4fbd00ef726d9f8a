/*
 * Declares suspending operations on route history records, each returning a Kotlin Result: paged
 * listing, lookup, detail, deletion, batch sync, and transfer through share tokens or export
 * files. The export call yields the same file type that importFile accepts.
 */
package ru.renretro.cai.trails.domain.repos.v2

import ru.renretro.cai.trails.data.api.v2.dto.BatchSyncHistoryResponse
import ru.renretro.cai.trails.data.api.v2.dto.CreateRouteHistoryRequest
import ru.renretro.cai.trails.data.api.v2.dto.HistoryExportFileDto
import ru.renretro.cai.trails.data.api.v2.dto.HistorySharePreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.HistoryShareResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDetailResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDto

interface HistoryRepositoryV2 {
    suspend fun batchSyncHistory(histories: List<CreateRouteHistoryRequest>): Result<BatchSyncHistoryResponse>
    suspend fun createShare(historyId: Long): Result<HistoryShareResponseDto>
    suspend fun deleteHistory(historyId: Long): Result<Unit>
    suspend fun exportHistory(historyId: Long): Result<HistoryExportFileDto>
    /**
     * With the defaults the call asks for up to 50 records starting at offset 0.
     */
    suspend fun getHistory(limit: Int = 50, offset: Int = 0): Result<List<RouteHistoryDto>>
    suspend fun getHistoryById(historyId: Long): Result<RouteHistoryDto>
    suspend fun getHistoryDetail(historyId: Long): Result<RouteHistoryDetailResponseDto>
    /**
     * Takes the same kind of token string as importShare, so a caller can inspect a share before
     * importing it.
     */
    suspend fun getSharePreview(token: String): Result<HistorySharePreviewDto>
    suspend fun importFile(file: HistoryExportFileDto): Result<RouteHistoryDto>
    suspend fun importShare(token: String): Result<RouteHistoryDto>
}
