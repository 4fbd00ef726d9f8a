/*
 * Lets callers show or hide bottom navigation and select tabs by integer id.
 */
package ru.zendafen.template.presentation.screens.general

interface BottomNavViewHolder {
    fun setBottomNavViewVisibility(isVisible: Boolean)
    fun selectTab(id: Int)
}
