/*
 * Loads one user's route history entry from AdminService and turns it into text and spacer items
 * for the base list screen. initIds stores both ids and starts loadHistoryDetails, and onRefresh
 * repeats the same load with the stored ids. Each load first marks the screen section as loading.
 * It then shows either a full-screen error card, or the route-name title with the rebuilt shared
 * screenItems list marked as success.
 */
package ru.renretro.cai.trails.presentation.screens.admin.historydetails

import androidx.lifecycle.viewModelScope

import java.time.format.DateTimeFormatter

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.AdminService
import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.zendafen.template.presentation.groups.EmptySpaceItem
import ru.zendafen.template.presentation.groups.error.ErrorCardFullScreenItem
import ru.zendafen.template.presentation.groups.standart.TextH2Item
import ru.zendafen.template.presentation.groups.standart.TextH3Item
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources

class AdminRouteHistoryDetailsVm @Inject constructor(
  override val localHolder: LocalCiceroneHolder,
  override val genHolder: GeneralCiceroneHolder,
  override val appResources: AppResources,
  private val adminService: AdminService
) : BaseGroupieViewModel(), IAdminRouteHistoryDetailsVm {
  /**
   * Both are null until initIds runs. While either is unset, loadHistoryDetails returns at once,
   * so a refresh before init does only the base onRefresh work.
   */
  private var userId: Long? = null
  private var historyId: Long? = null

  override fun initIds(userId: Long, historyId: Long) {
    this.userId = userId
    this.historyId = historyId
    loadHistoryDetails()
  }

  private fun loadHistoryDetails() {
    val currentUserId = userId ?: return
    val currentHistoryId = historyId ?: return
    
    screenSection.loading(true)
    
    // Exceptions thrown in the coroutine go to snackBarErrorHandler. Failures passed to onFailure
    // become the error card instead.
    viewModelScope.launch(snackBarErrorHandler) {
      handleResponse(adminService.getHistoryEntry(currentUserId, currentHistoryId))
        .onFailure {
          screenSection.error(ErrorCardFullScreenItem.errorWithMessage(it.message))
        }.onSuccess { historyEntry ->
          titleFlow.emit("История маршрута: ${historyEntry.route.name}")
          updateScreenItems(historyEntry)
          screenSection.success(screenItems)
        }
    }
  }

  private fun updateScreenItems(historyEntry: UserRouteHistory) {
    // Clearing first stops a refresh from adding a second copy of every row.
    screenItems.clear()
    
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    
    // Route info
    screenItems.add(TextH2Item("Маршрут"))
    screenItems.add(TextH3Item("Название: ${historyEntry.route.name}"))
    screenItems.add(TextH3Item("Зона: ${historyEntry.zoneName}"))
    screenItems.add(TextH3Item("Завершение: ${historyEntry.completedAt.format(formatter)}"))
    screenItems.add(EmptySpaceItem(R.dimen.base_margin))
    
    // Segment progress
    screenItems.add(TextH2Item("Сегменты"))
    screenItems.add(EmptySpaceItem(R.dimen.base_margin_4_8))
    
    val segmentProgress = historyEntry.segmentProgress
    // A null list and an empty list both give the single placeholder row.
    if (segmentProgress.isNullOrEmpty()) {
      screenItems.add(TextH3Item("Нет данных о сегментах"))
    } else {
      // Segments are numbered from one by position, so index 0 shows as "Сегмент 1". Each optional
      // field adds a row only when it is non-null, and every segment ends with a small spacer.
      segmentProgress.forEachIndexed { index, progress ->
        screenItems.add(TextH3Item("Сегмент ${index + 1}"))
        progress.startedAt?.let {
          screenItems.add(TextH3Item("  Начало: ${it.format(formatter)}"))
        }
        progress.completedAt?.let {
          screenItems.add(TextH3Item("  Завершение: ${it.format(formatter)}"))
        }
        progress.heartRate?.let {
          screenItems.add(TextH3Item("  ЧСС: $it"))
        }
        progress.actualDuration?.let {
          screenItems.add(TextH3Item("  Длительность: $it мин"))
        }
        progress.notes?.let {
          screenItems.add(TextH3Item("  Заметки: $it"))
        }
        screenItems.add(EmptySpaceItem(R.dimen.base_margin_4_8))
      }
    }
  }

  override fun onRefresh() {
    super.onRefresh()
    loadHistoryDetails()
  }
}
