/*
 * A bottom-sheet dialog fragment that inflates a fixed layout, attaches a Groupie adapter to its
 * item list and dismisses itself when the close icon is tapped.
 */
package ru.zendafen.template.presentation.dialogs

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupieAdapter
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.DBaseGroupieBottomCoordinatorDialogBinding

class BaseGroupieBottomSheetCoordinatorDialog: BottomSheetDialogFragment(R.layout.d_base_groupie_bottom_coordinator_dialog) {

    private val adapter = GroupieAdapter()
    /**
     * The binding is built from requireView(), so it can only be read while the fragment's view
     * exists, as in onViewCreated.
     */
    private val binding by viewBinding { DBaseGroupieBottomCoordinatorDialogBinding.bind(requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.items.adapter = adapter
        binding.ivClose.setOnClickListener { dismiss() }
    }

}
