/*
 * Wraps the fragment's existing view in its view binding, and requireView throws before the view
 * exists.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import androidx.fragment.app.Fragment

import ru.renretro.cai.trails.databinding.FLocationTestBinding

internal fun bindLocationTestFragment(fragment: Fragment): FLocationTestBinding =
    FLocationTestBinding.bind(fragment.requireView())
