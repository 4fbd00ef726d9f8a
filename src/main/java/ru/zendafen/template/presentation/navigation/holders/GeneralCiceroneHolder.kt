/*
 * Holds one Cicerone and its Router, and turns snackbar requests into navigation: snackError and
 * snackSuccess wrap the message in a ShowSnackAction with RED or GREEN, then pass it through
 * action.
 */
package ru.zendafen.template.presentation.navigation.holders

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router

import ru.zendafen.template.presentation.navigation.SnackBarType
import ru.zendafen.template.presentation.navigation.screens.ActionScreen
import ru.zendafen.template.presentation.navigation.screens.ShowSnackAction

class GeneralCiceroneHolder() {
    val cicerone: Cicerone<Router> = Cicerone.create()

    fun router() = cicerone.router

    fun snackError(message: String) =
        action(ShowSnackAction(message, snackBarType = SnackBarType.RED))

    fun snackSuccess(message: String) =
        action(ShowSnackAction(message, snackBarType = SnackBarType.GREEN))

    /**
     * Actions go through navigateTo, so the navigator on this cicerone receives them as forward
     * commands, like any screen.
     */
    fun action(actionScreen: ActionScreen) {
        router().navigateTo(actionScreen)
    }
}
