/*
 * Drives the route details screen: it loads one route by id, renders it as a hero image section,
 * an optional segments preview and an actions list, and lets the user start the route in one of
 * its modes. initZoneId must be called first, since loading and every navigation helper return
 * early while zoneIdArg or routeIdArg is null. Starting a route first asks SessionManagerV2 for an
 * unfinished session on the same route and mode and offers to continue or restart it; otherwise it
 * creates a session. A 409 ACTIVE_SESSION_EXISTS reply leads to a second continue-or-cancel dialog
 * for whichever unfinished session the server reports first. The logged-in user comes from an
 * AuthManager flow collected for the lifetime of the view model.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONObject
import retrofit2.HttpException
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeType
import ru.renretro.cai.trails.data.api.v2.mappers.toRouteDetailsResponse
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.RouteRepository
import ru.renretro.cai.trails.domain.repos.UserRepository
import ru.renretro.cai.trails.domain.repos.ZoneRepository
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2
import ru.renretro.cai.trails.presentation.groups.SegmentsPreviewSection
import ru.renretro.cai.trails.presentation.utils.guestModeDescription
import ru.renretro.cai.trails.presentation.utils.guestModeTitle
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ChangeTabAction
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieViewModel
import ru.zendafen.template.presentation.utils.resources.AppResources
import javax.inject.Inject

/**
 * Owns the route screen state for one zone and route pair; screenItems and screenSection come from
 * BaseGroupieViewModel and are rebuilt on each load.
 */
class RouteDetailsVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    override val appResources: AppResources,
    private val zoneRepository: ZoneRepository,
    private val routeRepository: RouteRepository,
    private val routeRepositoryV2: RouteRepositoryV2,
    private val authManager: AuthManager,
    private val userRepository: UserRepository,
    private val sessionManager: SessionManagerV2,
) : BaseGroupieViewModel(), IRouteDetailsVm {

    /**
     * Holds the authorized user from the init collector, or null when the state is anything but
     * Authorized; startRouteWithMode refuses to start a session while this is null.
     */
    private var currentUser: UserResponse? = null

    /**
     * Both ids stay null until initZoneId accepts them; zoneIdArg can later be replaced by the
     * zone id the loaded route reports.
     */
    private var zoneIdArg: Long? = null
    private var routeIdArg: Long? = null

    /**
     * Kept so a reload can cancel an earlier request that is still running, which would otherwise
     * add its sections after screenItems was cleared.
     */
    private var loadJob: Job? = null

    /**
     * One section instance is reused across reloads; setNewSegment swaps its segment list instead
     * of building a new section.
     */
    private val segmentsSection: SegmentsPreviewSection = SegmentsPreviewSection(emptyList(), emptyList()) { }

    /**
     * Exposes the injected holders to the base class through its abstract properties.
     */
    override val localHolder: LocalCiceroneHolder get() {
        return localCiceroneHolder
    }

    override val genHolder: GeneralCiceroneHolder get() {
        return generalCiceroneHolder
    }

    /**
     * collectLatest keeps currentUser in step with login and logout until viewModelScope is
     * cancelled.
     */
    init {
        viewModelScope.launch(snackBarErrorHandler) {
            authManager.currentUserFlow.collectLatest { state ->
                currentUser =
                    if (state is UserState.Authorized) state.user
                    else null
            }
        }
    }

    /**
     * Both ids must be strictly positive; the first bad one shows an error, leaves the screen and
     * stops, so with zoneId 0 routeIdArg stays null and nothing loads.
     */
    override fun initZoneId(zoneId: Long, routeId: Long) {
        if (zoneId > 0) this.zoneIdArg = zoneId else {
            generalCiceroneHolder.snackError("Неправильный id места")
            localCiceroneHolder.route().exit()
            return
        }
        if (routeId > 0) this.routeIdArg = routeId else {
            generalCiceroneHolder.snackError("Неправильный id маршрута")
            localCiceroneHolder.route().exit()
            return
        }
        loadRouteDetails()
    }

    /**
     * Returns without touching the screen if either id is missing, which keeps onRefresh harmless
     * before initZoneId has run.
     */
    private fun loadRouteDetails() {
        val zoneId = this.zoneIdArg ?: return
        val routeId = this.routeIdArg ?: return

        // Cancel first, then clear and show the loader, so only the newest request fills the list.
        loadJob?.cancel()
        screenItems.clear()
        screenSection.loading(true)

        loadJob = viewModelScope.launch(snackBarErrorHandler) {
            // Turns the Result into a Resource; a failure whose message is null becomes an Error
            // with an empty string.
            when (val result = routeRepositoryV2.getRouteById(routeId).fold({ Resource.Success(it) }, { Resource.Error(it.message.orEmpty()) })) {
                is Resource.Error -> {
                    screenSection.loading(false)
                    generalCiceroneHolder.snackError(result.message)
                }

                is Resource.Success -> {
                    val route = result.data
                    // The zone id reported on the route wins over the argument and is written
                    // back, so toRouteViewClick and toRouteEditing navigate with the server's
                    // zone; the argument is used only when the route has none.
                    val zoneId = route.zoneId ?: zoneIdArg!!
                    zoneIdArg = zoneId

                    // Hero
                    screenItems.add(
                        ImagesSection(
                            title = route.name,
                            description = route.shortDescription,
                            imageUrls = listOfNotNull(route.imageUrl),
                            actionTag = null,
                            actionButtonText = null,
                            onMoreClick = {}
                        )
                    )

                    // The segments section is added only when the mapped route has segments, so a
                    // route without them shows just the hero and actions.
                    val segments = route.toRouteDetailsResponse().segments
                    if (segments.isNotEmpty()) {
                        segmentsSection.setNewSegment(segments, emptyList())
                        screenItems.add(segmentsSection)
                    }

                    // Actions
                    screenItems.add(
                        ActionsSection(
                            title = "Действия",
                            showActionTag = null,
                            actions = buildList {
                                // The view-route action is added for every loaded route, with 0
                                // passed as its icon resource.
                                add(
                                    AppAction(
                                        TAG_SHOW_ROUTE,
                                        "Посмотреть маршрут",
                                        0,
                                        ::toRouteViewClick
                                    )
                                )

                                // A route with at least one mode gets the start action, which
                                // opens the mode chooser; one with no modes gets an add-segment
                                // action whose click handler is empty.
                                if (route.modes.isNotEmpty()) {
                                    add(
                                        AppAction(
                                            TAG_START_ROUTE,
                                            "Пройти маршрут",
                                            R.drawable.ic_play,
                                            onClick = { showModeSelectionDialog(route.id, route.modes) }
                                        )
                                    )
                                } else {
                                    add(
                                        AppAction(
                                            TAG_ADD_SEGMENT,
                                            "Добавить сегмент",
                                            0
                                        ) {
                                        }
                                    )
                                }
                            }
                        )
                    )
                }
            }

            // Runs after either branch, so the loader is also turned off after a successful load.
            screenSection.loading(false)
        }
    }

    private fun toRouteViewClick() {
        val zoneId = zoneIdArg ?: return
        val routeId = routeIdArg ?: return
        localCiceroneHolder.route().navigateTo(Screens.routeView(zoneId = zoneId, routeId = routeId))
    }

    /**
     * The empty check duplicates the caller's guard, so an empty mode list shows an error instead
     * of a dialog with only the cancel row.
     */
    private fun showModeSelectionDialog(routeId: Long, modes: List<RouteModeDto>) {
        if (modes.isEmpty()) {
            generalCiceroneHolder.snackError("Нет доступных режимов для этого маршрута")
            return
        }

        // Each choice uses its list index as its id, so onChoice can map the chosen row back to
        // modes; with three modes the ids are 0, 1 and 2.
        val choices = modes.mapIndexed { index, mode ->
            val modeName = when (mode.type) {
                RouteModeType.TOURIST -> "Туристический"
                RouteModeType.HISTORICAL -> "Исторический"
                RouteModeType.MEDICAL -> "Медицинский"
            }
            val modeIcon = when (mode.type) {
                RouteModeType.TOURIST -> R.drawable.ic_map
                RouteModeType.HISTORICAL -> R.drawable.ic_time
                RouteModeType.MEDICAL -> R.drawable.ic_pack_attention_good
            }
            
            BottomSheetChoiceItem(
                id = index,
                iconId = modeIcon,
                iconTintColorId = R.color.colorTextPrimary,
                name = guestModeTitle(mode.name, mode.type),
                nameColor = R.color.colorTextPrimary,
                subTitle = "$modeName режим" + (guestModeDescription(mode.description, mode.type)?.takeIf { it.isNotBlank() }?.let { "\n$it" } ?: ""),
                subTitleColor = R.color.colorTextSecondary,
                false,
            )
        }.toMutableList()

        // Add cancel option
        choices.add(BottomSheetChoiceItem(
            id = -1,
            iconId = null,
            iconTintColorId = null,
            name = "Отмена",
            nameColor = R.color.colorTextPrimary,
            subTitle = null,
            subTitleColor = null,
            false,
        ))

        // The cancel row has id -1, which fails the range check in onChoice, so picking it starts
        // nothing.
        val action = ShowChooserDialogAction(
            title = "Выберите режим маршрута",
            subTitle = "Выберите режим прохождения маршрута",
            type = BottomSheetChoiceType.SINGLE,
            choices = choices,
            listener = object : BottomSheetChoiceListener {
                override fun onChoice(choice: BottomSheetChoiceItem) {
                    // Only ids from 0 up to modes.size - 1 are accepted; for two modes, ids 0 and
                    // 1 pass and -1 or 2 are ignored.
                    if (choice.id >= 0 && choice.id < modes.size) {
                        val selectedMode = modes[choice.id.toInt()]
                        startRouteWithMode(routeId, selectedMode.id)
                    }
                }
            },
            onDismiss = null
        )

        generalCiceroneHolder.router().navigateTo(action)
    }

    /**
     * Requires an authorized user; without one it shows an error and launches nothing.
     */
    private fun startRouteWithMode(routeId: Long, modeId: Long) {
        val currentUser = currentUser ?: run {
            generalCiceroneHolder.snackError("Необходима авторизация")
            return
        }

        viewModelScope.launch(snackBarErrorHandler) {
            // Pre-check unfinished sessions
            isLoadingFlow.emit(true)
            // getOrNull means a failed lookup counts as "no unfinished session", and the flow
            // falls through to creating a new one.
            val unfinishedResult = sessionManager.findUnfinishedSession(routeId, modeId)
            val unfinished = unfinishedResult.getOrNull()
            isLoadingFlow.emit(false)

            if (unfinished != null) {
                // Missing names fall back to the numeric id, so a session on route 12 without a
                // name reads "Маршрут #12".
                val routeName = unfinished.routeName ?: "Маршрут #${unfinished.routeId}"
                val modeName = unfinished.modeName ?: "Режим #${unfinished.modeId}"
                val dialog = ShowChooserDialogAction(
                    title = "Маршрут уже проходится",
                    subTitle = "$routeName • $modeName\nВы хотите продолжить или начать новый?",
                    type = BottomSheetChoiceType.SINGLE,
                    choices = listOf(
                        BottomSheetChoiceItem(1, null, null, "Продолжить", R.color.colorTextPrimary, null, null, false),
                        BottomSheetChoiceItem(2, null, null, "Начать новый", R.color.colorTextPrimary, "Текущая незавершённая сессия будет отменена", R.color.colorTextSecondary, false)
                    ),
                    listener = object : BottomSheetChoiceListener {
                        override fun onChoice(choice: BottomSheetChoiceItem) {
                            viewModelScope.launch(snackBarErrorHandler) {
                                isLoadingFlow.emit(true)
                                // Choice 1 resumes the found session and choice 2 restarts this
                                // route and mode while cancelling the found session; any other id
                                // becomes a failure that is shown as an error.
                                val result = when (choice.id) {
                                    1 -> sessionManager.switchToSession(unfinished.id)
                                    2 -> sessionManager.restartSession(routeId, modeId, unfinished.id)
                                    else -> Result.failure(IllegalStateException("Unknown choice"))
                                }
                                isLoadingFlow.emit(false)
                                result.onSuccess {
                                    generalCiceroneHolder.router().navigateTo(ChangeTabAction(R.id.menu_session))
                                }.onFailure { e ->
                                    generalCiceroneHolder.snackError("Ошибка: ${e.message}")
                                }
                            }
                        }
                    },
                    onDismiss = null
                )
                generalCiceroneHolder.router().navigateTo(dialog)
                // Stops here so no new session is created while the continue-or-restart dialog is
                // open.
                return@launch
            }
            isLoadingFlow.emit(true)
            // Try to create a new session
            val createResult = sessionManager.loadOrCreateSession(routeId, modeId)
            isLoadingFlow.emit(false)
            createResult.onSuccess {
                generalCiceroneHolder.router().navigateTo(ChangeTabAction(R.id.menu_session))
            }

            // Обрабатываем ошибку
            val error = createResult.exceptionOrNull() ?: return@launch
            // Only the specific active-session conflict gets the dialog; any other failure is
            // shown as an error with its message.
            if (!isActiveSessionExists409(error)) {
                generalCiceroneHolder.snackError("Ошибка создания сессии: ${error.message}")
                return@launch
            }

            // Конфликт занятости — пользователь уже в маршруте: предложим выбрать действие
            val sessionsResult = sessionManager.getUnfinishedSessions()
            // Takes the first unfinished session from the server; if the request fails or the list
            // is empty the user is sent to the session tab with a notice instead.
            val currentSession = sessionsResult.getOrNull()?.firstOrNull()

            if (currentSession == null) {
                generalCiceroneHolder.snackError("У вас уже есть незавершённая сессия. Перейдите в «Сессия».")
                generalCiceroneHolder.router().navigateTo(ChangeTabAction(R.id.menu_session))
                return@launch
            }

            // Диалог выбора действия
            val choices = listOf(
                BottomSheetChoiceItem(
                    id = 1,
                    iconId = null,
                    iconTintColorId = null,
                    name = "Продолжить текущее",
                    nameColor = R.color.colorTextPrimary,
                    subTitle = null,
                    subTitleColor = null,
                    false
                ),
                BottomSheetChoiceItem(
                    id = 2,
                    iconId = null,
                    iconTintColorId = null,
                    name = "Отменить и начать новое",
                    nameColor = R.color.colorTextPrimary,
                    subTitle = "Текущее прохождение будет отменено",
                    subTitleColor = R.color.colorTextSecondary,
                    false
                )
            )

            // Same fallback as in the pre-check: missing names become the numeric route or mode
            // id.
            val route = currentSession.routeName ?: "Маршрут #${currentSession.routeId}"
            val mode = currentSession.modeName ?: "Режим #${currentSession.modeId}"

            val dialogAction = ShowChooserDialogAction(
                title = "Уже есть незавершённое прохождение",
                subTitle = "$route • $mode\nЧтобы начать новое, нужно отменить текущее.",
                type = BottomSheetChoiceType.SINGLE,
                choices = choices,
                listener = object : BottomSheetChoiceListener {
                    // Mirrors the earlier dialog: 1 switches to the conflicting session, 2
                    // restarts with the chosen mode and cancels it, and any other id becomes a
                    // failure.
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        viewModelScope.launch(snackBarErrorHandler) {
                            isLoadingFlow.emit(true)
                            val res = when (choice.id) {
                                1 -> sessionManager.switchToSession(currentSession.id)
                                2 -> {
                                    sessionManager.restartSession(routeId, modeId, currentSession.id)
                                }
                                else -> Result.failure(IllegalStateException("Unknown choice"))
                            }
                            isLoadingFlow.emit(false)
                            res.onSuccess {
                                generalCiceroneHolder.router().navigateTo(ChangeTabAction(R.id.menu_session))
                            }.onFailure { e ->
                                generalCiceroneHolder.snackError("Ошибка: ${e.message}")
                            }
                        }
                    }
                },
                onDismiss = null
            )
            generalCiceroneHolder.router().navigateTo(dialogAction)
        }
    }

    /**
     * True only for an HttpException with status 409 whose error body is JSON with error.code
     * equal to ACTIVE_SESSION_EXISTS.
     */
    private fun isActiveSessionExists409(error: Throwable): Boolean {
        val httpEx = error as? HttpException ?: return false
        if (httpEx.code() != 409) return false
        return try {
            // string() reads the error body to its end; an empty or non-JSON body makes JSONObject
            // throw, and the catch turns that into false.
            val raw = httpEx.response()?.errorBody()?.string().orEmpty()
            val json = JSONObject(raw)
            val err = json.optJSONObject("error")
            err?.optString("code") == "ACTIVE_SESSION_EXISTS"
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * The base class handles the click first; this class reacts only to the edit menu item.
     */
    override fun onMenuItemClicked(itemId: Int) {
        Log.d("APP_TAG", "onMenuItemClicked: ")
        super.onMenuItemClicked(itemId)
        when (itemId) {
            R.id.menu_action_edit -> toRouteEditing()
        }
    }

    /**
     * Reloads with the ids already stored, and cancels any load still running.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadRouteDetails()
    }

    /**
     * Navigates to the edit screen only when both ids are set, using the zone id updated by the
     * last successful load.
     */
    private fun toRouteEditing() {
        val zoneId = this.zoneIdArg ?: return
        val routeId = this.routeIdArg ?: return

        localCiceroneHolder.route().navigateTo(
            Screens.routeEdit(zoneId = zoneId, routeId = routeId)
        )
    }

    private fun toMapShowRouteClick() {
        toRouteViewClick()
    }

    /**
     * Tags that label the entries in the actions section.
     */
    private companion object {
        const val TAG_SHOW_ROUTE = "TAG_SHOW_ROUTE"
        const val TAG_START_ROUTE = "TAG_START_ROUTE"
        const val TAG_ADD_SEGMENT = "TAG_ADD_SEGMENT"
    }

}
