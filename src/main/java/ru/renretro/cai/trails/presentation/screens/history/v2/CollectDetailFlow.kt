/*
 * Feeds each detail the view model emits into renderDetail.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HistoryDetailV2Fragment.collectDetailFlow() {
    vm.detailFlow.collectLatest { dto ->
        if (dto != null) {
            renderDetail(dto)
        }
    }
}
