/*
 * Shows a titled bottom sheet listing control points and hands the tapped point's id back to the
 * parent fragment manager. The title comes from the fragment arguments, or from a string resource
 * when none was given. Points are supplied through setPoints and rendered by bindList into a
 * Groupie adapter. A row tap posts a fragment result under REQUEST_KEY, with the id under
 * RESULT_POINT_ID, and then closes the sheet.
 */
package ru.renretro.cai.trails.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupieAdapter
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.databinding.BsZonePlacesBinding
import ru.renretro.cai.trails.presentation.groups.ControlPointRowItem

class ZonePlacesBottomSheet : BottomSheetDialogFragment() {
    companion object {
        const val REQUEST_KEY = "ZonePlacesBottomSheet"
        const val RESULT_POINT_ID = "pointId"
        private const val ARG_TITLE = "ARG_TITLE"
        fun newInstance(title: String): ZonePlacesBottomSheet =
            ZonePlacesBottomSheet().apply {
                arguments = bundleOf(ARG_TITLE to title)
            }
    }

    private var binding: BsZonePlacesBinding? = null
    private val adapter = GroupieAdapter()

    private var points: List<ControlPointResponse> = emptyList()

    /**
     * Can be called before or after the view exists: the list is always stored and is only
     * rendered now if a binding is present, otherwise onViewCreated renders it.
     */
    fun setPoints(list: List<ControlPointResponse>) {
        points = list
        if (binding != null) bindList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BsZonePlacesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return

        b.tvPlacesTitle.text =
            arguments?.getString(ARG_TITLE) ?: getString(R.string.zone_places_sheet_title)

        b.placesList.layoutManager = LinearLayoutManager(requireContext())
        b.placesList.adapter = adapter
        bindList()
    }

    private fun bindList() {
        // Clearing first lets bindList run again on each setPoints call without duplicating rows.
        adapter.clear()
        points.forEach { cp ->
            adapter.add(ControlPointRowItem(cp) { id ->
                parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_POINT_ID to id))
                dismiss()
            })
        }
    }

    override fun onDestroyView() {
        // With the binding cleared, a later setPoints only stores the list and touches no
        // destroyed views.
        binding = null
        super.onDestroyView()
    }
}
