/*
 * Binds FSessionBinding to the fragment's existing root view; requireView throws if it is called
 * before the view exists or after it is destroyed.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.renretro.cai.trails.databinding.FSessionBinding

class SessionBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return FSessionBinding.bind(fragment.requireView())
    }
}
