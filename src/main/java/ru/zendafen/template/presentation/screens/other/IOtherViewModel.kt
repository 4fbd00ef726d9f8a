/*
 * Marker contract for the other screen's view model that adds nothing beyond IBaseViewModel.
 */
package ru.zendafen.template.presentation.screens.other

import ru.zendafen.template.presentation.screens.base.IBaseViewModel

interface IOtherViewModel : IBaseViewModel
