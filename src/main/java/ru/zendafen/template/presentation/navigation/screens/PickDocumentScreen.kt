package ru.zendafen.template.presentation.navigation.screens

/**
 * mimeTypes defaults to a wildcard list that accepts any type.
 */
data class PickDocumentScreen(
    val resultCode: String,
    val mimeTypes: List<String> = listOf("*/*"),
) : ActionScreen
