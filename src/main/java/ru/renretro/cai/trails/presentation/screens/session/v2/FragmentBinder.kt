/*
 * Binds the fragment's existing root view to the session layout binding, so it must run after the
 * view exists.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.renretro.cai.trails.databinding.FSessionBinding

private class FragmentBinder : (Fragment) -> ViewBinding {
    override fun invoke(f: Fragment): ViewBinding = FSessionBinding.bind(f.requireView())
}
