/*
 * Tests RouteReadinessVm directly against a TrailsServer stub, with a real route repository and a
 * real heart-rate manager. A single recording navigator is set on both the local and the general
 * router, so `shown` holds every snack and Back in the order they were issued. Each test calls
 * `init` on a fresh vm and then polls through `until`, which idles the Robolectric main looper
 * between checks so results posted there get delivered. Refused arguments must yield a red snack
 * and Back with no UI state. A medical mode goes from no sensor to a connected mock sensor and
 * confirms.
 */
package ru.renretro.cai.trails.presentation.screens.routes

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.data.adapters.SharedPreferencesSensorStorageAdapter
import ru.renretro.cai.trails.data.api.v2.V2Stack
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeType
import ru.renretro.cai.trails.data.repos.v2.RouteRepositoryV2Impl
import ru.renretro.cai.trails.domain.managers.BleManager
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2
import ru.renretro.cai.trails.presentation.screens.routes.readiness.RouteReadinessUi
import ru.renretro.cai.trails.presentation.screens.routes.readiness.RouteReadinessVm
import ru.renretro.cai.trails.sensors.managers.CallibriHeartRateManager
import ru.renretro.cai.trails.sensors.managers.HealthRingManager
import ru.renretro.cai.trails.sensors.managers.HeartRateManager
import ru.renretro.cai.trails.sensors.managers.MockHeartRateManager
import ru.renretro.cai.trails.sensors.managers.PolarHeartRateManager
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge
import ru.zendafen.template.presentation.navigation.SnackBarType
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ShowSnackAction
import stubs.server.TrailsServer

/** The readiness screen's state (mode type, route map, sensor) before a route start, and its refusals. */
@RunWith(RobolectricTestRunner::class)
class RouteReadinessVmTest {
    private val server = TrailsServer().also { it.start(0) }
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The server is started in the field above before this line, because the service is built from
     * `server.baseUrl()`.
     */
    private val routes = RouteRepositoryV2Impl(V2Stack(server.baseUrl()).service())
    /**
     * One manager instance feeds every vm's HeartRateServiceBridge, so `sensors.connectMock()` in
     * a test is seen by the vm under test.
     */
    private val sensors = HeartRateManager(CallibriHeartRateManager(), PolarHeartRateManager(ctx), HealthRingManager(ctx),
        MockHeartRateManager(), SharedPreferencesSensorStorageAdapter(ctx))
    private val local = LocalCiceroneHolder()
    private val general = GeneralCiceroneHolder()
    /**
     * Commands from both routers land here in arrival order, so assertions check how snacks and
     * Back interleave.
     */
    private val shown = mutableListOf<Command>()

    init {
        // The same navigator object serves both holders below; `shown` receives commands from each
        // router only once its holder has this navigator.
        val navigator = object : Navigator { override fun applyCommands(commands: Array<out Command>) { shown += commands } }
        general.cicerone.getNavigatorHolder().setNavigator(navigator)
        local.currentRouter.getNavigatorHolder().setNavigator(navigator)
    }

    /**
     * JUnit builds a new instance per test, so each test has its own server, and this stops it.
     */
    @After
    fun stop() = server.stop()

    private fun vm(repo: RouteRepositoryV2 = routes) =
        RouteReadinessVm(local, general, repo, HeartRateServiceBridge(ctx, BleManager(sensors)))

    /**
     * Up to 500 rounds of idle, check and 10 ms sleep, about 5 s plus idle time; a null result
     * means not yet, and the sleep gives network threads time to answer.
     */
    private fun <T : Any> until(value: () -> T?): T {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); value()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    @Test
    fun badArgumentsAndAModeOfAnotherRouteCloseTheScreen() {
        // A blank result key. The expected list puts this call's refusal pair before the one for
        // mode 5.
        vm().init(routeId = 1, modeId = 1, resultKey = " ")
        val foreign = vm().apply { init(routeId = 1, modeId = 5, resultKey = "k") }
        // Waits for the fourth command, i.e. both snack-and-Back pairs.
        until { shown.getOrNull(3) }
        // Forward commands are reduced to their screen, the ShowSnackAction; any other command
        // becomes its class name, so Back reads "Back".
        assertEquals(listOf(ShowSnackAction("Не удалось подготовить маршрут", SnackBarType.RED), "Back",
            ShowSnackAction("Маршрут или режим недоступен", SnackBarType.RED), "Back"),
            shown.map { (it as? Forward)?.screen ?: it.javaClass.simpleName })
        // The refused vm never publishes a state.
        assertNull(foreign.uiFlow.value)
    }

    @Test
    fun medicalModeWithoutASensorThenTheSensorConnectsAndConfirmReturnsTrue() {
        // Route 1, mode 2: the expected state below makes it the medical mode.
        val vm = vm().apply { init(routeId = 1, modeId = 2, resultKey = "ready") }
        // Before any connection, `sensorConnected` is false and `sensorName` is null; `mapReady`
        // is true because the route has a track.
        assertEquals(RouteReadinessUi("Терренкур №1 «Малый круг»", "Лечебная ходьба", RouteModeType.MEDICAL,
            mapReady = true, sensorConnected = false, sensorName = null), until { vm.uiFlow.value })

        // `getOrThrow` fails the test if the mock connection returns a failure.
        runBlocking { sensors.connectMock().getOrThrow() }
        // `takeIf` keeps polling past states without a connection; it returns the name once one is
        // reported.
        assertEquals("Mock HR Sensor", until { vm.uiFlow.value?.takeIf { it.sensorConnected }?.sensorName })

        var result: Any? = null
        // The listener key matches the `resultKey` passed to `init`.
        local.route().setResultListener("ready") { result = it }
        vm.confirmStart()
        // This is checked right after `confirmStart` with no looper idle, so the result must
        // arrive synchronously.
        assertEquals(true, result)
        // No refusals came before, so the only command is the Back closing the screen.
        assertEquals(true, until { shown.singleOrNull() } is Back)

        // Every call is delegated to `routes` except `getRouteById`, which blanks `routeTrack`.
        val trackless = object : RouteRepositoryV2 by routes {
            override suspend fun getRouteById(routeId: Long) = routes.getRouteById(routeId).map { it.copy(routeTrack = "") }
        }
        val noMap = vm(trackless).apply { init(routeId = 1, modeId = 1, resultKey = "ready") }
        // An empty track gives `mapReady` false; mode 1 is of type TOURIST.
        assertEquals(false to RouteModeType.TOURIST, until { noMap.uiFlow.value }.let { it.mapReady to it.modeType })
    }
}
