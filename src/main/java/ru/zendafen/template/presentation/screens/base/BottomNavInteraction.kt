/*
 * Lets a screen state whether the bottom navigation view is visible.
 */
package ru.zendafen.template.presentation.screens.base

interface BottomNavInteraction {
    val isBottomNavViewVisible: Boolean
}
