/*
 * Supplies CreationExtras for view model creation: a given producer wins, otherwise the owner's
 * default extras, otherwise empty extras.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: run {
        // The owner is resolved lazily, only when no producer was supplied.
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }
}
