/*
 * Holds one choice's id and display data; a null isSelected is shown as unselected by the dialog.
 */
package ru.zendafen.template.presentation.dialogs

data class BottomSheetChoiceItem(
    val id: Int,
    val iconId: Int?,
    val iconTintColorId: Int?,
    val name: String,
    val nameColor: Int,
    val subTitle: String? = null,
    val subTitleColor: Int? = null,
    val isSelected: Boolean? = null
)
