/*
 * Checks GuestCopy.isMapAnchor on place names, then compares the bitmap sizes from
 * PoiMapMarkerFactory and AmenityMapMarkerFactory with a dp size converted at the device density
 * and floored at 24 px.
 */
package ru.renretro.cai.trails.presentation.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The park map's markers: landmark places get the large numbered marker, amenities a card for any key. */
@RunWith(AndroidJUnit4::class)
class MapMarkerChoiceTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun landmarksGetTheLargePoiMarkerOtherPlacesTheSmallOne() {
        assertTrue(GuestCopy.isMapAnchor("Главный вход"))
        assertTrue(GuestCopy.isMapAnchor("Бювет минеральной воды"))
        assertTrue(GuestCopy.isMapAnchor("Ротонда"))
        assertFalse(GuestCopy.isMapAnchor("Розарий"))

        val density = context.resources.displayMetrics.density
        // Example: at density 1.0, 36 dp gives 36 px and 28 dp gives 28 px; at density 0.5, 28 dp
        // gives 14 px, which is raised to 24.
        val size = { dp: Int -> (dp * density).toInt().coerceAtLeast(24) }
        assertEquals(size(36), PoiMapMarkerFactory.create(context, 1, anchor = true).bitmap.width)
        assertEquals(size(28), PoiMapMarkerFactory.create(context, 100, anchor = false).bitmap.width)
    }

    @Test
    fun everyAmenityKeyKnownOrNotGetsTheCardMarker() {
        val density = context.resources.displayMetrics.density
        val size = (28 * density).toInt().coerceAtLeast(24)
        // An upper-case key and an unknown key still get the card's 28 dp height, just as a
        // lower-case known key does.
        listOf("toilet", "CAFE", "sauna").forEach {
            assertEquals(size, AmenityMapMarkerFactory.create(context, it).bitmap.height)
        }
    }
}
