/*
 * Backs a route detail screen: it loads one route, parses its track off the main thread, tracks
 * whether the user is signed in and has an active session, and runs the flow that starts a session
 * on the route. init must run first, because every action handler returns early while routeFlow is
 * still null. Starting goes through onStartRequested, which opens a readiness screen, then
 * startSession. startSession checks sign-in, offers to continue or restart an unfinished session
 * on the same route, pauses any in-progress session and asks the session manager to load or create
 * one. A 409 conflict opens a second chooser, and startInProgressFlow is shared by all these paths
 * to block repeated starts.
 */
package ru.renretro.cai.trails.presentation.screens.routes.view

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import org.osmdroid.util.GeoPoint
import retrofit2.HttpException
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.SessionRepositoryV2
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackParser
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ChangeTabAction
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel
import javax.inject.Inject

class RouteViewVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val routeRepositoryV2: RouteRepositoryV2,
    private val sessionRepositoryV2: SessionRepositoryV2,
    private val sessionManager: SessionManagerV2,
    private val authManager: AuthManager
) : BaseMvvmViewModel(), IRouteViewVm {

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    /**
     * Public and mutable, and null until loadRoute emits a route. onModeSelected, onStartRequested
     * and startSession all do nothing while it is null.
     */
    override val routeFlow: MutableStateFlow<RouteDetailDto?> = MutableStateFlow(null)

    /**
     * Points parsed from route.routeTrack. The list stays empty until parsing in loadRoute
     * finishes.
     */
    private val _trackFlow = MutableStateFlow<List<GeoPoint>>(emptyList())
    override val trackFlow: StateFlow<List<GeoPoint>> = _trackFlow.asStateFlow()

    private val _isAuthorizedFlow = MutableStateFlow(false)
    override val isAuthorizedFlow: StateFlow<Boolean> = _isAuthorizedFlow.asStateFlow()

    private val _hasActiveSessionFlow = MutableStateFlow(false)
    override val hasActiveSessionFlow: StateFlow<Boolean> = _hasActiveSessionFlow.asStateFlow()

    /**
     * True while a start or a chooser action is running. startSession checks it first, so a call
     * made while it is true returns without doing anything.
     */
    private val _startInProgressFlow = MutableStateFlow(false)
    override val startInProgressFlow: StateFlow<Boolean> = _startInProgressFlow.asStateFlow()

    /**
     * The unfinished session for the shown route, set by onModeSelected. It is null when the user
     * is signed out, no mode is selected, the lookup failed or nothing matched.
     */
    private val _unfinishedForSelectionFlow = MutableStateFlow<SessionDto?>(null)
    override val unfinishedForSelectionFlow: StateFlow<SessionDto?> = _unfinishedForSelectionFlow.asStateFlow()

    private var routeIdArg: Long? = null

    /**
     * Holds the latest lookup from onModeSelected, so a newer selection can cancel the older one
     * before it writes a stale result.
     */
    private var unfinishedLookupJob: Job? = null

    override fun init(routeId: Long) {
        // A zero or negative id is rejected with a snackbar and the screen exits before any
        // loading or auth collection starts.
        if (routeId <= 0L) {
            genHolder.snackError("Неправильный id маршрута")
            localCiceroneHolder.route().exit()
            return
        }

        routeIdArg = routeId

        // Скрываем меню
        menuIdFlow.value = R.menu.menu_empty

        viewModelScope.launch(snackBarErrorHandler) {
            // collectLatest cancels the previous handler on each new user state. A signed-in state
            // triggers a session refresh, and a signed-out state clears the active-session flag at
            // once without a request.
            authManager.currentUserFlow.collectLatest { state ->
                val isAuth = state is UserState.Authorized
                _isAuthorizedFlow.value = isAuth
                if (isAuth) refreshSessionState() else _hasActiveSessionFlow.value = false
            }
        }

        loadRoute(routeId)
        // Runs once right away, separately from the collector above. If the auth flow also emits a
        // signed-in state immediately, getActiveSession may be requested twice.
        refreshSessionState()
    }

    private fun loadRoute(routeId: Long) {
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)

            // getOrNull turns both a failed request and a missing route into null, so both take
            // the same path: loading off, error snackbar, then exit from the screen.
            val route = routeRepositoryV2.getRouteById(routeId).getOrNull()
            if (route == null) {
                isLoadingFlow.emit(false)
                genHolder.snackError("Ошибка загрузки маршрута")
                localCiceroneHolder.route().exit()
                return@launch
            }

            // Title and route are published before the track is parsed, so the header and modes
            // can render while the loading indicator stays on.
            titleFlow.emit(route.name)
            routeFlow.emit(route)

            // Parsing runs on Dispatchers.Default to keep CPU work off the main thread. The result
            // is written back after withContext returns, on the launching dispatcher.
            val parsed = withContext(Dispatchers.Default) {
                RouteTrackParser.parseForMap(route.routeTrack)
            }
            _trackFlow.value = parsed

            isLoadingFlow.emit(false)
        }
    }

    override fun refreshSessionState() {
        viewModelScope.launch(snackBarErrorHandler) {
            // A failed request counts as no active session, because getOrNull yields null and the
            // flag becomes false.
            val active = sessionRepositoryV2.getActiveSession().getOrNull()
            _hasActiveSessionFlow.value = active != null
        }
    }

    override fun onModeSelected(modeId: Long?) {
        val route = routeFlow.value ?: return
        // The earlier lookup is cancelled before either branch runs, so a slow lookup for a
        // previous mode cannot overwrite the result for this one.
        unfinishedLookupJob?.cancel()

        if (_isAuthorizedFlow.value && modeId != null) {
            // ищем незавершённую сессию по этому маршруту
            unfinishedLookupJob = viewModelScope.launch(snackBarErrorHandler) {
                val unfinished = sessionManager.getUnfinishedSessions().getOrNull()
                // Stops here if the job was cancelled while getUnfinishedSessions was suspended,
                // so a cancelled lookup never writes its value.
                ensureActive()
                // Takes only the first unfinished session whose routeId equals this route's id. A
                // failed request gives null, which clears the value.
                _unfinishedForSelectionFlow.value = unfinished?.firstOrNull { it.routeId == route.id }
            }
            return
        }

        // Reached when the user is signed out or modeId is null, and clears any earlier match.
        _unfinishedForSelectionFlow.value = null
    }

    override fun onLoginClick() {
        localCiceroneHolder.route().navigateTo(Screens.login(""))
    }

    /**
     * Switches to the session tab through the general router instead of pushing onto this screen's
     * local stack.
     */
    override fun onGoToSessionClick() {
        genHolder.router().navigateTo(
            ChangeTabAction(R.id.menu_session)
        )
    }

    override fun onStartRequested(modeId: Long) {
        val route = routeFlow.value ?: return

        // The mode is checked before the readiness screen opens. startSession checks it again
        // because it can also be called directly.
        val mode = route.modes.firstOrNull { it.id == modeId }
        if (mode == null) {
            genHolder.snackError("Выбранный режим недоступен")
            return
        }

        // 1) Flow готовности
        val resultKey = "ROUTE_READINESS_${route.id}_${System.currentTimeMillis()}"

        localCiceroneHolder.route().setResultListener(resultKey) { res ->
            val ready = res as? Boolean ?: false
            if (!ready) return@setResultListener

            // 2) Только после подтверждения —> старт сессии
            startSession(modeId)
        }

        localCiceroneHolder.route().navigateTo(
            Screens.routeReadiness(
                routeId = route.id,
                modeId = modeId,
                resultKey = resultKey
            )
        )
    }

    override fun startSession(modeId: Long) {
        val route = routeFlow.value ?: return
        // Returns while another start is in progress. The flag is then set inside the coroutine
        // and cleared by the finally block on every exit.
        if (_startInProgressFlow.value) return

        viewModelScope.launch(snackBarErrorHandler) {
            _startInProgressFlow.value = true

            try {
                // если не авторизован — предложить вход или регистрацию и повторить после
                val authorized = authManager.currentUserFlow.first() is UserState.Authorized
                if (!authorized) {
                    // The auth chooser's listener calls startSession again after a successful
                    // sign-in. This coroutine returns at once, and finally clears the flag so that
                    // retry is not blocked.
                    requireAuthThen { startSession(modeId) }
                    return@launch
                }

                // режим должен принадлежать маршруту
                val mode = route.modes.firstOrNull { it.id == modeId }
                if (mode == null) {
                    genHolder.snackError("Выбранный режим недоступен")
                    return@launch
                }

                // A failed lookup is treated as an empty list, so the code falls through to the
                // pause-and-create path instead of showing the chooser.
                val activeAny = sessionManager.getUnfinishedSessions().getOrNull().orEmpty()

                val sameRoute = activeAny.firstOrNull { it.routeId == route.id }
                if (sameRoute != null) {
                    // The flag is cleared before the chooser appears because this coroutine
                    // returns and the user decides later. onChoice sets the flag again for its own
                    // request.
                    _startInProgressFlow.value = false

                    val title = "Маршрут уже начат"
                    val msg = "${(sameRoute.routeName ?: "Маршрут #${sameRoute.routeId}")} • ${sameRoute.modeName ?: "Режим #${sameRoute.modeId}"}\n" + "Продолжить или отменить и начать новый?"

                    genHolder.router().navigateTo(
                        ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction(
                            title = title,
                            subTitle = msg,
                            type = ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType.SINGLE,
                            choices = listOf(
                                ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem(
                                    1,
                                    null,
                                    null,
                                    "Продолжить",
                                    R.color.colorTextPrimary,
                                    null,
                                    null,
                                    false
                                ),
                                ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem(
                                    2,
                                    null,
                                    null,
                                    "Начать новый",
                                    R.color.colorTextPrimary,
                                    "Текущая незавершённая сессия будет отменена",
                                    R.color.colorTextSecondary,
                                    false
                                )
                            ),
                            listener = object : ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener {
                                override fun onChoice(choice: ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem) {
                                    viewModelScope.launch(snackBarErrorHandler) {
                                        _startInProgressFlow.value = true

                                        // Choice 1 switches to the existing session. Choice 2
                                        // restarts the route with the newly selected mode and
                                        // passes the old session id to be replaced. Any other id
                                        // becomes a failure and is shown as an error snackbar.
                                        val r = when (choice.id) {
                                            1 -> sessionManager.switchToSession(sameRoute.id)
                                            2 -> sessionManager.restartSession(
                                                routeId = route.id,
                                                modeId = modeId,
                                                oldSessionId = sameRoute.id
                                            )
                                            else -> Result.failure(IllegalStateException("Unknown choice"))
                                        }

                                        _startInProgressFlow.value = false

                                        // On success the active-session flag is refreshed and the
                                        // app moves to the session tab. On failure only the
                                        // exception message is shown.
                                        if (r.isSuccess) {
                                            refreshSessionState()
                                            onGoToSessionClick()
                                        } else {
                                            genHolder.snackError("Ошибка: ${r.exceptionOrNull()?.message}")
                                        }
                                    }
                                }
                            },
                        )
                    )

                    // ВАЖНО: return сразу, чтобы не ушли дальше по коду
                    return@launch
                }

                // если есть активная сессия в статусе IN_PROGRESS — ставим её на паузу
                val active = sessionRepositoryV2.getActiveSession().getOrNull()
                // Only a session in IN_PROGRESS is paused, and the result of pauseSession is not
                // checked. Sessions in other statuses are left as they are.
                if (active != null && active.status == SessionStatus.IN_PROGRESS) {
                    sessionRepositoryV2.pauseSession(active.id)
                }

                // Reached only when no unfinished session matched this route, so any conflict here
                // comes from a session on another route or one the earlier lookup did not return.
                val res = sessionManager.loadOrCreateSession(routeId = route.id, modeId = modeId)

                res.onSuccess {
                    genHolder.snackSuccess("Сессия начата")
                    refreshSessionState()
                    onGoToSessionClick()
                }.onFailure { e ->
                    // если сервер вернул 409 ACTIVE_SESSION_EXISTS — берём незавершённую сессию из getUnfinishedSessions и показываем окно
                    if (isActiveSessionExists409(e)) {
                        showConflict409Dialog(routeId = route.id, modeId = modeId)
                    } else {
                        genHolder.snackError("Не удалось начать сессию: ${e.message}")
                    }
                }
            } finally {
                // Runs on normal return, early return and exception alike. The check skips writing
                // false when the chooser branch has already cleared the flag.
                if (_startInProgressFlow.value) _startInProgressFlow.value = false
            }
        }
    }

    private fun showConflict409Dialog(routeId: Long, modeId: Long) {
        viewModelScope.launch(snackBarErrorHandler) {
            // Takes the first unfinished session of any route as the blocking one. A failed
            // request or an empty list both give null.
            val blocking = sessionManager.getUnfinishedSessions().getOrNull()?.firstOrNull()

            if (blocking == null) {
                // With no blocking session found, the user gets a snackbar and is sent to the
                // session tab instead of the chooser.
                genHolder.snackError("У вас уже есть незавершённая сессия. Перейдите в «Сессия».")
                onGoToSessionClick()
                return@launch
            }

            val title = "Уже есть незавершённое прохождение"
            val msg = "${(blocking.routeName ?: "Маршрут #${blocking.routeId}")} • ${blocking.modeName ?: "Режим #${blocking.modeId}"}\n" + "Чтобы начать новое, нужно отменить текущее."

            genHolder.router().navigateTo(
                ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction(
                    title = title,
                    subTitle = msg,
                    type = ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType.SINGLE,
                    choices = listOf(
                        ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem(
                            1,
                            null,
                            null,
                            "Продолжить текущее",
                            R.color.colorTextPrimary,
                            null,
                            null,
                            false
                        ),
                        ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem(
                            2,
                            null,
                            null,
                            "Отменить и начать новое",
                            R.color.colorTextPrimary,
                            "Текущее прохождение будет отменено",
                            R.color.colorTextSecondary,
                            false
                        )
                    ),
                    listener = object : ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener {
                        override fun onChoice(choice: ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem) {
                            viewModelScope.launch(snackBarErrorHandler) {
                                _startInProgressFlow.value = true
                                val r = when (choice.id) {
                                    1 -> sessionManager.switchToSession(blocking.id)
                                    // Arguments are positional here: routeId, modeId, then the
                                    // blocking session's id as the one to replace.
                                    2 -> sessionManager.restartSession(routeId, modeId, blocking.id)
                                    else -> Result.failure(IllegalStateException("Unknown choice"))
                                }
                                _startInProgressFlow.value = false

                                if (r.isSuccess) {
                                    refreshSessionState()
                                    onGoToSessionClick()
                                } else {
                                    genHolder.snackError("Ошибка: ${r.exceptionOrNull()?.message}")
                                }
                            }
                        }
                    },
                )
            )
        }
    }

    private fun isActiveSessionExists409(e: Throwable): Boolean {
        // Returns true only for a Retrofit HttpException with status 409 whose body is a JSON
        // object with error.code equal to ACTIVE_SESSION_EXISTS. For example,
        // {"error":{"code":"ACTIVE_SESSION_EXISTS"}} gives true.
        val ex = e as? HttpException ?: return false
        if (ex.code() != 409) return false

        return try {
            // A missing body becomes an empty string, which JSONObject rejects with an exception
            // that the catch turns into false. The same happens for any non-JSON body.
            val raw = ex.response()?.errorBody()?.string().orEmpty()
            val json = org.json.JSONObject(raw)
            val err = json.optJSONObject("error")
            // If "error" is missing or not an object, err is null and the comparison is false. A
            // missing "code" gives an empty string, which also fails the comparison.
            err?.optString("code") == "ACTIVE_SESSION_EXISTS"
        } catch (_: Throwable) {
            false
        }
    }

    // --- простой “требуется вход” ---
    private fun requireAuthThen(onAuthorized: () -> Unit) {
        // The millisecond-based key is passed to the login or registration screen so it can report
        // back. Only a Boolean true runs onAuthorized, and any other result is ignored.
        val requestKey = "AUTH_${System.currentTimeMillis()}"

        // слушаем результат авторизации
        localCiceroneHolder.route().setResultListener(requestKey) { res ->
            val ok = res as? Boolean ?: false
            if (ok) onAuthorized()
        }

        // выбираем Login или Registration через chooser
        genHolder.router().navigateTo(
            ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction(
                title = "Нужна авторизация",
                subTitle = "Чтобы выполнить действие, войдите или зарегистрируйтесь",
                type = ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType.SINGLE,
                choices = listOf(
                    ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem(
                        1,
                        ru.renretro.cai.trails.R.drawable.ic_logout,
                        R.color.colorTextPrimary,
                        "Войти",
                        R.color.colorTextPrimary,
                        null,
                        null,
                        false
                    ),
                    ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem(
                        2,
                        ru.renretro.cai.trails.R.drawable.ic_user,
                        R.color.colorTextPrimary,
                        "Регистрация",
                        R.color.colorTextPrimary,
                        null,
                        null,
                        false
                    )
                ),
                listener = object : ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener {
                    override fun onChoice(choice: ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem) {
                        // Ids other than 1 and 2 do nothing. The result listener stays registered
                        // under requestKey until one of those screens reports back.
                        when (choice.id) {
                            1 -> localCiceroneHolder.route().navigateTo(Screens.login(requestKey))
                            2 -> localCiceroneHolder.route().navigateTo(Screens.registration(requestKey))
                        }
                    }
                },
            )
        )
    }
}
