/*
 * Feeds the web page screen its URL and handles leaving it. init republishes the URL unchanged as
 * a Success state, and onBack closes the screen through the shared router.
 */
package ru.renretro.cai.trails.presentation.screens.points.page

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.screens.base.BaseViewModel
import ru.zendafen.template.presentation.screens.base.ScreenState

class PointPageWebViewVm @Inject constructor(
    private val generalCiceroneHolder: GeneralCiceroneHolder,
) : BaseViewModel(), IPointPageWebViewVm {

    override fun init(url: String) {
        // emit is a suspending call, so it runs in a coroutine tied to this view model's lifetime.
        viewModelScope.launch {
            screenState.emit(ScreenState.Success(url))
        }
    }

    override fun onBack() {
        generalCiceroneHolder.router().exit()
    }
}
