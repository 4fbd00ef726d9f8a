/*
 * Calls the supplier on every call and returns the owner it produces.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import androidx.lifecycle.ViewModelStoreOwner

internal fun viewModelStoreOwner(owner: () -> ViewModelStoreOwner): ViewModelStoreOwner = owner()
