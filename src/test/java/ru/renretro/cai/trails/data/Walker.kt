/*
 * Assembles one simulated device. It holds a V2Stack with its own preferences name, an
 * AuthManagerImpl over that stack, the v2 repositories, a local session store, and the offline
 * sync and session manager built on them. Tests call register() first, then drive the manager and
 * use record() to put telemetry into the store that the sync later uploads. Every point's
 * timestamp is derived from t0, which is taken when the Walker is created.
 */
package ru.renretro.cai.trails.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import ru.renretro.cai.trails.data.api.v2.SessionTelemetryApiImpl
import ru.renretro.cai.trails.data.api.v2.V2Stack
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.renretro.cai.trails.data.local.session.ActiveSessionCache
import ru.renretro.cai.trails.data.local.session.SessionLocalStore
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord
import ru.renretro.cai.trails.data.repos.v2.CheckpointVisitRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.HistoryRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.RouteRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.SessionRepositoryV2Impl
import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.sync.SessionOfflineSync
import ru.zendafen.template.domain.manager.auth.AuthManagerImpl
import stubs.server.TrailsServer

/** One device against the backend replacement: its stack, AuthManager, repositories and session manager, wired as the Hilt modules wire them. */
class Walker(baseUrl: String, private val name: String) {
    /**
     * Takes its base URL from a running TrailsServer.
     */
    constructor(server: TrailsServer, name: String) : this(server.baseUrl(), name)
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    val stack = V2Stack(baseUrl, name)
    /**
     * The AuthServiceV2 given here is built on the unauthorized client, so its calls carry no
     * stored bearer.
     */
    val auth = AuthManagerImpl(
        stack.service(), stack.retrofit(stack.unauthorized).create(AuthServiceV2::class.java), stack.prefs,
        stack.tokens, stack.refresh, stack.events, stack.cipher, stack.gson,
    )
    val history = HistoryRepositoryV2Impl(stack.service())
    val telemetry = SessionTelemetryApiImpl(stack.service())
    val store = SessionLocalStore(ctx, stack.gson)
    private val sessions = SessionRepositoryV2Impl(stack.service())
    private val visits = CheckpointVisitRepositoryV2Impl(stack.service())
    val sync = SessionOfflineSync(store, sessions, visits, telemetry, stack.gson)
    val manager = SessionManagerV2(sessions, RouteRepositoryV2Impl(stack.service()), visits,
        ActiveSessionCache(ctx, stack.gson), store, sync)

    /**
     * Throws a ClassCastException unless the state is Authorized, so calling this before
     * register() fails the test.
     */
    suspend fun user() = (auth.currentUserFlow.first() as UserState.Authorized).user

    suspend fun register(phone: String) = apply {
        // Waits until the auth manager reports Logout before registering; a new prefs name is
        // expected to start signed out.
        auth.currentUserFlow.first { it == UserState.Logout }
        auth.registration("Walker $name", phone, "secret")
    }

    /**
     * Nanos are cut to zero, so every timestamp is a whole number of seconds.
     */
    private val t0 = LocalDateTime.now().withNano(0)

    /** Points as the recorder stores them: 0.001° of latitude (111.2 m) and 30 s apart, with heart rate. */
    fun record(from: Int, count: Int) {
        // Needs a session already saved in the store; the !! fails when there is none.
        val localId = store.loadSessionState()!!.localId
        for (i in from until from + count) {
            // Point i falls 30·i s after t0, at latitude 45.13 + 0.001·i, with 100 + i bpm. For
            // example, i = 3 gives t0+90 s, 45.133 and 103 bpm. Ids are p$i, so a later call
            // should start where the earlier one stopped.
            store.appendTelemetry(TelemetryPointRecord("p$i", localId, timestampIso = t0.plusSeconds(30L * i).toString(),
                lat = 45.13 + i * 0.001, lon = 33.59, heartRate = 100 + i))
        }
    }
}
