package ru.zendafen.template.presentation.screens.profile.sensors

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Хранит источник [CreationExtras] для Fragment и создаваемой ViewModel.
 *
 * Это явная реализация тела лямбды, полученной из `by viewModels {}`.
 * Сначала используется переданный источник extras, затем extras владельца
 * по умолчанию, иначе [CreationExtras.Empty].
 */
class SensorSettingsFragmentViewModelExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModelStoreOwnerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A supplied producer always wins, even over the owner's extras. The owner lazy is read
        // only when no producer is given. An owner without default extras yields
        // CreationExtras.Empty.
        return extrasProducer?.invoke() ?: (
            viewModelStoreOwnerLazy.value as? HasDefaultViewModelProviderFactory
            )?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

}
