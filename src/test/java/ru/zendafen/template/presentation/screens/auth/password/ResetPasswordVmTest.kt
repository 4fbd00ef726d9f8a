/*
 * Builds ResetPasswordVm by hand with two fakes: a proxy service that records and fails every
 * call, and a general holder whose navigator collects commands. It then submits a blank password.
 * Once the main looper is drained, the only command is a Forward to a red snack, and the proxy has
 * seen no call.
 */
package ru.zendafen.template.presentation.screens.auth.password

import android.os.Looper
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.zendafen.template.presentation.navigation.SnackBarType
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ShowSnackAction

/** The new-password form refuses a blank password with its own message and never calls the server. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordVmTest {

    @Test
    fun blankPasswordShowsTheRedSnackAndSendsNothing() {
        val serverCalls = mutableListOf<String>()
        // The proxy implements every AuthServiceV2 method by recording its name and throwing, so
        // any server call would show in serverCalls.
        val service = Proxy.newProxyInstance(
            AuthServiceV2::class.java.classLoader, arrayOf(AuthServiceV2::class.java)
        ) { _, method, _ -> serverCalls += method.name; throw IllegalStateException("no server here") } as AuthServiceV2
        val general = GeneralCiceroneHolder()
        val shown = mutableListOf<Command>()
        general.cicerone.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) { shown += commands }
        })
        val vm = ResetPasswordVm(LocalCiceroneHolder(), general, service)
        vm.init("89000000001")

        vm.onSubmitClick("   ")
        // Runs the work queued on the main looper, so anything the view model posted has reached
        // the navigator before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(ShowSnackAction("Введите пароль", SnackBarType.RED)), shown.map { (it as Forward).screen })
        assertEquals(emptyList<String>(), serverCalls)
    }
}
