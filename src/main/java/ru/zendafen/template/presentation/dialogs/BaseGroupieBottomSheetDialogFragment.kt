/*
 * A bottom sheet base that shows a view model's Groupie sections in one list, with paging on
 * scroll. Subclasses supply the view model, which emits sections through screenSectionFlow and
 * receives onRecyclerEnd calls when the scroll listener reaches the end. Each emitted section
 * replaces the whole adapter content.
 */
package ru.zendafen.template.presentation.dialogs

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import kotlinx.coroutines.flow.collectLatest
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.DBaseGroupieBottomDialogBinding
import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel
import ru.zendafen.template.presentation.utils.InfiniteScrollListener

abstract class BaseGroupieBottomSheetDialogFragment<VM : IBaseGroupieViewModel> :
    BottomSheetDialogFragment(R.layout.d_base_groupie_bottom_dialog) {

    abstract val vm: VM

    @DimenRes
    open val recyclerHorizontalMargin: Int? = null

    private val binding by viewBinding(DBaseGroupieBottomDialogBinding::bind)

    private val screenSection = Section()
    private val adapter = GroupieAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.rvItems) {
            adapter = this@BaseGroupieBottomSheetDialogFragment.adapter
            addOnScrollListener(object :
                InfiniteScrollListener(layoutManager as LinearLayoutManager) {
                override fun onLoadMore(current_page: Int) {
                    vm.onRecyclerEnd()
                }
            })
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            vm.screenSectionFlow.collectLatest {
                setMainSection(it)
            }
        }
        // With no animator, each clear-and-add redraws at once, without change animations.
        binding.rvItems.itemAnimator = null
        recyclerHorizontalMargin?.let {
            val horizontalMargin = resources.getDimensionPixelSize(it).toInt()
            // Only the left and right margins change; top and bottom stay as they were.
            binding.rvItems.layoutParams = (binding.rvItems.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
            }
        }
    }

    protected open fun setMainSection(mainSection: Section) {
        // Clearing first means the adapter holds only the most recently emitted section.
        adapter.clear()
        adapter.add(mainSection)
    }
}
