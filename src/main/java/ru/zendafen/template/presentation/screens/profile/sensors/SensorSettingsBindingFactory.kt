/*
 * Turns a fragment into its sensor settings view binding by binding the layout to the fragment's
 * existing view.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import ru.renretro.cai.trails.databinding.FSensorSettingsBinding

internal class SensorSettingsBindingFactory : (Fragment) -> ViewBinding {
    /**
     * requireView throws if the fragment's view is not created yet or already destroyed.
     */
    override fun invoke(fragment: Fragment): ViewBinding =
        FSensorSettingsBinding.bind(fragment.requireView())
}
