/*
 * Declares the action button's label and state streams, plus click callbacks for its active,
 * disabled and fake-disabled states.
 */
package ru.zendafen.template.presentation.screens.base.action

import kotlinx.coroutines.flow.Flow
import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IBaseGroupieWithActionVm : IBaseGroupieViewModel {

    val actionNameFlow: Flow<String>

    /**
     * The Long is an emission timestamp, so re-emitting the same state still produces a new pair
     * value.
     */
    val actionStateFlow: Flow<Pair<Long, ActionButtonState>>

    fun onDisabledClick()

    fun onActionClick()

    fun onFakeActionClick()
}
