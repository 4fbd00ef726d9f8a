/*
 * View model for a dialog whose confirm action hands the entered text back through the router's
 * result mechanism.
 */
package ru.zendafen.template.presentation.dialogs.create

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder

class CreateInstanceDialogVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
) : ViewModel() {
    fun onConfirmClick(text: String, resultCode: String) {
        // Text is sent under resultCode, so a screen listening for that same key receives it.
        localCiceroneHolder.currentRouter.router.sendResult(resultCode, text)
    }
}
