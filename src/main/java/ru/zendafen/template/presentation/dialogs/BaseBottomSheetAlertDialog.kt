/*
 * Shows a plain Dialog styled as a bottom sheet from a layout resource, with two hooks for
 * subclasses: one after the content view is set and one after the dialog is shown.
 */
package ru.zendafen.template.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import ru.renretro.cai.trails.R

open class BaseBottomSheetAlertDialog(
    private val layoutId: Int
) {
    protected var dialog: Dialog? = null
        private set

    fun show(context: Context): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutId)
        onContentViewSet(dialog)

        dialog.show()
        onShow(dialog)

        // Runs after show() and onShow, so the subclass hooks see the dialog before its full
        // width, transparent background, slide animation and bottom gravity are applied.
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)

        dialog.window?.attributes?.windowAnimations = R.style.BottomSheetAlertDialogAnimation
        dialog.window?.setGravity(Gravity.BOTTOM)

        // Only the last dialog shown is kept; calling show again replaces this reference without
        // dismissing the earlier dialog.
        this.dialog = dialog
        return dialog
    }

    protected open fun onContentViewSet(dialog: Dialog) {}

    protected open fun onShow(dialog: Dialog) {}

}
