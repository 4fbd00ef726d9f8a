/*
 * Action pairing a snackbar message with its SnackBarType; GeneralCiceroneHolder creates these
 * with RED or GREEN.
 */
package ru.zendafen.template.presentation.navigation.screens

import ru.zendafen.template.presentation.navigation.SnackBarType

data class ShowSnackAction(
    val message: String,
    val snackBarType: SnackBarType
) : ActionScreen
