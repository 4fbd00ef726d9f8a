/*
 * Names the end drawable choices for a string input item, from NONE to CLEAR_TEXT.
 */
package ru.zendafen.template.presentation.groups.input

enum class InputStringItemEndDrawableType {
    NONE,
    CUSTOM,
    PASSWORD,
    CLEAR_TEXT
}
