package ru.zendafen.template.presentation.navigation.holders

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each bottom tab keeps its own back stack: one Cicerone per container tag, and the current one follows the selected tab. */
@RunWith(RobolectricTestRunner::class)
class LocalCiceroneHolderTest {

    @Test
    fun eachTabHasItsOwnRouterAndTheCurrentOneFollowsTheSelectedTab() {
        val holder = LocalCiceroneHolder()
        val main = holder.getCicerone("MAIN_FRAGMENT_TAG")
        val other = holder.getCicerone("OTHER_FRAGMENT_TAG")

        assertSame(main, holder.getCicerone("MAIN_FRAGMENT_TAG"))
        assertNotSame(main.router, other.router)

        holder.setCurrentRouter("OTHER_FRAGMENT_TAG")
        assertSame(other, holder.currentRouter)
        assertSame(other.router, holder.route())

        holder.setCurrentRouter("MAIN_FRAGMENT_TAG")
        assertSame(main.router, holder.route())
    }
}
