package ru.renretro.cai.trails.presentation.screens.history.v2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import ru.renretro.cai.trails.data.api.v2.SessionTelemetryApiImpl
import ru.renretro.cai.trails.data.api.v2.V2Stack
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.renretro.cai.trails.data.local.session.ActiveSessionCache
import ru.renretro.cai.trails.data.local.session.SessionLocalStore
import ru.renretro.cai.trails.data.repos.v2.CheckpointVisitRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.HistoryRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.RouteRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.SessionRepositoryV2Impl
import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.sync.SessionOfflineSync
import ru.zendafen.template.domain.manager.auth.AuthManagerImpl
import stubs.server.TrailsServer

/** One signed-in device against the backend replacement, wired as the Hilt modules wire it. */
class Walker(server: TrailsServer, name: String) {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    val stack = V2Stack(server.baseUrl(), name)
    val auth = AuthManagerImpl(stack.service(), stack.retrofit(stack.unauthorized).create(AuthServiceV2::class.java),
        stack.prefs, stack.tokens, stack.refresh, stack.events, stack.cipher, stack.gson)
    val history = HistoryRepositoryV2Impl(stack.service())
    val telemetry = SessionTelemetryApiImpl(stack.service())
    val store = SessionLocalStore(ctx, stack.gson)
    private val sessions = SessionRepositoryV2Impl(stack.service())
    private val visits = CheckpointVisitRepositoryV2Impl(stack.service())
    val manager = SessionManagerV2(sessions, RouteRepositoryV2Impl(stack.service()), visits, ActiveSessionCache(ctx, stack.gson),
        store, SessionOfflineSync(store, sessions, visits, telemetry, stack.gson))

    suspend fun register(phone: String) = apply {
        auth.currentUserFlow.first { it == UserState.Logout }
        auth.registration("Walker", phone, "secret")
    }
}
