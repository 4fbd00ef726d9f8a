/*
 * A bottom-sheet alert dialog whose layout holds a RecyclerView fed by one Groupie adapter, which
 * subclasses fill with items.
 */
package ru.zendafen.template.presentation.dialogs

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieAdapter
import ru.renretro.cai.trails.R

open class BaseGroupieBottomSheetAlertDialog: BaseBottomSheetAlertDialog(R.layout.d_base_groupie_bottom_alert) {

    protected val adapter = GroupieAdapter()

    override fun onContentViewSet(dialog: Dialog) {
        super.onContentViewSet(dialog)

        // Throws if the layout has no rvItems view; the adapter is attached before the dialog is
        // shown.
        dialog.findViewById<RecyclerView>(R.id.rvItems)!!.adapter = adapter
    }

}
