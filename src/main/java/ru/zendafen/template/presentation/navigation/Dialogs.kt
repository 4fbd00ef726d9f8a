/*
 * Factory functions that wrap dialog construction in DialogScreen objects keyed by a fixed name;
 * each lambda builds a fresh dialog only when invoked, passing the caller's arguments to
 * newInstance.
 */
package ru.zendafen.template.presentation.navigation

import ru.renretro.cai.trails.presentation.dialogs.ControlPointInfoDialog
import ru.zendafen.template.presentation.dialogs.create.CreateInstanceDialog
import ru.zendafen.template.presentation.navigation.screens.DialogScreen

object Dialogs {

    fun createInstanceDialog(title: String, hint: String, actionName: String, resultCode: String) =
        DialogScreen("CreateInstanceDialog") { CreateInstanceDialog.newInstance(title, hint, actionName, resultCode) }

    fun controlPointInfo(pointId: Long) =
        DialogScreen("ControlPointInfoDialog") { ControlPointInfoDialog.newInstance(pointId) }
}
