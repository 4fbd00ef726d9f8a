/*
 * Returns the same fragment it receives, with no wrapping or lookup.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import androidx.fragment.app.Fragment

internal fun fragmentOwner(fragment: Fragment): Fragment = fragment
