/*
 * Wraps a fixed Fragment as a function that returns that same instance on every call.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
