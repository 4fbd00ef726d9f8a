package ru.zendafen.template.presentation.navigation.screens

import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType

/**
 * Choose Dialog action.
 * @param title dialog title
 * @param subTitle dialog subtitle
 * @param type available items select type
 * @param addDivider true if need show dividers between choices view items
 * @param addDaragger true if need show bottom sheet stick
 * @param choices choices view items
 * @param listener feedback on user interactions with items
 * @param onDismiss called when the dialog is dismissed
 */
data class ShowChooserDialogAction(
    val title: String?,
    val subTitle: String?,
    val type: BottomSheetChoiceType,
    val addDivider: Boolean = false,
    val addDaragger: Boolean = false,
    val choices: List<BottomSheetChoiceItem>,
    val listener: BottomSheetChoiceListener,
    val onDismiss: (() -> Unit)? = null,
): ActionScreen
