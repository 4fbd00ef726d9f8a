/*
 * View-model contract extending IBaseViewModel, initialized with a URL string and notified through
 * onBack.
 */
package ru.renretro.cai.trails.presentation.screens.points.page

import ru.zendafen.template.presentation.screens.base.IBaseViewModel

interface IPointPageWebViewVm: IBaseViewModel {
    fun init(url: String)
    fun onBack()
}
