/*
 * Extends the MVVM view model contract with flows of Groupie sections and scroll signals, plus a
 * callback for reaching the list end.
 */
package ru.zendafen.template.presentation.screens.base.groupie

import com.xwray.groupie.Section
import kotlinx.coroutines.flow.Flow
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IBaseGroupieViewModel : IBaseMvvmViewModel {
    val screenSectionFlow: Flow<Section>
    val refreshScrollingState: Flow<Long>
    val scrollToTop: Flow<Long>
    fun onRecyclerEnd()
}
