/*
 * Backs the active route map screen: it passes the route progress manager's active route to the
 * view and turns user actions into manager calls and navigation. On creation it subscribes to the
 * manager's completion flow. When that flow emits a non-null history id, the map is replaced by
 * the screen the route was opened from, route analytics is pushed on top, and the flow is reset.
 * initRoute loads the route for the authorized user. completeCurrentSegment reads the manager's
 * current route at call time and only reports an error if none is loaded yet. The heart-rate
 * dialog returns its input through a router result listener, which calls completeCurrentSegment.
 */
package ru.renretro.cai.trails.presentation.screens.route.active.map

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.domain.managers.RouteProgressManager
import ru.renretro.cai.trails.domain.models.ActiveRoute
import ru.renretro.cai.trails.domain.models.UserState
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.navigation.Dialogs
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.OpenAppSettingsScreen
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

/**
 * ViewModel для экрана карты активного маршрута
 */
class ActiveRouteMapVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val routeProgressManager: RouteProgressManager,
    private val authManager: AuthManager
) : BaseMvvmViewModel(), IActiveRouteMapVm {

    // Активный маршрут напрямую из менеджера
    override val activeRouteFlow: StateFlow<ActiveRoute?> = routeProgressManager.activeRouteFlow

    /**
     * Both holders are returned unchanged, so callers get the same instances that every navigation
     * call below uses.
     */
    override val localHolder get() = localCiceroneHolder
    override val genHolder get() = generalCiceroneHolder

    init {
        // Наблюдаем за встроенным flow завершения в RouteProgressManager
        viewModelScope.launch(backErrorHandler) {
            // collectLatest cancels handling of an earlier emission if a newer one arrives first.
            // Null emissions are skipped entirely.
            routeProgressManager.routeCompletedFlow.collectLatest { historyIdLong ->
                historyIdLong?.let { historyId ->
                    // Получаем информацию об источнике маршрута
                    val (sourceZoneId, sourceRouteId, sourceHistoryId) = routeProgressManager.getRouteSourceInfo()

                    // Заменяем экран на источник перехода (каталог зоны или история маршрутов)
                    when {
                        // Переход из истории маршрутов
                        sourceHistoryId != null -> {
                            // A source history id takes precedence: the history list replaces the
                            // map even when the zone and route ids are also set.
                            localCiceroneHolder.route().replaceScreen(
                                Screens.userRoutesHistory()
                            )
                        }
                        // Переход из каталога зоны
                        sourceZoneId != null && sourceRouteId != null -> {
                            // This branch needs both ids to be non-null, although only the zone id
                            // is passed to the zone details screen.
                            localCiceroneHolder.route().replaceScreen(
                                Screens.zoneDetails(sourceZoneId)
                            )
                        }
                        // Если источник неизвестен, просто выходим
                        else -> {
                            // With no known source, the map screen is just popped, and analytics
                            // is then pushed onto whatever screen was underneath.
                            localCiceroneHolder.route().exit()
                        }
                    }

                    // Переходим на экран аналитики
                    localCiceroneHolder.route().navigateTo(
                        Screens.routeAnalytics(historyId)
                    )

                    // Очищаем flow завершения
                    routeProgressManager.resetRouteCompletedFlow()
                }
            }
        }
    }

    /**
     * Инициализация маршрута
     */
    override fun initRoute(zoneId: Long, routeId: Long, historyId: Long?) {
        // Exceptions thrown in this coroutine go to backErrorHandler, while a failed Result from
        // loadActiveRoute is handled explicitly below.
        viewModelScope.launch(backErrorHandler) {
            // Получаем текущего пользователя
            val currentUser = authManager.currentUserFlow.first()
            // Only the first emitted user state is read, so signing in later does not rerun this
            // load.
            if (currentUser is UserState.Authorized) {
                // Загружаем активный маршрут
                val loadResult = routeProgressManager.loadActiveRoute(
                    userId = currentUser.user.id,
                    zoneId = zoneId,
                    routeId = routeId,
                    historyId = historyId
                )

                // Обрабатываем результат загрузки
                loadResult.exceptionOrNull()?.let { error ->
                    generalCiceroneHolder.snackError(
                        "Ошибка загрузки маршрута: ${error.message}"
                    )
                    // On a load failure the user sees the error snackbar and then leaves the map
                    // instead of staying on it without a route.
                    localCiceroneHolder.route().exit()
                }
            } else {
                // Пользователь не авторизован
                generalCiceroneHolder.snackError("Необходима авторизация")
                // An unauthorized user is sent back after the snackbar, and the manager is never
                // called.
                localCiceroneHolder.route().exit()
            }
        }
    }

    /**
     * Показать диалог для ввода ЧСС и завершения сегмента
     */
    override fun showCompleteSegmentDialog() {

        // The same code registers the listener and is passed as the dialog's resultCode; the two
        // must match for the result to reach the listener.
        val ressCode = "CSS_INPUT"

        // Нечисловой или отсутствующий ввод считается нулём
        localCiceroneHolder.route().setResultListener(ressCode) { result ->
            val userInput = (result as? String)?.toIntOrNull() ?: 0
            // For example, input "72" becomes 72, while "abc", an empty string or a non-String
            // result becomes 0 and is still submitted as the heart rate.
            completeCurrentSegment(userInput)
        }
        localCiceroneHolder.route().navigateTo(
            Dialogs.createInstanceDialog(
                title = "Введите ваш ЧСС", hint = "Частота сердечных сокращений",
                actionName = "Сохранить",
                resultCode = ressCode
            )
        )
    }

    /**
     * Завершить текущий сегмент
     */
    override fun completeCurrentSegment(heartRate: Int) {
        // The route and segment are read from the manager's current state when the coroutine runs,
        // not when the dialog was opened.
        viewModelScope.launch(backErrorHandler) {
            // Получаем текущий активный маршрут из менеджера
            val currentActiveRoute = routeProgressManager.activeRouteFlow.value

            // With no loaded route, the method shows an error and stops before any manager call.
            if (currentActiveRoute == null) {
                generalCiceroneHolder.snackError("Нет активного маршрута")
                return@launch
            }

            // Получаем текущий сегмент
            val currentSegment = currentActiveRoute.currentSegment

            // A route with no current segment is reported the same way and nothing is completed.
            if (currentSegment == null) {
                generalCiceroneHolder.snackError("Нет текущего сегмента")
                return@launch
            }

            // Завершаем сегмент
            val result = routeProgressManager.completeSegment(
                segmentId = currentSegment.segment.id,
                heartRate = heartRate
            )

            // Показываем уведомление о завершении сегмента
            result.onSuccess { updatedRoute ->
                val completedSegment = updatedRoute.segments.find {
                    // The segment is found in the updated route by the id captured before the
                    // call. If it is missing, no confirmation is shown.
                    it.segment.id == currentSegment.segment.id
                }
                completedSegment?.let {
                    // The success confirmation is shown through snackError, the same channel as
                    // the failures.
                    generalCiceroneHolder.snackError(
                        "Завершен сегмент: ${it.segment.name}"
                    )
                }
            }

            // If the error carries no message, a fixed fallback text is shown instead.
            result.onFailure { error ->
                generalCiceroneHolder.snackError(
                    error.message ?: "Ошибка завершения сегмента"
                )
            }
        }
    }

    /**
     * Показать диалог отклонения разрешения на местоположение
     */
    override fun showPermissionDeniedDialog() {
        // This dialog goes through the general router, while the screen changes above use the
        // local router.
        generalCiceroneHolder.router().navigateTo(
            ShowChooserDialogAction(
                title = "Разрешение отклонено",
                subTitle = "Для работы функции необходимо разрешение на местоположение. Вы можете предоставить его в настройках приложения.",
                type = BottomSheetChoiceType.SINGLE,
                choices = listOf(
                    BottomSheetChoiceItem(
                        id = 1,
                        iconId = R.drawable.ic_pack_attention_good,
                        iconTintColorId = R.color.success_green,
                        name = "Перейти в настройки",
                        nameColor = R.color.colorTextPrimary,
                        subTitle = "Открыть настройки приложения",
                        subTitleColor = R.color.colorTextSecondary,
                        isSelected = false
                    ),
                    BottomSheetChoiceItem(
                        id = 2,
                        iconId = null,
                        iconTintColorId = null,
                        name = "Отмена",
                        nameColor = R.color.colorTextPrimary,
                        subTitle = null,
                        subTitleColor = null,
                        isSelected = false
                    )
                ),
                listener = object : BottomSheetChoiceListener {
                    // onDismiss is empty, so closing the sheet without choosing has no effect.
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        // Only choice id 1 opens the app settings screen; choosing Cancel (id 2)
                        // just closes the sheet.
                        if (choice.id == 1) {
                            generalCiceroneHolder.router().navigateTo(
                                OpenAppSettingsScreen
                            )
                        }
                    }
                },
                onDismiss = {}
            )
        )
    }
}
