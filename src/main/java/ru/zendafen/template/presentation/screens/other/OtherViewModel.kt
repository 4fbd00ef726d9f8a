/*
 * Injected view model for the other screen; it holds a LocalCiceroneHolder but defines no
 * behaviour beyond BaseViewModel.
 */
package ru.zendafen.template.presentation.screens.other

import javax.inject.Inject
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.BaseViewModel

class OtherViewModel @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
) : BaseViewModel(), IOtherViewModel
