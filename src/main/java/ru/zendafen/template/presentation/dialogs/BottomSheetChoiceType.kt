/*
 * Declares the two choice modes, SINGLE and MULTIPLE, for a bottom sheet.
 */
package ru.zendafen.template.presentation.dialogs

enum class BottomSheetChoiceType {
    SINGLE, MULTIPLE
}
