/*
 * Lays out items in rows of columnsCount inside a Section and shows only initialRowCount rows
 * while collapsed. The header and footer both get toggle, which flips the collapsed state and
 * redraws. Each mutation edits mItems and then rebuilds every row through drawItems. Since init
 * sets only the header, rows appear after the first replace, addInnerItem, deleteDoc or toggle
 * call.
 */
package ru.zendafen.template.presentation.groups.expandable

import com.xwray.groupie.Group
import com.xwray.groupie.Section

class SeeAllExpandableRowGroup<T>(
    private val title: String,
    private val items: List<T>,
    private val columnsCount: Int = 3,
    private val initialRowCount: Int = 2,
    private val seeAllItem: (() -> Unit)?,
    private val areItemsTheSame: (data: T, itemToDelete: T) -> Boolean,
    private val rowItemPackager: (items: List<T>) -> Group,
) : Section() {

    private val mItems: MutableList<T> =
        items.toMutableList()
    private var isCollapsed: Boolean = true

    /**
     * Returns a copy, so callers cannot change mItems.
     */
    fun getCurrentItems(): List<T> = mItems.toList()

    private val footer = SeeAllExpandableGroupFooter("Показать все", ::toggle)

    /**
     * With the defaults, 2 rows × 3 columns = 6 items are visible while collapsed.
     */
    private val collapsedItemsSize = initialRowCount * columnsCount

    init {
        setHeader(HeaderAddItem(title, seeAllItem, ::toggle))
    }

    internal fun toggle() {
        isCollapsed = !isCollapsed
        drawItems()
    }

    private fun drawItems() {
        this.clear()
        // For example, 8 items collapsed take 6 and form rows [3,3]; expanded they form [3,3,2],
        // with a shorter last row.
        val itemsToDraw = if (isCollapsed) mItems.take(collapsedItemsSize) else mItems
        itemsToDraw
            .chunked(columnsCount)
            .forEach { sublist: List<T> ->
                val group = rowItemPackager(sublist)
                add(group)
            }

        // With exactly 6 items everything already fits, so no footer is shown.
        if (mItems.size > collapsedItemsSize) {    //показываем  кнопку
            setFooter(footer)
        } else {
            removeFooter()
        }
        footer.changeTitle(
            if (isCollapsed) {
                "Показать все"
            } else {
                "Свернуть"
            }
        )
        notifyChanged()
    }

    fun replace(newItems: List<T>) {
        mItems.clear()
        mItems.addAll(newItems)
        drawItems()
    }

    fun addInnerItem(newItem: T) {
        // Inserting at the front can push the last visible item into the hidden part.
        mItems.add(0, newItem)
        drawItems()
    }

    fun deleteDoc(itemToDelete: T) {
        // This removes every item that matches, not only the first.
        mItems.removeAll { areItemsTheSame.invoke(it, itemToDelete) }
        drawItems()
    }

}
