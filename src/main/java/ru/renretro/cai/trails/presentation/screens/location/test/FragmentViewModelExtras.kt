/*
 * Supplies the CreationExtras for a view model lookup. A caller-given producer takes priority,
 * then the owner's default extras if it offers them, and otherwise an empty set.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

internal class FragmentViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Returning early here means ownerDelegate is never read when a producer is given.
        extrasProducer?.let { return it() }
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
