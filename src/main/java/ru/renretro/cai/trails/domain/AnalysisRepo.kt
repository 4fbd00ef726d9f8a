/*
 * Declares a suspending lookup of the analysers the app can use.
 */
package ru.renretro.cai.trails.domain

import ru.renretro.cai.trails.domain.models.analysis.AnalyserInfo

interface  AnalysisRepo {
    suspend fun getAvailableAnalysers() : List<AnalyserInfo>
}
