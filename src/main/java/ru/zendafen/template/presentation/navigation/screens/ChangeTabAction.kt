/*
 * Action value carrying an integer tab id; data class equality compares it.
 */
package ru.zendafen.template.presentation.navigation.screens

data class ChangeTabAction(
    val tabId: Int,
) : ActionScreen
