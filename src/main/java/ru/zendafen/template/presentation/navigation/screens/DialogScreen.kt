/*
 * Cicerone screen that uses the given key as its screenKey and holds a factory that builds a
 * DialogFragment.
 */
package ru.zendafen.template.presentation.navigation.screens

import androidx.fragment.app.DialogFragment

import com.github.terrakok.cicerone.Screen

class DialogScreen(
    key: String,
    val factory: () -> DialogFragment
) : Screen {
    override val screenKey: String = key


}
