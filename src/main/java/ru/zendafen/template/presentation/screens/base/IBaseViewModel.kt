/*
 * Read-only view of a view model's screen state, exposed as a Flow.
 */
package ru.zendafen.template.presentation.screens.base

import kotlinx.coroutines.flow.Flow

interface IBaseViewModel {

    val screenState: Flow<ScreenState>
}
