/*
 * Drives LocationFixFilter with synthetic fixes that differ only in latitude, elapsed time,
 * accuracy and provider. evaluate only judges a fix against the last accepted one, while accept or
 * evaluateAndAccept moves that reference. Because of this, each distance and provider check starts
 * by accepting a first fix.
 */
package ru.renretro.cai.trails.domain.location

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The filter decides which GPS fixes a walk records: these are the rules it keeps. */
class LocationFixFilterTest {

    /**
     * Longitude stays at 33.6, so every distance comes from latitude alone: 0.001 degrees is about
     * 111 m.
     */
    private fun fix(lat: Double, atMs: Long, accuracy: Float? = 5f, provider: String = "gps") =
        LocationFix(lat, 33.6, accuracy, atMs, provider)

    /**
     * The cast fails the test outright when the decision is an Accept instead of a Reject.
     */
    private fun reason(decision: LocationFixDecision) = (decision as LocationFixDecision.Reject).reason

    @Test
    fun walkingPaceIsRecordedAndTheReferenceMovesOnlyOnAccept() {
        val filter = LocationFixFilter()
        assertTrue(filter.evaluateAndAccept(fix(45.0, 0)) is LocationFixDecision.Accept)
        // about 111 m north in 60 s
        val next = fix(45.001, 60_000)
        assertTrue(filter.evaluate(next) is LocationFixDecision.Accept)
        // Evaluating the 60 s fix left the reference at the first fix, at elapsed 0.
        assertEquals(0L, filter.lastAcceptedOrNull()!!.elapsedRealtimeMs)
        filter.accept(next)
        assertEquals(next, filter.lastAcceptedOrNull())
    }

    @Test
    fun poorAccuracyAndImplausibleJumpsAreRejected() {
        val filter = LocationFixFilter()
        // No fix has been accepted yet, so this rejection comes from the 150 m accuracy alone.
        assertEquals(LocationFixRejectReason.POOR_ACCURACY, reason(filter.evaluate(fix(45.0, 0, accuracy = 150f))))
        filter.accept(fix(45.0, 0))
        // about 1.1 km in 10 s is faster than 25 m/s
        assertEquals(LocationFixRejectReason.IMPLAUSIBLE_JUMP, reason(filter.evaluate(fix(45.01, 10_000))))
        // a move under the 50 m guard passes even at once
        assertTrue(filter.evaluate(fix(45.0003, 0)) is LocationFixDecision.Accept)
    }

    @Test
    fun aYoungGpsFixHoldsOtherProvidersBack() {
        val filter = LocationFixFilter()
        filter.accept(fix(45.0, 0))
        // Ten seconds after a GPS fix a network fix is refused, and at fifty seconds it passes, so
        // the hold ends somewhere in between.
        assertEquals(LocationFixRejectReason.PREFER_GPS, reason(filter.evaluate(fix(45.0, 10_000, provider = "network"))))
        assertTrue(filter.evaluate(fix(45.0, 50_000, provider = "network")) is LocationFixDecision.Accept)
    }

    @Test
    fun seedsMustBeFreshAndAccurate() {
        val filter = LocationFixFilter()
        // A seed of unknown age counts as stale, as does one 61 s old, while one 1 s old passes.
        assertEquals(LocationFixRejectReason.STALE_SEED, reason(filter.evaluate(fix(45.0, 0), ageMs = null, isSeed = true)))
        assertEquals(LocationFixRejectReason.STALE_SEED, reason(filter.evaluate(fix(45.0, 0), ageMs = 61_000, isSeed = true)))
        assertTrue(filter.evaluate(fix(45.0, 0), ageMs = 1_000, isSeed = true) is LocationFixDecision.Accept)
    }
}
