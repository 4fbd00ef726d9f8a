package ru.renretro.cai.trails.presentation.screens.location.test

/**
 * Outcome of saving the current route points under a name.
 */
sealed class SaveRouteResult {
    object Success : SaveRouteResult()
    object Empty : SaveRouteResult()
    data class Failure(val message: String?) : SaveRouteResult()
}
