/*
 * Singleton action with no parameters, so every use is the same instance.
 */
package ru.zendafen.template.presentation.navigation.screens

object OpenAppSettingsScreen : ActionScreen
