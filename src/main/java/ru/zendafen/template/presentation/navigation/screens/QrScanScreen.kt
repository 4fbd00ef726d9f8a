/*
 * Action holding one request code string; equality compares only that code.
 */
package ru.zendafen.template.presentation.navigation.screens

data class QrScanScreen(
    val requestCode: String
) : ActionScreen
