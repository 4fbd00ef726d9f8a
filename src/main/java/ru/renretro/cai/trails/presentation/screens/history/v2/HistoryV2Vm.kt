/*
 * Drives the history tab: on sign-in it builds a list of unfinished sessions and finished walks,
 * and on sign-out it shows a login prompt instead. refreshData fills screenItems and hands them to
 * screenSection. The buttons and rows in that list call resumeSession, confirmFinishSession and
 * the detail screen. Finishing goes through a bottom-sheet chooser into finishSession, which
 * reloads the list afterwards. Every coroutine here runs on viewModelScope with
 * snackBarErrorHandler, except the one that sets the menu and title, so uncaught failures surface
 * as a snackbar.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import androidx.lifecycle.viewModelScope
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.isFreeWalk
import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.v2.HistoryRepositoryV2
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager
import ru.renretro.cai.trails.presentation.groups.RouteHistoryV2Item
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.groups.standart.ButtonItem
import ru.zendafen.template.presentation.groups.standart.TextH3Item
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ChangeTabAction
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel

class HistoryV2Vm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val authManager: AuthManager,
    private val historyRepositoryV2: HistoryRepositoryV2,
    private val sessionManager: SessionManagerV2,
    private val sessionMonitoringManager: SessionMonitoringManager,
) : BaseGroupieViewModel(), IHistoryV2Vm {

    /**
     * These overrides expose the injected navigation holders through IHistoryV2Vm.
     */
    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    /**
     * The menu and title go out in their own coroutine, so they are set whatever the auth state
     * turns out to be.
     */
    init {
        viewModelScope.launch {
            menuIdFlow.emit(R.menu.menu_empty)
            titleFlow.emit("История")
        }
        viewModelScope.launch(snackBarErrorHandler) {
            // On each Authorized emission, any pending share import and a list reload are started
            // as separate coroutines, so they run concurrently: the import may navigate to a
            // detail screen while the list is rebuilt behind it. States other than Authorized and
            // Logout change nothing.
            authManager.currentUserFlow.collectLatest { state ->
                if (state is UserState.Authorized) {
                    PendingHistoryShareImport.consume()?.let { importShareToken(it) }
                    refresh()
                } else if (state == UserState.Logout) {
                    showNeedAuth()
                }
            }
        }
    }

    /**
     * getOrThrow passes an import failure to snackBarErrorHandler, so the success snackbar and
     * navigation happen only when the import succeeds. On success the detail screen opens with the
     * id the import returned.
     */
    fun importShareToken(token: String) {
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            val imported = historyRepositoryV2.importShare(token).getOrThrow()
            isLoadingFlow.emit(false)
            generalCiceroneHolder.snackSuccess("История импортирована")
            localCiceroneHolder.route().navigateTo(Screens.historyDetailV2(imported.id))
        }
    }

    /**
     * Does nothing when PendingHistoryShareImport.consume() yields null.
     */
    override fun consumePendingShareImport() {
        PendingHistoryShareImport.consume()?.let { importShareToken(it) }
    }

    override fun refresh() {
        viewModelScope.launch(snackBarErrorHandler) {
            refreshData(this@HistoryV2Vm)
        }
    }

    override fun onRefresh() = refresh()

    /**
     * Builds the tab's list: each unfinished session with continue and finish, then the walks
     * grouped by the day they were completed, the newest day first and the newest walk first
     * within a day. A failed history load goes to snackBarErrorHandler, which puts back the list
     * shown before.
     */
    private suspend fun refreshData(vm: HistoryV2Vm) = with(vm) {
        screenSection.loading(true)
        // Unfinished sessions are loaded leniently: a failure there just gives an empty section. A
        // history failure throws before screenItems.clear(), so the current items are left
        // untouched.
        val unfinished = sessionManager.getUnfinishedSessions().getOrNull().orEmpty()
        val history = historyRepositoryV2.getHistory().getOrThrow()
        screenItems.clear()
        unfinished.forEach { session ->
            val name = if (session.isFreeWalk) "Свободная прогулка" else session.routeName ?: "routeId=${session.routeId}"
            screenItems.add(TextH3Item(name))
            screenItems.add(ButtonItem("Продолжить") { resumeSession(session.id) })
            screenItems.add(ButtonItem("Завершить") { confirmFinishSession(session.id, name) })
        }
        // groupBy keeps first-seen order, so sorting first orders both the days and the walks
        // inside them. For example, walks at 18:00 and 10:00 on one day and one the day before
        // produce: later day header, 18:00, 10:00, earlier day header, walk.
        history.sortedByDescending { it.completedAt }
            .groupBy { it.completedAt.toLocalDate() }
            .forEach { (day, walks) ->
                screenItems.add(TextH3Item(day.format(DAY_FMT)))
                walks.forEach { walk ->
                    screenItems.add(RouteHistoryV2Item(walk) {
                        localCiceroneHolder.route().navigateTo(Screens.historyDetailV2(it.id))
                    })
                }
            }
        screenSection.success(screenItems)
    }

    private fun resumeSession(sessionId: Long) {
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            // A failed switch is not thrown. Its message is shown in a snackbar instead, and the
            // tab stays put.
            val res = sessionManager.switchToSession(sessionId)
            isLoadingFlow.emit(false)
            if (res.isSuccess) {
                // The tab change goes through the general router because it leaves this tab's
                // local navigation stack.
                generalCiceroneHolder.router().navigateTo(
                    ChangeTabAction(R.id.menu_session),
                )
            } else {
                generalCiceroneHolder.snackError("Не удалось продолжить: ${res.exceptionOrNull()?.message}")
            }
        }
    }

    private fun confirmFinishSession(sessionId: Long, routeName: String) {
        // Choice ids 1 and 2 only tell the two rows apart. The listener below acts on the finish
        // id alone, so picking cancel just closes the sheet.
        val finishChoice = BottomSheetChoiceItem(
            1,
            null,
            null,
            "Завершить",
            R.color.colorTextPrimary,
            "Маршрут будет завершён досрочно",
            R.color.colorTextSecondary,
            false,
        )
        val cancelChoice = BottomSheetChoiceItem(
            2,
            null,
            null,
            "Отмена",
            R.color.colorTextPrimary,
            null,
            null,
            false,
        )
        generalCiceroneHolder.router().navigateTo(
            ShowChooserDialogAction(
                "Завершить «$routeName»?",
                null,
                BottomSheetChoiceType.SINGLE,
                false,
                true,
                listOf(finishChoice, cancelChoice),
                object : BottomSheetChoiceListener {
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        when (choice.id) {
                            finishChoice.id -> finishSession(sessionId)
                        }
                    }
                },
                null,
            ),
        )
    }

    private fun finishSession(sessionId: Long) {
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            // Monitoring is stopped before finishSession is called, so it stays stopped even when
            // finishing fails.
            sessionMonitoringManager.stopAll()
            val result = sessionManager.finishSession(sessionId)
            isLoadingFlow.emit(false)
            // On success the active session is re-read, the list reload is launched, and the user
            // is taken to the new history entry. A historyId of 0 or less, for example 0, gets
            // only a saved-walk snackbar.
            result.fold(
                onSuccess = { detail ->
                    sessionManager.refreshActiveSession()
                    val historyId = detail.history.id
                    refresh()
                    if (historyId > 0L) {
                        localCiceroneHolder.route().navigateTo(Screens.historyDetailV2(historyId))
                    } else {
                        generalCiceroneHolder.snackSuccess("Прогулка сохранена")
                    }
                },
                onFailure = {
                    generalCiceroneHolder.snackError("Не удалось завершить: ${it.message}")
                },
            )
        }
    }

    private fun showNeedAuth() {
        // The old items are cleared so a signed-out user sees no earlier history behind the error
        // view.
        screenItems.clear()
        screenSection.error("Необходима авторизация", "Войти") {
            localCiceroneHolder.route().navigateTo(Screens.login(""))
        }
    }

    companion object {
        /**
         * Formats group headers as a two-digit day, the full month name in Russian and a
         * four-digit year.
         */
        private val DAY_FMT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale("ru"))
    }
}
