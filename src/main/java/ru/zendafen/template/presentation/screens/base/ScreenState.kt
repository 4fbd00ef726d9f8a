/*
 * Closed set of states a screen can be in, so a when over it stays exhaustive.
 */
package ru.zendafen.template.presentation.screens.base

sealed class ScreenState{

    object Loading: ScreenState()

    object NotInitialized: ScreenState()

    data class Success<D>(
        val data: D
    ): ScreenState()

    data class Error(
        val screenError: ScreenError
    ): ScreenState()

}
