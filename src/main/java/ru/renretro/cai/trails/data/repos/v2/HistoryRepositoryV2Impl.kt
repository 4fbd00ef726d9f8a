/*
 * Exposes route-history operations to the domain layer by forwarding each one to HistoryServiceV2
 * and passing the response through handleBaseResponse. Every method follows the same shape: call
 * the service, return the handled Result, and turn any Exception thrown along the way into
 * Result.failure, so callers only inspect a Result and never need a try block. The class keeps no
 * state besides the injected service, so calls can be made in any order.
 */
package ru.renretro.cai.trails.data.repos.v2

import javax.inject.Inject
import javax.inject.Singleton

import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.BatchSyncHistoryRequest
import ru.renretro.cai.trails.data.api.v2.dto.BatchSyncHistoryResponse
import ru.renretro.cai.trails.data.api.v2.dto.CreateRouteHistoryRequest
import ru.renretro.cai.trails.data.api.v2.dto.HistoryExportFileDto
import ru.renretro.cai.trails.data.api.v2.dto.HistorySharePreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.HistoryShareResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.ImportShareRequest
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDetailResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDto
import ru.renretro.cai.trails.data.api.v2.services.HistoryServiceV2
import ru.renretro.cai.trails.domain.repos.v2.HistoryRepositoryV2

/**
 * Singleton scope makes the injector share one instance, which works because the repository holds
 * no mutable state.
 */
@Singleton
class HistoryRepositoryV2Impl @Inject constructor(
    private val historyServiceV2: HistoryServiceV2
) : HistoryRepositoryV2 {
    
    /**
     * Limit and offset reach the service unchanged; nothing here checks them, so zero or negative
     * values are sent as given.
     */
    override suspend fun getHistory(limit: Int, offset: Int): Result<List<RouteHistoryDto>> {
        return try {
            val response = historyServiceV2.getHistory(limit, offset)
            handleBaseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun getHistoryById(historyId: Long): Result<RouteHistoryDto> {
        return try {
            val response = historyServiceV2.getHistoryById(historyId)
            handleBaseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Uses a different service call and result type than getHistoryById, even though both take the
     * same historyId.
     */
    override suspend fun getHistoryDetail(historyId: Long): Result<RouteHistoryDetailResponseDto> {
        return try {
            val response = historyServiceV2.getHistoryDetail(historyId)
            handleBaseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun deleteHistory(historyId: Long): Result<Unit> {
        return try {
            val response = historyServiceV2.deleteHistory(historyId)
            // The success value from handleBaseResponse is not returned. This method reports failure
            // when the service call throws or handleBaseResponse throws or returns a failure.
            handleBaseResponse(response).onFailure { return Result.failure(it) }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * The whole list goes out in a single request, so an empty list still causes a service call.
     */
    override suspend fun batchSyncHistory(histories: List<CreateRouteHistoryRequest>): Result<BatchSyncHistoryResponse> {
        return try {
            val request = BatchSyncHistoryRequest(histories)
            val response = historyServiceV2.batchSyncHistory(request)
            handleBaseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun createShare(historyId: Long): Result<HistoryShareResponseDto> {
        return try {
            val response = historyServiceV2.createShare(historyId)
            handleBaseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getSharePreview(token: String): Result<HistorySharePreviewDto> {
        return try {
            val response = historyServiceV2.getSharePreview(token)
            handleBaseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun importShare(token: String): Result<RouteHistoryDto> {
        return try {
            // The token is wrapped in an ImportShareRequest body, while getSharePreview passes the
            // bare token to the service.
            val response = historyServiceV2.importShare(ImportShareRequest(token))
            handleBaseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Accepts the same HistoryExportFileDto type that exportHistory returns, so an exported value
     * can be passed straight back here.
     */
    override suspend fun importFile(file: HistoryExportFileDto): Result<RouteHistoryDto> {
        return try {
            val response = historyServiceV2.importFile(file)
            handleBaseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun exportHistory(historyId: Long): Result<HistoryExportFileDto> {
        return try {
            val response = historyServiceV2.exportHistory(historyId)
            handleBaseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
