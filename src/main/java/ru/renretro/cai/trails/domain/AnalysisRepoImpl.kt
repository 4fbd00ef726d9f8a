/*
 * Returns the available analysers by calling ApiService.getCompanyAnalysers with a fixed -1L
 * argument and unwrapping the response payload, and any exception from the call reaches the
 * caller.
 */
package ru.renretro.cai.trails.domain

import javax.inject.Inject
import ru.renretro.cai.trails.data.service.ApiService
import ru.renretro.cai.trails.domain.models.analysis.AnalyserInfo
import ru.zendafen.template.domain.manager.auth.AuthManager

class AnalysisRepoImpl @Inject constructor(
    private val apiService: ApiService,
    private val authManager: AuthManager,
) : AnalysisRepo {

    override suspend fun getAvailableAnalysers(): List<AnalyserInfo> =
        apiService.getCompanyAnalysers(-1L).response
}
