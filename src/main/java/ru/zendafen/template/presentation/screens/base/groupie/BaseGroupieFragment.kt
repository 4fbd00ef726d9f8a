/*
 * Feeds a view model's section flow into a Groupie adapter and, when a recycler is supplied, wires
 * end-of-list loading and scroll-to-top signals to it. On view creation the adapter is attached, a
 * scroll listener forwards end-of-list events to vm.onRecyclerEnd, and the view model's flows are
 * collected in the view lifecycle scope.
 */
package ru.zendafen.template.presentation.screens.base.groupie

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import kotlinx.coroutines.flow.collectLatest
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment
import ru.zendafen.template.presentation.utils.InfiniteScrollListener

abstract class BaseGroupieFragment<VM : IBaseGroupieViewModel>(layoutId: Int) : BaseMvvmFragment<VM>(layoutId) {

    protected val adapter = GroupieAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler?.let {
            it.adapter = adapter
            // The cast throws if the recycler's layout manager is missing or not a
            // LinearLayoutManager.
            val listener = object : InfiniteScrollListener(it.layoutManager as LinearLayoutManager) {
                override fun onLoadMore(current_page: Int) {
                    vm.onRecyclerEnd()
                }
            }
            it.addOnScrollListener(listener)

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                vm.refreshScrollingState.collectLatest { listener.refreshState() }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                vm.scrollToTop.collectLatest { doScrollToTop() }
            }

        }

        // Collected even when recycler is null, so the adapter still receives sections
        // without a recycler showing them.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            vm.screenSectionFlow.collectLatest { setMainSection(it) }
        }

        // Without an item animator, replaced sections appear without item animations.
        recycler?.itemAnimator = null
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that survives view destruction, so it is detached to
        // release the destroyed RecyclerView.
        recycler?.adapter = null
        super.onDestroyView()
    }

    protected fun doScrollToTop() {
        recycler?.scrollToPosition(0)
    }

    protected open fun setMainSection(mainSection: Section) {
        // The adapter holds one group, so each emitted section replaces everything shown.
        adapter.replaceAll(listOf(mainSection))
    }

    abstract val recycler: RecyclerView?
}
