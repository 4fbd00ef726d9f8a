/*
 * Three modes that set the action button's style, enabled flag and click handler.
 */
package ru.zendafen.template.presentation.screens.base.action

enum class ActionButtonState {
    ACTIVE, FAKE_DISABLED, DISABLED
}
