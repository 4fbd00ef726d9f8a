package ru.renretro.cai.trails.presentation.screens.history.v2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A shared-walk token from a link waits for the History tab, is taken once, and a blank link drops it. */
class PendingHistoryShareImportTest {

    @Test
    fun aTokenIsTrimmedTakenOnceAndABlankOfferDropsAnEarlierOne() {
        PendingHistoryShareImport.offer("  abc123 \n")
        assertEquals("abc123", PendingHistoryShareImport.consume())
        assertNull(PendingHistoryShareImport.consume())

        PendingHistoryShareImport.offer("first")
        PendingHistoryShareImport.offer("second")
        PendingHistoryShareImport.offer("   ")
        assertNull(PendingHistoryShareImport.consume())
    }
}
