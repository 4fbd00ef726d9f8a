/*
 * Action holding a Long time; equality compares that value.
 */
package ru.zendafen.template.presentation.navigation.screens

data class LogoutAction(val time:Long) : ActionScreen
