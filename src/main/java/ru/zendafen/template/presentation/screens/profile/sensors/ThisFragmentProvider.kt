/*
 * Function object that always returns the fragment it was built with.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import androidx.fragment.app.Fragment

internal class ThisFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
