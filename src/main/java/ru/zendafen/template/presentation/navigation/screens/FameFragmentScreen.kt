/*
 * Adapts a Cicerone Creator into a FragmentScreen. Callers write FameFragmentScreen(...) like a
 * constructor, and the companion invoke returns an anonymous subclass holding the key and the
 * clearContainer flag. That subclass's createFragment hands the navigator's FragmentFactory to the
 * creator and returns its fragment. toString includes the screen key.
 */
package ru.zendafen.template.presentation.navigation.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen

abstract class FameFragmentScreen : FragmentScreen {
    override fun toString(): String {
        return "FameFragmentScreen $screenKey"
    }

    companion object {
        // Without an explicit key, the creator's class name is used as the screen key
        operator fun invoke(
            key: String? = null,
            clearContainer: Boolean = true,
            fragmentCreator: Creator<FragmentFactory, Fragment>
        ): FameFragmentScreen = object : FameFragmentScreen() {
            override val screenKey: String = key ?: fragmentCreator::class.java.name
            override val clearContainer: Boolean = clearContainer
            override fun createFragment(factory: FragmentFactory): Fragment {
                return fragmentCreator.create(factory)
            }
        }
    }
}
