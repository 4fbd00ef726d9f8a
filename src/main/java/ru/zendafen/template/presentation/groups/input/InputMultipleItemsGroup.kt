/*
 * Shows an editable list of values as a Groupie section: a title header, one subsection per
 * element with its preview and a delete button, and a footer button that only calls
 * onAddItemClick. The caller supplies elements through addNewItem or setItems. Every change goes
 * through setNewValue, and then the item rows are rebuilt from value. Error messages appear as a
 * footer on the outer section.
 */
package ru.zendafen.template.presentation.groups.input

import android.util.Log
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import ru.renretro.cai.trails.R
import ru.zendafen.template.presentation.groups.standart.ButtonItem
import ru.zendafen.template.presentation.groups.standart.TextH3Item
import ru.zendafen.template.presentation.groups.standart.TextParagraphItem

open class InputMultipleItemsGroup<V : Any>(
    open val title: String,
    override var originalValue: List<V>?,
    override var value: List<V>?,
    override val allowEmpty: Boolean,
    open val previewGenerator: (V) -> Group,
    open val isEqual: (V, V) -> Boolean,
    open val onAddItemClick: () -> Unit,
    open val onItemRemoved: () -> Unit,
) : Section(), BaseInputItem<List<V>> {

    /**
     * Holds one subsection per element and is cleared on every rebuild; contentSection wraps it
     * between the title header and the add button.
     */
    private val itemsSection = Section()
    private val contentSection = Section()

    init {
        Log.d("APP_TAG", "InputMultipleItemsGroup: init")
        // contentSection is the outer section's only child, which leaves the outer footer free for
        // error messages.
        replaceAll(listOf(contentSection))
        show()
    }

    protected open fun show() {
        contentSection.setHeader(TextH3Item(title))
        contentSection.setFooter(ButtonItem("Добавить", onAddItemClick))
        contentSection.add(itemsSection)
        showItems()

    }

    private fun showItems() {
        itemsSection.clear()
        itemsSection.addAll(
            value?.map { InputItemSection(it) } ?: listOf()
        )
    }

    /**
     * Every change to the list passes through here, so an override sees additions, deletions and
     * replacements.
     */
    protected open fun setNewValue(newValue: List<V>?) {
        value = newValue
    }

    protected open fun deleteItem(itemToDelete: V) {
        setNewValue(
            value?.minus(itemToDelete) ?: emptyList()
        )
        showItems()
        onItemRemoved()

    }

    fun setItems(newItems: List<V>?) {
        setNewValue(newItems)
        showItems()
    }

    fun addNewItem(newItem: V) {
        setNewValue((value ?: emptyList()) + newItem)
        showItems()
    }

    override val validationErrors: List<String>
        get() {
            val localErrors = mutableListOf<String>()
            // A null list and an empty list both count as empty.
            if (value.isNullOrEmpty() && !allowEmpty) {
                localErrors.add("Выберите значение")
            }
            return localErrors
        }

    override fun setError(error: String) {
        setFooter(TextParagraphItem(error, R.color.colorTextNegative))
        notifyChanged()
    }

    override fun clearError() {
        removeFooter()
        notifyChanged()
    }

    override val validatedNullableValue: List<V>?
        get() {
            // When empty is not allowed, a failed validation returns null instead of the current
            // list.
            if (!allowEmpty) {
                if (!validate()) {
                    return null
                }
            }
            return value
        }

    /**
     * The delete button captures this row's element, so a click removes that element and then
     * rebuilds all rows.
     */
    inner class InputItemSection(val item: V) : Section() {
        init {
            setHeader(previewGenerator(item))
            setFooter(ButtonItem("Удалить", {
                deleteItem(item)
            }))
        }
    }
}
