/*
 * Returns the ViewModelStore of a lazily resolved owner; the first call initializes the Lazy, and
 * later calls reuse that owner.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
