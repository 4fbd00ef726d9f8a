/*
 * Builds a read-only analytics screen for one completed route run, identified by a history id.
 * initHistoryId starts a coroutine that checks the current auth state, finds the run in the user's
 * route history, and loads the route details by its zone and route ids. It stops with an error
 * state at the first step that yields nothing. On success, displayRouteAnalytics rebuilds
 * screenItems as headings, spacers and paragraphs: totals for the run, then one block per segment
 * progress entry, matched to the route's segments by id. All screen state goes through the
 * screenSection, titleFlow and screenItems inherited from BaseGroupieViewModel.
 */
package ru.renretro.cai.trails.presentation.screens.route.analytics

import androidx.lifecycle.viewModelScope
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.UserRepository
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.groups.EmptySpaceItem
import ru.zendafen.template.presentation.groups.standart.TextH2Item
import ru.zendafen.template.presentation.groups.standart.TextH3Item
import ru.zendafen.template.presentation.groups.standart.TextParagraphItem
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel

class RouteAnalyticsVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val userRepository: UserRepository,
    private val routeRepository: RouteRepository,
    private val authManager: AuthManager
) : BaseGroupieViewModel(), IRouteAnalyticsVm {

    /**
     * The constructor holders are re-exposed as interface overrides so the base class can route
     * back or exit.
     */
    override val localHolder = localCiceroneHolder
    override val genHolder = generalCiceroneHolder

    override fun initHistoryId(historyId: Long) {
        viewModelScope.launch(backErrorHandler) {
            screenSection.loading(true)
            titleFlow.emit("Аналитика маршрута")

            // first() takes only the current auth value and does not keep collecting, so later
            // login changes do not rerun this load.
            val userState = authManager.currentUserFlow.first()
            if (userState !is UserState.Authorized) {
                screenSection.error("Необходима авторизация", "Войти") {
                }
                return@launch
            }

            val userId = userState.user.id
            // The whole history is fetched with Int.MAX_VALUE and 0 and then searched by id. A
            // failed call (getOrNull gives null) and an id that is absent both end in the same
            // "not found" state.
            val uiHistory = userRepository.getUserRouteHistory(userId, Int.MAX_VALUE, 0)
                .getOrNull()
                ?.find { it.id == historyId }

            if (uiHistory == null) {
                screenSection.error("Маршрут не найден", "Назад") {
                    localHolder.route().exit()
                }
                return@launch
            }

            // Получаем полную информацию о маршруте
            val route = routeRepository.getRouteDetailsById(
                uiHistory.route.zoneId,
                uiHistory.route.id
            ).getOrNull()

            if (route == null) {
                screenSection.error("Не удалось загрузить детали маршрута", "Назад") {
                    localHolder.route().exit()
                }
                return@launch
            }

            // Формируем аналитику маршрута
            displayRouteAnalytics(uiHistory, route.segments)

            // Reached only after every lookup succeeded and the items were built.
            screenSection.loading(false)
        }
    }

    /**
     * Отображает детальную аналитику маршрута
     */
    private fun displayRouteAnalytics(
        uiHistory: UserRouteHistory,
        segments: List<SegmentResponse>
    ) {
        // Clearing first means a repeated initHistoryId call replaces the list instead of
        // appending a second copy.
        screenItems.clear()

        screenItems.add(
            TextH2Item("Маршрут: ${uiHistory.route.name}")
        )
        screenItems.add(
            EmptySpaceItem(R.dimen.base_margin_4_8)
        )

        screenItems.add(
            TextH3Item("Общая информация")
        )
        screenItems.add(
            EmptySpaceItem(R.dimen.base_margin_4_8)
        )

        // Duration and distance rows are skipped when the formatted values are null.
        uiHistory.formattedDuration?.let { duration ->
            screenItems.add(
                TextParagraphItem("Время прохождения: $duration")
            )
        }

        uiHistory.formattedDistance?.let { distance ->
            screenItems.add(
                TextParagraphItem("Пройденное расстояние: $distance")
            )
        }

        // The Russian locale makes the MMMM pattern produce Russian month names.
        val dateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy, HH:mm", Locale("ru"))
        val completedAt = uiHistory.completedAt.format(dateFormatter)
        screenItems.add(
            TextParagraphItem("Дата завершения: $completedAt")
        )

        screenItems.add(
            EmptySpaceItem(R.dimen.base_margin)
        )

        screenItems.add(
            TextH3Item("Аналитика по сегментам")
        )
        screenItems.add(
            EmptySpaceItem(R.dimen.base_margin_4_8)
        )

        // A null segmentProgress adds no blocks here. An entry whose segmentId has no match in
        // segments still gets a block, titled with a fallback that uses its id.
        uiHistory.segmentProgress?.forEach { progress ->
            val segment = segments.find { it.id == progress.segmentId }
            val segmentName = segment?.name ?: "Сегмент ${progress.segmentId}"

            screenItems.add(
                TextH3Item(segmentName)
            )
            screenItems.add(
                EmptySpaceItem(R.dimen.base_margin_4_8)
            )

            // The value is split into whole hours and remaining minutes: 135 gives "2ч 15мин",
            // while 45 gives "45мин" because the hour part is 0.
            progress.actualDuration?.let { duration ->
                val hours = duration / 60
                val minutes = duration % 60
                val timeStr = if (hours > 0) {
                    "${hours}ч ${minutes}мин"
                } else {
                    "${minutes}мин"
                }
                screenItems.add(
                    TextParagraphItem("Время прохождения: $timeStr")
                )
            }

            // The recommended pulse range is appended only when a matching segment was found,
            // since the limits come from it.
            progress.heartRate?.let { heartRate ->
                val pulseInfo = if (segment != null) {
                    " (рекомендуемый: ${segment.pulseMin}-${segment.pulseMax} уд/мин)"
                } else {
                    ""
                }
                screenItems.add(
                    TextParagraphItem("Пульс: $heartRate уд/мин$pulseInfo")
                )
            }

            progress.notes?.let { notes ->
                screenItems.add(
                    TextParagraphItem("Замечания: $notes")
                )
            }

            screenItems.add(
                EmptySpaceItem(R.dimen.base_margin)
            )
        }

        // This covers both null and empty progress, and it runs after the segment heading, so the
        // section shows a placeholder line.
        if (uiHistory.segmentProgress.isNullOrEmpty()) {
            screenItems.add(
                TextParagraphItem("Нет данных о сегментах")
            )
        }
    }
}
