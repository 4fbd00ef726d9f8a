package ru.zendafen.template.presentation.screens.profile.sensors

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Хранит фабрику ViewModel для конкретного Fragment.
 *
 * Тело лямбды захватывает делегат владельца из `viewModels()` и экземпляр
 * Fragment, фабрика которого используется, если у владельца нет своей
 * фабрики по умолчанию.
 */
class SensorSettingsFragmentViewModelFactoryLambda(
    private val fragment: Fragment,
    private val viewModelStoreOwnerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The fragment's factory is used only when the owner does not implement
        // HasDefaultViewModelProviderFactory. Such an owner always supplies its own default
        // factory, so the result is never null.
        return viewModelStoreOwnerLazy.value
            .let { it as? HasDefaultViewModelProviderFactory }
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
