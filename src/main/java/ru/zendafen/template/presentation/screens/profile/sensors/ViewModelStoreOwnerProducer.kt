/*
 * Adapts an untyped producer into a ViewModelStoreOwner producer.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    /**
     * Throws ClassCastException if the produced object isn't an owner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
