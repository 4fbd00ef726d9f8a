/*
 * Resolves the lazy owner, which creates it on first access, and returns its view-model store.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal fun viewModelStoreOf(owner: Lazy<ViewModelStoreOwner>): ViewModelStore = owner.value.viewModelStore
