/*
 * Contract for a profile-editing view model exposing five profile fields as string state flows,
 * plus initialization and save actions.
 */
package ru.zendafen.template.presentation.screens.profile.edit

import kotlinx.coroutines.flow.StateFlow
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IEditProfileVm : IBaseMvvmViewModel {
    val nameFlow: StateFlow<String>
    val weightFlow: StateFlow<String>
    val heightFlow: StateFlow<String>
    val ageFlow: StateFlow<String>
    val restingHrFlow: StateFlow<String>

    fun init()
    /**
     * Takes all five fields as plain strings, in the same order as the flows above.
     */
    fun onSaveClick(name: String, weight: String, height: String, age: String, restingHr: String)
}
