/*
 * Wraps a Cicerone fragment creator as a FameFragmentScreen, passing the clear-container flag
 * through and building the fragment on demand with the supplied FragmentFactory.
 */
package ru.zendafen.template.presentation.navigation.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator

typealias AndroidXFragment = Fragment

class FameFragmentScreenImpl(
    _screenKey: String?,
    private val fragmentCreator: Creator<FragmentFactory, AndroidXFragment>,
    override val clearContainer: Boolean
) : FameFragmentScreen() {
    // Falls back to the creator's class name when no key is given
    override val screenKey = _screenKey ?: fragmentCreator.javaClass.name
   /**
    * Every call delegates to the creator, so each navigation gets whatever instance the creator
    * returns.
    */
   override fun createFragment(factory: FragmentFactory): AndroidXFragment {
        return fragmentCreator.create(factory)
    }
}
