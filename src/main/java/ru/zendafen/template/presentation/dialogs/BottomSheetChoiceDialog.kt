/*
 * Shows a list of choices in a bottom sheet, built as one Groupie Section, and reports what the
 * user picks through a listener. The section is filled at construction in a fixed order: a top
 * spacer or dragger, an optional title and subtitle, the choices with spacers or dividers between
 * them, a confirm button in multiple mode, and a footer spacer. In single mode, tapping a choice
 * reports it and closes the dialog. In multiple mode, the button collects the selected choice
 * items from the section and reports them together.
 */
package ru.zendafen.template.presentation.dialogs

import android.app.Dialog

import com.xwray.groupie.Section

import ru.renretro.cai.trails.R
import ru.zendafen.template.presentation.groups.DividerItem
import ru.zendafen.template.presentation.groups.EmptySpaceItem
import ru.zendafen.template.presentation.groups.dialog.BottomAlertDialogChoiceItem
import ru.zendafen.template.presentation.groups.dialog.BottomAlertDialogHeaderItem
import ru.zendafen.template.presentation.groups.dialog.BottomAlertDialogSubTitleItem
import ru.zendafen.template.presentation.groups.dialog.BottomSheetDialogHeaderDragger
import ru.zendafen.template.presentation.groups.standart.ButtonItem

class BottomSheetChoiceDialog(
    val title: String?,
    val subTitle: String?,
    val selectType: BottomSheetChoiceType,
    val choices: List<BottomSheetChoiceItem>,
    val listener: BottomSheetChoiceListener,
    val addDivider: Boolean = false,
    val addDaragger: Boolean = false,
    val onDismiss: (() -> Unit)? = null
) : BaseGroupieBottomSheetAlertDialog() {
    val itemsSection: Section = Section().apply {
        if (addDaragger) {
            setHeader(BottomSheetDialogHeaderDragger(true))
        } else {
            setHeader(EmptySpaceItem(R.dimen.base_margin_4_8))
        }
        if (title != null) {
            this.add(BottomAlertDialogHeaderItem(title))
        }
        if (subTitle != null) {
            // A spacer goes between title and subtitle only when both are present.
            if (title != null) this.add(EmptySpaceItem(R.dimen.base_margin_4_8))
            this.add(BottomAlertDialogSubTitleItem(subTitle))
        }
        // One spacer closes the heading block, whether it has a title, a subtitle or both.
        if (title != null || subTitle != null) {
            this.add(EmptySpaceItem(R.dimen.base_margin_4_8))
        }
        choices.forEachIndexed { index: Int, choice: BottomSheetChoiceItem ->
            add(EmptySpaceItem(R.dimen.base_margin_4_8))
            add(
                BottomAlertDialogChoiceItem(
                    choice = choice,
                    isSelected = choice.isSelected ?: false
                ) {
                    // In MULTIPLE mode a tap reports nothing here; the button reads each item's
                    // isSelected later.
                    if (selectType == BottomSheetChoiceType.SINGLE) {
                        listener.onChoice(choice)
                        dialog?.dismiss()
                    }
                }
            )
            // Separators go only between choices, so 3 choices get 2, after index 0 and index 1.
            if (index < choices.size - 1) {
                if (addDivider)
                    add(
                        DividerItem(
                            marginStartDimenId = R.dimen.base_margin_4_8,
                            marginHorizontalDimenId = R.dimen.base_margin
                        )
                    )
                else
                    add(EmptySpaceItem(R.dimen.base_margin_4_8))
            }
        }
        if (selectType == BottomSheetChoiceType.MULTIPLE) {
            add(
                ButtonItem(
                    text = "Выбрать",
                    onClick = {
                        val choices = groups.filterIsInstance<BottomAlertDialogChoiceItem>()
                            .filter { it.isSelected }
                        listener.onMultipleChoice(choices.map { it.choice })
                        dialog?.dismiss()
                    }
                )
            )
        }
        setFooter(EmptySpaceItem(R.dimen.base_margin_4_8))
    }

    /**
     * Runs after itemsSection is initialized, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        adapter.clear()
        adapter.add(itemsSection)
    }

    override fun onContentViewSet(dialog: Dialog) {
        super.onContentViewSet(dialog)
        dialog.setOnDismissListener {
            onDismiss?.invoke()
        }
    }
}
