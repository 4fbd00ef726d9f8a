/*
 * Binds FLocationTestBinding to the fragment's existing view; requireView throws if the fragment
 * currently has no view.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import ru.renretro.cai.trails.databinding.FLocationTestBinding

class LocationTestBindingProvider : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding = FLocationTestBinding.bind(fragment.requireView())
}
