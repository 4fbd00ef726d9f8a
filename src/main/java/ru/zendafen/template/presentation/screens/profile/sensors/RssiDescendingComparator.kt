package ru.zendafen.template.presentation.screens.profile.sensors

import java.util.Comparator

import kotlin.comparisons.compareValues

import ru.renretro.cai.trails.sensors.core.DiscoveredSensor

// Orders sensors by signal strength, strongest first; sensors without an RSSI come last.
internal class RssiDescendingComparator : Comparator<DiscoveredSensor> {
    /**
     * Arguments are swapped for descending order; a missing RSSI maps to Int.MIN_VALUE, tying with
     * a real MIN_VALUE reading.
     */
    override fun compare(a: DiscoveredSensor, b: DiscoveredSensor): Int =
        compareValues(b.rssi ?: Int.MIN_VALUE, a.rssi ?: Int.MIN_VALUE)
}
