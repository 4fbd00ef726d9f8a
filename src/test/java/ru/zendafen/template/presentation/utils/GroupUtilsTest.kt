/*
 * Builds real Groupie sections and checks GroupUtils against them. A flat position runs through
 * each group in order: a section's header, then its children, then its footer, with nested
 * sections in place and empty ones taking no positions. The groups are then changed and looked up
 * again.
 */
package ru.zendafen.template.presentation.utils

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** Lists are sections of items shown one after another: GroupUtils maps a flat position onto them. */
class GroupUtilsTest {

    /**
     * A minimal item: layout 0 and an empty bind are enough for tests that never inflate or bind
     * views.
     */
    private data class Row(val label: String) : BindableItem<ViewBinding>() {
        override fun bind(viewBinding: ViewBinding, position: Int) = Unit
        override fun getLayout() = 0
        override fun initializeViewBinding(view: View) = ViewBinding { view }
    }

    @Test
    fun positionsRunThroughHeadersChildrenFootersAndNestedSections() {
        val header = Row("header")
        val footer = Row("footer")
        val spacer = Row("spacer")
        val first = Section(header).apply {
            addAll(listOf(Row("a"), spacer))
            setFooter(footer)
        }
        val nested = Section().apply { add(Section().apply { add(Row("b")) }) }
        // equal rows in one section stay distinct positions
        val second = Section().apply { add(nested); add(Row("spacer")) }
        // Six positions: header, a, spacer and footer from first, none from the empty section, and
        // b and a spacer from second.
        val groups = listOf(first, Section(), second)

        assertEquals(6, GroupUtils.getItemCount(groups))
        assertEquals(
            listOf("header", "a", "spacer", "footer", "b", "spacer"),
            (0 until 6).map { (GroupUtils.getItem(groups, it) as Row).label },
        )
        // assertSame proves position 2 is the very row added to first; an equal Row from second
        // would pass assertEquals too.
        assertSame(spacer, GroupUtils.getItem(groups, 2))

        // changes inside a group move the positions after it
        first.removeFooter()
        first.update(listOf(Row("a"), Row("c"), spacer))
        assertEquals(
            listOf("header", "a", "c", "spacer", "b", "spacer"),
            (0 until 6).map { (GroupUtils.getItem(groups, it) as Row).label },
        )
        first.clear()
        // Cleared, first keeps its header: 1 plus second's 2 gives 3, with b at position 1.
        assertEquals(3, GroupUtils.getItemCount(groups))
        assertEquals("b", (GroupUtils.getItem(groups, 1) as Row).label)
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun aPositionPastTheEndThrows() {
        GroupUtils.getItem(listOf(Section(Row("only"))), 1)
    }
}
