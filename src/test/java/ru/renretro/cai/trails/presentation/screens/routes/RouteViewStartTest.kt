/*
 * Tests RouteViewVm against a TrailsServer stub, using a Walker's stack, session manager and auth.
 * Local router commands collect in `screens` and general router commands in `actions`. Both
 * navigators cast each command to Forward and keep its screen, so any other command type would
 * throw. `routeView` calls `init(1)` and waits for `routeFlow`, so each test starts with route 1
 * loaded. One test covers an unknown mode and a guest's sign-in chooser. The other covers a
 * registered walker: the readiness result, pausing another walk, and the continue-or-restart
 * chooser.
 */
package ru.renretro.cai.trails.presentation.screens.routes

import android.os.Looper
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.Walker
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.data.repos.v2.RouteRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.SessionRepositoryV2Impl
import ru.renretro.cai.trails.presentation.screens.routes.view.RouteViewVm
import ru.zendafen.template.presentation.navigation.SnackBarType
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ChangeTabAction
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.navigation.screens.ShowSnackAction
import stubs.server.TrailsServer

/** Starting a route in the chosen mode: the mode check, sign-in, the readiness handshake and an unfinished walk. */
@RunWith(RobolectricTestRunner::class)
class RouteViewStartTest {
    private val server = TrailsServer().also { it.start(0) }
    private val local = LocalCiceroneHolder()
    private val general = GeneralCiceroneHolder()
    /**
     * Screens forwarded on the local router, such as readiness and login.
     */
    private val screens = mutableListOf<Any>()
    /**
     * Actions on the general router, in order: snacks, tab changes, chooser dialogs.
     */
    private val actions = mutableListOf<Any>()

    init {
        fun into(list: MutableList<Any>) = object : Navigator {
            // The cast allows Forward commands only; a Back or Replace here ends in
            // ClassCastException.
            override fun applyCommands(commands: Array<out Command>) { commands.forEach { list += (it as Forward).screen } }
        }
        local.currentRouter.getNavigatorHolder().setNavigator(into(screens))
        general.cicerone.getNavigatorHolder().setNavigator(into(actions))
    }

    @After
    fun stop() = server.stop()

    /**
     * Same polling as elsewhere: up to 500 idle-check-sleep rounds, about 5 s, with null meaning
     * not yet.
     */
    private fun <T : Any> until(value: () -> T?): T {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); value()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    /**
     * Waiting for `routeFlow` makes later start requests run with the route already known.
     */
    private fun routeView(device: Walker) = RouteViewVm(local, general, RouteRepositoryV2Impl(device.stack.service()),
        SessionRepositoryV2Impl(device.stack.service()), device.manager, device.auth).apply { init(1); until<Any> { routeFlow.value } }

    /**
     * Waits until the latest action is a chooser dialog and returns it.
     */
    private fun chooser() = until { actions.lastOrNull() as? ShowChooserDialogAction }

    @Test
    fun anUnknownModeIsRefusedAndAGuestIsAskedToSignInFirst() {
        val vm = routeView(Walker(server, "guest"))
        // Mode 5 is not among route 1's modes; `singleOrNull` also proves only the snack was sent.
        vm.onStartRequested(modeId = 5)
        assertEquals(ShowSnackAction("Выбранный режим недоступен", SnackBarType.RED), until { actions.singleOrNull() })

        // A guest starting a valid mode gets a sign-in chooser; `choices[0]` is «Войти», which
        // forwards to the login screen.
        vm.startSession(modeId = 1)
        val signIn = chooser()
        assertEquals(listOf("Нужна авторизация", "Войти", "Регистрация"), listOf(signIn.title) + signIn.choices.map { it.name })
        signIn.listener.onChoice(signIn.choices[0])
        assertEquals(listOf("LoginFragment"), until { screens.takeIf { it.isNotEmpty() } }.map { (it as FragmentScreen).screenKey })
    }

    @Test
    fun aConfirmedReadinessPausesTheOtherWalkAndStartsAndAStartedRouteOffersContinueOrRestart() {
        // Registers the walker with a phone number before anything else, so the sessions below
        // belong to a signed-in account.
        val device = runBlocking { Walker(server, "a").register("89781234567") }
        // The other walk: a session on route 2, mode 3, opened before route 1 is started.
        val other = runBlocking { device.manager.loadOrCreateSession(routeId = 2, modeId = 3).getOrThrow()!! }
        val vm = routeView(device)

        // Route 1, mode 2 forwards to the readiness screen instead of starting at once.
        vm.onStartRequested(modeId = 2)
        // The arguments are read from a fragment built with a plain FragmentFactory; they must
        // carry route 1 and mode 2.
        val args = (until { screens.singleOrNull() } as FragmentScreen).createFragment(FragmentFactory()).requireArguments()
        assertEquals(1L to 2L, args.getLong("ROUTE_ID_ARG") to args.getLong("MODE_ID_ARG"))
        // Stands in for readiness confirming: `true` sent under the fragment's own result key
        // makes the vm start the session.
        local.route().sendResult(args.getString("RESULT_KEY_ARG")!!, true)
        // The second action is the switch to the session tab; the first, checked next, is the
        // green snack.
        assertEquals(ChangeTabAction(R.id.menu_session), until { actions.getOrNull(1) })
        assertEquals(ShowSnackAction("Сессия начата", SnackBarType.GREEN), actions[0])
        val unfinished = runBlocking { device.manager.getUnfinishedSessions().getOrThrow() }
        // The earlier route-2 session is now paused.
        assertEquals(mapOf(other.id to SessionStatus.PAUSED), unfinished.filter { it.routeId == 2L }.associate { it.id to it.status })
        val started = unfinished.single { it.routeId == 1L }
        // Route 1's new session runs in mode 2.
        assertEquals(2L to SessionStatus.IN_PROGRESS, started.modeId to started.status)

        // a newer walk on another route must not hide this route's one
        runBlocking { device.manager.pauseSession(started.id).getOrThrow(); device.manager.loadOrCreateSession(3, 6).getOrThrow() }
        // Selecting mode 2 must still surface route 1's paused session although a route-3 session
        // is newer.
        vm.onModeSelected(2)
        assertEquals(started.id, until { vm.unfinishedForSelectionFlow.value }.id)
        // Any unfinished walk on the route triggers the chooser; `choices[1]` is «Начать новый».
        vm.startSession(modeId = 1)
        val again = chooser()
        assertEquals(listOf("Маршрут уже начат", "Продолжить", "Начать новый"), listOf(again.title) + again.choices.map { it.name })
        again.listener.onChoice(again.choices[1])
        // Index 3 must be the tab change; any other action there makes this wait time out.
        until { actions.getOrNull(3) as? ChangeTabAction }
        val restarted = runBlocking { device.manager.getUnfinishedSessions().getOrThrow() }.single { it.routeId == 1L }
        assertEquals(1L, restarted.modeId)
        // The restart creates a new session in mode 1 rather than reusing the old one.
        assert(restarted.id != started.id)
    }
}
