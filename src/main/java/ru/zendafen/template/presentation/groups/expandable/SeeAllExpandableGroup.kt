/*
 * Groupie section that lists items under a HeaderAddItem and shows only the first initialItemCount
 * while collapsed. Every mutator edits the private copy mItems and rebuilds all rows, and taps on
 * the header title or the footer call toggle.
 */
package ru.zendafen.template.presentation.groups.expandable

import com.xwray.groupie.Group
import com.xwray.groupie.Section

/**
 * initialItemCount must not be negative because take throws on a negative count. Construction
 * adds only the header; rows appear on the first drawItems.
 */
class SeeAllExpandableGroup<T>(
    private val title: String,
    private val items: List<T>,
    private val initialItemCount: Int = 3,
    private val seeAllItem: (() -> Unit)?,
    private val areItemsTheSame: T.(T) -> Boolean,
    private val itemPackager: (T) -> Group
) : Section() {

    private val mItems = items.toMutableList()
    /**
     * A toggle before any other redraw flips this to false, so the first drawing is then expanded.
     */
    private var isCollapsed = true

    private val footer: SeeAllExpandableGroupFooter =
        SeeAllExpandableGroupFooter("Показать все", onAllClickListener = { toggle() })

    init {
        header = HeaderAddItem(title, onAddClickListener = seeAllItem) { toggle() }
    }

    internal fun toggle() {
        isCollapsed = !isCollapsed
        drawItems()
    }

    private fun drawItems() {
        clear()
        val itemsToDraw = if (isCollapsed) mItems.take(initialItemCount) else mItems
        itemsToDraw.forEach { add(itemPackager(it)) }
        // The footer appears only when collapsing would hide rows: 5 items with a count of 3 show
        // 3 rows and the footer, while 3 items get no footer.
        if (mItems.size > initialItemCount) setFooter(footer) else removeFooter()
        footer.changeTitle(if (isCollapsed) "Показать все" else "Свернуть")
        notifyChanged()
    }

    fun replace(newItems: List<T>) {
        mItems.clear()
        mItems.addAll(newItems)
        drawItems()
    }

    fun addInnerItem(newItem: T) {
        mItems.add(0, newItem)
        drawItems()
    }

    fun deleteDoc(itemToDelete: T) {
        mItems.removeAll { it.areItemsTheSame(itemToDelete) }
        drawItems()
    }

    fun getCurrentItems() = mItems.toList()
}
