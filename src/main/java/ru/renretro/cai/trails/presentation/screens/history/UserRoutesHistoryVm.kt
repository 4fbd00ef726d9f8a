/*
 * Shows a user's route history as a paged list grouped by date, with a statistics block above it,
 * and reacts to sign-in and sign-out. A user id comes from the authorized user or from initUserId.
 * loadInitialData then resets the paging state, fetches statistics, and fetches the first page.
 * Each page appends its groups to historyGroups, rebuilds screenItems from scratch and publishes
 * them. The paging state is shared mutable fields, and a generation counter makes sure a response
 * for a list that has since been reset is thrown away.
 */
package ru.renretro.cai.trails.presentation.screens.history

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.domain.models.RouteCompletionStatus
import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.renretro.cai.trails.domain.models.UserRouteHistoryGroup
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.UserRepository
import ru.renretro.cai.trails.domain.repos.UserRouteStatistics
import ru.renretro.cai.trails.presentation.groups.RouteHistoryDateHeaderItem
import ru.renretro.cai.trails.presentation.groups.RouteHistoryItem
import ru.renretro.cai.trails.presentation.groups.UserStatisticsItem
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.groups.EmptySpaceItem
import ru.zendafen.template.presentation.groups.LoadingItem
import ru.zendafen.template.presentation.groups.error.ErrorWithActionItem
import ru.zendafen.template.presentation.groups.standart.TextH2Item
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import javax.inject.Inject

class UserRoutesHistoryVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val userRepository: UserRepository,
    private val authManager: AuthManager,
) : BaseGroupieViewModel(), IUserRoutesHistoryVm {

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder


    // Состояние
    private var userIdArg: Long? = null
    /**
     * When set by initUserId, this id wins over the signed-in user's id on every later Authorized
     * emission, so the screen stays on the requested user.
     */
    private var requestedUserId: Long? = null
    private var statistics: UserRouteStatistics? = null
    private val historyGroups = mutableListOf<UserRouteHistoryGroup>()

    // Пагинация
    private var currentOffset = 0
    /**
     * Sent to the repository as the page limit, and also used to guess whether more data exists,
     * by comparing it with the number of groups returned.
     */
    private val pageSize = 20
    /**
     * Stops overlapping page requests; loadHistoryPage checks it on entry and onRecyclerEnd checks
     * it before launching.
     */
    private var isLoading = false
    private var hasMoreData = true
    /**
     * Increased on every reset. A page request remembers the value it started with and drops its
     * result if the value has moved on. Example: page 2 starts at generation 3, the user refreshes
     * and it becomes 4, so page 2's late result (3 ≠ 4) is ignored.
     */
    private var loadGeneration = 0

    init {

        viewModelScope.launch { menuIdFlow.emit(R.menu.menu_sync) }
        // Следим за авторизацией
        viewModelScope.launch(snackBarErrorHandler) {
            // collectLatest cancels handling of an older auth state when a new one arrives, but
            // the loading itself runs in its own coroutine started by loadInitialData.
            authManager.currentUserFlow.collectLatest { userState ->
                when (userState) {
                    is UserState.Authorized -> {
                        userIdArg = requestedUserId ?: userState.user.id
                        // Reloads only while nothing is loaded, so repeated Authorized emissions
                        // do not restart paging over a filled list.
                        if (historyGroups.isEmpty()) {
                            loadInitialData()
                        }
                    }

                    // Drops the user id and the loaded groups so the next sign-in starts a fresh
                    // load; the error's action does nothing.
                    UserState.Logout -> {
                        userIdArg = null
                        historyGroups.clear()
                        screenSection.error(
                            message = "Необходима авторизация",
                            actionText = "Войти",
                            action = {}
                        )
                    }

                    else -> Unit
                }
            }
        }

    }

    /**
     * Stores the id in requestedUserId as well, so auth emissions that come later do not replace
     * it with the signed-in user's id.
     */
    override fun initUserId(userId: Long) {
        requestedUserId = userId
        userIdArg = userId
        if (historyGroups.isEmpty()) {
            loadInitialData()
        }
    }

    /**
     * Resets every paging field and bumps the generation before launching, so an older request
     * still in flight cannot append to the new list. isLoading is cleared so that such a request
     * does not block the new first page.
     */
    fun loadInitialData() {
        screenItems.clear()
        screenSection.loading(true)
        currentOffset = 0
        historyGroups.clear()
        hasMoreData = true
        loadGeneration++
        isLoading = false

        // Statistics are awaited before the first page, so the statistics block is already in
        // place when the first page builds the list.
        viewModelScope.launch(snackBarErrorHandler) {

            titleFlow.emit("История походов")

            // Загружаем статистику
            loadStatistics()
            // Загружаем первую страницу истории
            loadHistoryPage(refresh = true)
        }
    }

    /**
     * A failure keeps whatever statistics were loaded before; it is not treated as a screen error.
     */
    private suspend fun loadStatistics() {
        val userId = userIdArg ?: return
        val result = userRepository.getUserRouteStatistics(userId)
        if (result.isSuccess) {
            statistics = result.getOrNull()
        }
        result.onFailure { e ->
            e.printStackTrace()
            // Статистика не критична, продолжаем работу
        }
    }

    private suspend fun loadHistoryPage(refresh: Boolean = false) {
        if (isLoading) return
        // Without a user id it returns before marking loading, and no request is made.
        val userId = userIdArg ?: return

        isLoading = true
        // Captured before the suspending call so it can be compared once the result is back.
        val generation = loadGeneration
        if (refresh) {
            currentOffset = 0
            historyGroups.clear()
            hasMoreData = true
        }

        val result = userRepository.getUserRouteHistoryGrouped(
            userId = userId,
            limit = pageSize,
            offset = currentOffset
        )
        // A stale result leaves every field untouched, because the newer load owns them now.
        if (generation != loadGeneration) return
        // Cleared before the list is rebuilt, so no loading row stays, and after either outcome,
        // so paging can continue after a failed page.
        isLoading = false

        result.onSuccess { groups ->
            if (groups.isEmpty()) {
                // An empty page ends paging, and the list is still rebuilt so the empty state can
                // show.
                hasMoreData = false
            } else {
                historyGroups.addAll(groups)
                // The offset counts routes, not groups: pages with groups of 3 and 5 routes move
                // it forward by 8.
                currentOffset += groups.sumOf { it.routes.size }
                // Проверяем, есть ли еще данные
                hasMoreData = groups.size == pageSize
            }
            // Rebuilds the whole list from all groups gathered so far, not just the new page.
            updateScreenItems()
            screenSection.success(screenItems)
        }

        // Only a failed first page replaces the screen with a retry error; a failed later page
        // keeps the content and shows a snackbar.
        result.onFailure { e ->
            if (refresh) {
                showError(e)
            } else {
                // При подгрузке показываем ошибку отдельно, но не заменяем весь контент
                generalCiceroneHolder.snackError("Ошибка загрузки данных")
            }
        }
    }

    /**
     * Order of rows: statistics (if loaded), the heading, then either the empty state or each date
     * header with its routes and a spacer.
     */
    private fun updateScreenItems() {
        screenItems.clear()

        // Статистика пользователя
        statistics?.let { stats ->
            screenItems.add(
                UserStatisticsItem(stats) {}
            )
            screenItems.add(EmptySpaceItem(R.dimen.base_margin))
        }

        // Заголовок
        screenItems.add(TextH2Item("История маршрутов"))
        screenItems.add(EmptySpaceItem(R.dimen.base_margin_4_8))

        // Если истории нет - показываем сообщение
        if (historyGroups.isEmpty()) {
            // The empty-state action switches to the main tab through navigateToRoutes.
            screenItems.add(
                ErrorWithActionItem(
                    errorIcon = R.drawable.ic_map,
                    errorText = "У вас пока нет пройденных маршрутов",
                    actionName = "Найти маршруты"
                ) { navigateToRoutes() }
            )
        } else {
            // Отображаем историю, сгруппированную по датам
            historyGroups.forEach { group ->
                screenItems.add(RouteHistoryDateHeaderItem(group))

                group.routes.forEach { history ->
                    screenItems.add(
                        RouteHistoryItem(
                            history = history,
                            onItemClick = ::onRouteHistoryClick,
                            onMenuClick = ::onRouteHistoryMenuClick
                        )
                    )
                }

                screenItems.add(EmptySpaceItem(R.dimen.base_margin))
            }
        }

        // Лоадер в конце списка, если идет подгрузка
        if (isLoading && historyGroups.isNotEmpty()) {
            // Added only when isLoading is true at the time of the rebuild and some history has
            // already been loaded.
            screenItems.add(LoadingItem())
        }
    }

    private fun showError(error: Throwable) {
        screenSection.error(
            message = "Не удалось загрузить историю маршрутов",
            actionText = "Повторить"
        ) {
            loadInitialData()
        }
    }

    /**
     * Picks the screen from the completion status. In progress opens the active route with its
     * history id, completed opens analytics, and abandoned opens the plain route view.
     */
    private fun onRouteHistoryClick(history: UserRouteHistory) {
        // Навигация в зависимости от статуса
        when (history.status) {
            RouteCompletionStatus.IN_PROGRESS -> {
                // Навигация на активный маршрут
                localCiceroneHolder.route().navigateTo(
                    Screens.activeRoute(
                        zoneId = history.route.zoneId,
                        routeId = history.route.id,
                        historyId = history.id
                    )
                )
            }

            RouteCompletionStatus.COMPLETED -> {
                // Навигация на экран статистики
                localCiceroneHolder.route().navigateTo(Screens.routeAnalytics(history.id))
            }

            RouteCompletionStatus.ABANDONED -> {
                // Навигация на просмотр маршрута
                localCiceroneHolder.route().navigateTo(
                    Screens.routeView(
                        zoneId = history.route.zoneId,
                        routeId = history.route.id
                    )
                )
            }
        }
    }

    private fun onRouteHistoryMenuClick(history: UserRouteHistory) {
        // Shows the route name in an error snackbar; no menu is opened.
        generalCiceroneHolder.snackError("Меню для: ${history.route.name}")
    }

    private fun navigateToRoutes() {
        changeTab(R.id.menu_main)
    }

    /**
     * Подгрузка следующей страницы
     */
    override fun onRecyclerEnd() {
        // Asks for more only while the last page looked full and no request is running.
        if (hasMoreData && !isLoading) {
            viewModelScope.launch { loadHistoryPage(refresh = false) }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        loadInitialData()
    }

    /**
     * A successful delete reloads from the first page rather than removing the row locally; a
     * failure shows the exception message.
     */
    override fun deleteRouteHistory(historyId: Long) {
        viewModelScope.launch(snackBarErrorHandler) {
            val result = userRepository.deleteRouteHistory(historyId)
            if (result.isSuccess) {
                generalCiceroneHolder.snackError("Запись удалена")
                loadInitialData()
            }
            result.exceptionOrNull()?.let { e ->
                generalCiceroneHolder.snackError("Ошибка удаления: ${e.message}")
            }
        }
    }

    override fun syncHistory() {
        // Does nothing until a user id is known.
        val userId = userIdArg ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            // The global loading flag wraps only the sync call and its result handling; the reload
            // that follows manages its own loading state.
            isLoadingFlow.emit(true)
            val result = userRepository.syncHistory(userId)
            result.onSuccess { updated ->
                generalCiceroneHolder.snackSuccess("Синхронизировано ${updated.size} записей")
                loadInitialData()
            }
            result.exceptionOrNull()?.let { e ->
                generalCiceroneHolder.snackError("Ошибка синхронизации: ${e.message}")
            }
            isLoadingFlow.emit(false)
        }
    }

    override fun onMenuItemClicked(itemId: Int) {
        super.onMenuItemClicked(itemId)
        when (itemId) {
            // Only the sync menu item is handled here; the base class gets every click first.
            R.id.menu_action_sync -> syncHistory()
        }
    }
}
