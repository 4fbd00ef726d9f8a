/*
 * Base for screen fragments that watch a view model's screenState and pass each emitted state to
 * an overridable handler. Collection starts once the view exists. collectLatest cancels a handler
 * that is still running when a newer state arrives. By default only toast errors do anything, so
 * subclasses override the handlers for the other states.
 */
package ru.zendafen.template.presentation.screens.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest

abstract class BaseFragment<VM : IBaseViewModel> (
    layId: Int
) : Fragment(layId), BottomNavInteraction {

    override val isBottomNavViewVisible: Boolean = true

    abstract val vm: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is tied to viewLifecycleOwner, so collection ends when the view is destroyed, even
        // while the fragment itself lives on.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            vm.screenState.collectLatest { handleScreenState(it) }
        }
    }

    protected open fun handleScreenState(newState: ScreenState) {
        when (newState) {
            is ScreenState.Error -> handleErrorState(newState)
            is ScreenState.Loading -> handleLoadingState(newState)
            is ScreenState.NotInitialized -> handleNotInitializedState(newState)
            is ScreenState.Success<*> -> handleSuccessState(newState)
        }
    }

    protected open fun handleNotInitializedState(state: ScreenState.NotInitialized) {}

    protected open fun handleLoadingState(state: ScreenState.Loading) {}

    /**
     * A toast error shows its message briefly, and requireContext throws if the fragment is not
     * attached.
     */
    protected open fun handleErrorState(state: ScreenState.Error) {
        when (val error = state.screenError) {
            // Full-screen errors are left to subclasses
            is ScreenError.FullScreenError -> {
            }
            is ScreenError.ToastError -> Toast.makeText(
                requireContext(),
                error.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    protected open fun handleSuccessState(state: ScreenState.Success<*>) {}
}
