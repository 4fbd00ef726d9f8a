/*
 * Drives the active-route screen: it validates the zone and route ids it receives, has
 * RouteProgressManager load the route for the signed-in user, and turns the manager's active route
 * into a Groupie item list. Three collectors started in init keep state in step: the auth flow
 * sets currentUserId, each non-null active route rebuilds the list, and a completion id triggers
 * navigation to analytics. Segment, pause, finish and map actions are passed to the manager or the
 * navigator, and each result is reported through snackbars. initRoute must be called first,
 * because loading and map navigation return early until the zone and route ids are stored.
 */
package ru.renretro.cai.trails.presentation.screens.route.active

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.domain.managers.RouteProgressManager
import ru.renretro.cai.trails.domain.models.ActiveSegment
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.presentation.groups.ActiveRouteProgressItem
import ru.renretro.cai.trails.presentation.groups.ActiveSegmentItem
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.groups.EmptySpaceItem
import ru.zendafen.template.presentation.groups.blocks.ImageBlock
import ru.zendafen.template.presentation.groups.standart.ButtonItem
import ru.zendafen.template.presentation.groups.standart.TextH2Item
import ru.zendafen.template.presentation.groups.standart.TextParagraphItem
import ru.zendafen.template.presentation.navigation.Dialogs
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel

/**
 * Exposes the injected navigation holders through localHolder and genHolder, so the base view
 * model navigates with the same routers that this class uses directly.
 */
class ActiveRouteVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val routeProgressManager: RouteProgressManager,
    private val authManager: AuthManager
) : BaseGroupieViewModel(), IActiveRouteVm {

    /**
     * Mirrors the auth flow: it holds the authorized user's id and is null for any other user
     * state.
     */
    private var currentUserId: Long? = null
    /**
     * Set only by initRoute after validation; while it is null, loadActiveRoute and showRouteOnMap
     * return without doing anything.
     */
    private var zoneIdArg: Long? = null
    private var routeIdArg: Long? = null
    /**
     * May stay null; it is passed unchanged to the manager when the route loads.
     */
    private var requestedHistoryId: Long? = null

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    init {
        // Отслеживаем состояние авторизации
        viewModelScope.launch(snackBarErrorHandler) {
            // Each new user state overwrites the id, so a later load or refresh uses whoever is
            // signed in at that moment.
            authManager.currentUserFlow.collectLatest { userState ->
                currentUserId = when (userState) {
                    is UserState.Authorized -> userState.user.id
                    else -> null
                }
            }
        }

        // Обновляем UI при изменении активного маршрута
        viewModelScope.launch(snackBarErrorHandler) {
            // Null emissions are ignored, so the list keeps its last contents instead of being
            // cleared.
            routeProgressManager.activeRouteFlow.collectLatest { activeRoute ->
                if (activeRoute != null) {
                    // updateScreenItems reads activeRouteFlow.value itself rather than the emitted
                    // value, so it always builds from the latest route.
                    updateScreenItems()
                    screenSection.success(screenItems)
                }
            }
        }

        // Автоматически переходить на экран аналитики, когда маршрут завершён
        viewModelScope.launch(snackBarErrorHandler) {
            // replaceScreen swaps this screen for the source feed, and navigateTo then pushes
            // analytics on top, so going back from analytics lands on the feed. For example,
            // completedHistoryId 9 with sourceHistoryId 3 opens the history screen and then
            // analytics for 9.
            routeProgressManager.routeCompletedFlow.collectLatest { completedHistoryId ->
                if (completedHistoryId != null) {
                    // Возвращаемся в ленту, из которой пришли (зона или история)
                    val (sourceZoneId, sourceRouteId, sourceHistoryId) = routeProgressManager.getRouteSourceInfo()
                    // The history source takes priority, so a set history id wins even when the
                    // zone and route ids are also present.
                    if (sourceHistoryId != null) {
                        // Пришли из истории маршрутов — возвращаемся на экран истории
                        localCiceroneHolder.route().replaceScreen(Screens.userRoutesHistory())
                    } else if (sourceZoneId != null && sourceRouteId != null) {
                        // Пришли из зоны — возвращаемся на экран зоны
                        localCiceroneHolder.route().replaceScreen(Screens.zoneDetails(sourceZoneId))
                    } else {
                        // Fallback: выходим на предыдущий экран
                        localCiceroneHolder.route().exit()
                    }
                    // Переходим на аналитику поверх ленты
                    localCiceroneHolder.route().navigateTo(Screens.routeAnalytics(completedHistoryId))
                    // Сбрасываем флаг, чтобы не перейти повторно
                    routeProgressManager.resetRouteCompletedFlow()
                }
            }
        }
    }

    /**
     * Zero or negative ids show an error and close the screen before anything is stored; historyId
     * may be null.
     */
    override fun initRoute(zoneId: Long, routeId: Long, historyId: Long?) {
        if (zoneId <= 0) {
            generalCiceroneHolder.snackError("Неправильный id зоны")
            localCiceroneHolder.route().exit()
            return
        }
        if (routeId <= 0) {
            generalCiceroneHolder.snackError("Неправильный id маршрута")
            localCiceroneHolder.route().exit()
            return
        }
        zoneIdArg = zoneId
        routeIdArg = routeId
        requestedHistoryId = historyId
        viewModelScope.launch(snackBarErrorHandler) {
            // currentUserId is read when this coroutine runs; if the auth collector has not set it
            // yet, the user sees the authorization error and the screen exits.
            currentUserId?.let { userId ->
                loadActiveRoute(userId)
            } ?: run {
                generalCiceroneHolder.snackError("Необходима авторизация")
                localCiceroneHolder.route().exit()
            }
        }
    }

    /**
     * Returns silently when initRoute has not stored both ids.
     */
    private suspend fun loadActiveRoute(userId: Long) {
        val zId = zoneIdArg ?: return
        val rId = routeIdArg ?: return

        // Clearing the items and showing the loading state happen before the request starts, so
        // old content is not shown while it runs.
        screenItems.clear()
        screenSection.loading(true)
        viewModelScope.launch(snackBarErrorHandler) {
            titleFlow.emit("Загрузка маршрута...")
            // The loaded route comes back in the Result and is also what updateScreenItems later
            // reads through activeRouteFlow.
            val result = routeProgressManager.loadActiveRoute(userId, zId, rId, requestedHistoryId)
            // On success the title changes from the loading text to the route name and the edit
            // menu is shown.
            result.getOrNull()?.let {
                titleFlow.emit(it.route.name)
                menuIdFlow.emit(R.menu.menu_edit)
                updateScreenItems()
                screenSection.success(screenItems)
            }
            // On failure the exception message is shown and the screen closes.
            result.exceptionOrNull()?.let {
                generalCiceroneHolder.snackError("Ошибка загрузки маршрута: ${it.message}")
                localCiceroneHolder.route().exit()
            }
        }
    }

    /**
     * Returns without touching the list when there is no active route, which leaves the existing
     * items in place.
     */
    private fun updateScreenItems() {
        val activeRoute = routeProgressManager.activeRouteFlow.value ?: return

        // Clearing first lets repeated calls from the collector and from loading rebuild the list
        // instead of appending to it.
        screenItems.clear()

        // Изображение маршрута — показываем если есть
        if (activeRoute.route.image != null) {
            // The image block and its spacer are added only together, so a route without an image
            // starts directly with its description.
            screenItems.add(
                ImageBlock(
                    activeRoute.route.toImageInfo()
                )
            )
            screenItems.add(
                EmptySpaceItem(R.dimen.base_margin_4_8)
            )
        }

        // Описание маршрута
        screenItems.add(
            TextParagraphItem(activeRoute.route.longDescription)
        )

        // Отступ
        screenItems.add(EmptySpaceItem(R.dimen.base_margin))

        // Прогресс прохождения маршрута
        screenItems.add(
            ActiveRouteProgressItem(
                activeRoute = activeRoute,
                onShowOnMapClick = { showRouteOnMap() },
                onPauseRouteClick = { pauseRoute() },
                onFinishRouteClick = { finishRoute() }
            )
        )

        // Отступ
        screenItems.add(EmptySpaceItem(R.dimen.base_margin))

        // Кнопка "Показать весь маршрут на карте"
        screenItems.add(
            ButtonItem(
                text = "\uD83D\uDDFA Показать весь маршрут на карте",
                onClick = { showRouteOnMap() }
            )
        )

        // Отступ
        screenItems.add(EmptySpaceItem(R.dimen.base_margin))

        // Заголовок списка сегментов
        screenItems.add(
            TextH2Item("Сегменты маршрута")
        )

        // Отступ
        screenItems.add(EmptySpaceItem(R.dimen.base_margin_4_8))

        // Список сегментов
        for (segment in activeRoute.segments) {
            // Each segment is followed by a spacer; with three segments, six items are appended
            // here.
            screenItems.add(
                ActiveSegmentItem(
                    activeSegment = segment,
                    onSegmentClick = { onSegmentClick(it) },
                    onStartSegment = { startSegment(it) },
                    onCompleteSegment = { completeSegment(it) }
                )
            )

            // Отступ между сегментами
            screenItems.add(EmptySpaceItem(R.dimen.base_margin_4_8))
        }
    }

    // Действия ======================================================================================

    override fun startSegment(segment: ActiveSegment) {
        // Only a failure produces a message here.
        viewModelScope.launch(snackBarErrorHandler) {
            val result = routeProgressManager.startSegment(segment.segment.id)
            result.exceptionOrNull()?.let {
                generalCiceroneHolder.snackError(it.message ?: "Ошибка начала сегмента")
            }
        }
    }

    override fun completeSegment(segment: ActiveSegment) {
        // Показываем диалог ввода ЧСС при завершении
        val resCode = "CSS_INPUT"
        // The listener is registered before the dialog opens, and the shared result code links the
        // two. Input that is not a String or not a number becomes 0: "72" gives 72, while "abc"
        // gives 0.
        localCiceroneHolder.route().setResultListener(resCode) { data ->
            val css = (data as? String)?.toIntOrNull() ?: 0
            viewModelScope.launch(snackBarErrorHandler) {
                // The segment is completed with the entered heart rate, including 0 when the input
                // could not be parsed.
                val result = routeProgressManager.completeSegment(segment.segment.id, css)
                // The completed segment is found by id in the returned route so its name can be
                // shown.
                result.getOrNull()?.let { updatedRoute ->
                    val completedSeg = updatedRoute.segments.find { it.segment.id == segment.segment.id }
                    if (completedSeg != null) {
                        generalCiceroneHolder.snackError("Завершен сегмент: ${completedSeg.segment.name}")
                    }
                }
                result.exceptionOrNull()?.let {
                    generalCiceroneHolder.snackError(it.message ?: "Ошибка завершения сегмента")
                }
            }
            // Unit is returned as the value of the listener lambda.
            Unit
        }
        localCiceroneHolder.route().navigateTo(
            Dialogs.createInstanceDialog(
                title = "Введите ваш ЧСС",
                hint = "Частота сердечных сокращений",
                actionName = "Сохранить",
                resultCode = resCode
            )
        )
    }

    private fun onSegmentClick(segment: ActiveSegment) {
        // Клик по сегменту пока не обрабатывается
    }

    /**
     * Returns while the ids are missing. The history id comes from the manager's current value,
     * not from requestedHistoryId, so the map opens with the session that is currently active.
     */
    override fun showRouteOnMap() {
        val zId = zoneIdArg ?: return
        val rId = routeIdArg ?: return
        // Передаём текущий historyId
        val historyId = routeProgressManager.currentHistoryIdFlow.value
        localCiceroneHolder.route().navigateTo(Screens.activeRouteMap(zId, rId, historyId))
    }

    /**
     * After a successful pause the screen closes; after a failure it stays open.
     */
    override fun pauseRoute() {
        viewModelScope.launch(snackBarErrorHandler) {
            val result = routeProgressManager.pauseRoute()
            result.getOrNull()?.let {
                generalCiceroneHolder.snackError("Маршрут приостановлен. Вы можете продолжить его позже.")
                localCiceroneHolder.route().exit()
            }
            result.exceptionOrNull()?.let {
                generalCiceroneHolder.snackError(it.message ?: "Ошибка приостановки маршрута")
            }
        }
    }

    /**
     * Unlike pauseRoute, this closes the screen on both success and failure.
     */
    override fun finishRoute() {
        viewModelScope.launch(snackBarErrorHandler) {
            val result = routeProgressManager.finishRoute()
            result.getOrNull()?.let {
                generalCiceroneHolder.snackSuccess("Маршрут завершен и загружен на сервер!")
                localCiceroneHolder.route().exit()
            }
            result.exceptionOrNull()?.let {
                val message = it.message ?: "Ошибка завершения маршрута"
                // The upload case is detected by substrings in the exception message text.
                if (message.contains("не удалось загрузить на сервер") || message.contains("загрузить его позже")) {
                    // Ошибка загрузки на сервер
                    generalCiceroneHolder.snackError(message)
                } else {
                    generalCiceroneHolder.snackError(message)
                }
                localCiceroneHolder.route().exit()
            }
        }
    }

    /**
     * Unlike initRoute, a missing user only shows an error here and the screen stays open.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModelScope.launch(snackBarErrorHandler) {
            currentUserId?.let { userId ->
                loadActiveRoute(userId)
            } ?: run {
                generalCiceroneHolder.snackError("Необходима авторизация")
            }
        }
    }
}
