/*
 * Binds the history detail layout to a fragment's existing view; requireView throws before that
 * view exists.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.renretro.cai.trails.databinding.FHistoryDetailV2Binding

private class ViewBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding = FHistoryDetailV2Binding.bind(fragment.requireView())
}
