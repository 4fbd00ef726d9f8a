/*
 * Provides the general and local navigation holders as singletons, so every injection point in the
 * component gets the same instance of each.
 */
package ru.zendafen.template.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder

@Module
class NavigationModule {
    @Provides
    @Singleton
    fun provideGeneralCiceroneHolder(): GeneralCiceroneHolder = GeneralCiceroneHolder()

    /**
     * This is scoped separately from the general holder, so the two stay distinct objects.
     */
    @Provides
    @Singleton
    fun provideLocalNavigationHolder(): LocalCiceroneHolder = LocalCiceroneHolder()
}
