/*
 * Adds an action button to a Groupie list fragment and keeps it in step with the view model. After
 * the base view setup, the button gets a click listener and a bottom-inset margin. Two coroutines
 * tied to the view lifecycle then collect the label flow and the state flow. Each state value
 * chooses the button's style, its enabled flag and which view model callback handles clicks.
 */
package ru.zendafen.template.presentation.screens.base.action

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.collectLatest
import ru.zendafen.template.presentation.screens.base.groupie.BaseGroupieFragment
import ru.zendafen.template.presentation.utils.extensions.applyBottomInsetsAsMargin

abstract class BaseGroupieWithActionFragment<VM : IBaseGroupieWithActionVm>(
    layoutId: Int
) : BaseGroupieFragment<VM>(layoutId) {

    /**
     * May be null; every use goes through a safe call or an early return, so a missing button is
     * skipped silently.
     */
    abstract val actionButton: MaterialButton?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This listener is replaced by setButtonState as soon as the state flow emits.
        actionButton?.setOnClickListener { vm.onActionClick() }
        actionButton?.applyBottomInsetsAsMargin()

        // collectLatest cancels an unfinished handler when a newer value arrives, so only the
        // latest label is applied.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            vm.actionNameFlow.collectLatest {
                actionButton?.text = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            vm.actionStateFlow.collectLatest {
                // Only the second element of the emitted pair is used; the first is ignored here.
                setButtonState(it.second)
            }
        }
    }

    private fun setButtonState(state: ActionButtonState) {
        Log.d("APP_TAG", "${this::class.simpleName} setButtonState: state ${state}")
        val button = actionButton ?: return
        when (state) {
            ActionButtonState.ACTIVE -> {
                button.applyRedesignButtonMainStyle()
                button.isEnabled = true
                button.setOnClickListener { vm.onActionClick() }
            }
            ActionButtonState.FAKE_DISABLED -> {
                button.applyRedesignButtonMainFakeDisabledStyle()
                // Stays enabled, so taps still arrive, but they go to onFakeActionClick instead of
                // onActionClick.
                button.isEnabled = true
                button.setOnClickListener { vm.onFakeActionClick() }
            }
            ActionButtonState.DISABLED -> {
                button.applyRedesignButtonMainStyle()
                button.isEnabled = false
                button.setOnClickListener { vm.onDisabledClick() }
            }
        }
    }
}
