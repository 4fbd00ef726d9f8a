/*
 * Drives the app as a guest against the seeded zone through the park landing, the park map and the
 * place cards. openMap waits for the landing, opens the map and waits until 14 markers are drawn,
 * so marker taps come later. The tests cover the landing's buttons and route links, and the free
 * walk switching the bottom navigation to the session tab. They also cover the map fitting its
 * markers, its park outline and a chosen route's polyline. The last parts are the places sheet, a
 * place card's themes, objects and photos, and an amenity's card.
 */
package ru.renretro.cai.trails.presentation.screens.park

import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R

/** As a guest from the start, against the seeded zone. */
@RunWith(RobolectricTestRunner::class)
class ParkJobsTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own AppScreen.
     */
    private val app = AppScreen()

    private fun openMap() {
        assertTrue(app.waitForText("Озёрная тропа"))
        app.click("Открыть карту")
        assertTrue(app.texts().toString(), app.waitFor { app.map().overlays.count { it is Marker } == 14 })
    }

    @Test
    fun parkLandingShowsTheZoneAndLeadsToItsMapRoutesAndFreeWalk() {
        assertTrue(app.texts().toString(), app.waitForText("Озёрная тропа"))
        assertTrue(app.texts().containsAll(listOf("2 режима", "8 места · 3 тропы", "Малый круг", "К морю")))
        // Both buttons lead to a screen showing "Список мест", and back returns to the landing.
        for (button in listOf("Открыть карту", "О парке")) {
            app.click(button)
            assertTrue(app.texts().toString(), app.waitForText("Список мест"))
            app.back()
            assertTrue(app.waitForText("Озёрная тропа"))
        }
        app.click("К морю")
        assertTrue(app.texts().toString(), app.waitForText("Терренкур №2 «К морю»"))
        app.back()
        assertTrue(app.waitForText("Свободная прогулка"))
        app.click("Свободная прогулка")
        // The free walk switches the bottom navigation to the session item.
        assertEquals(R.id.menu_session, app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        assertTrue(app.texts().toString(), app.waitForText("Сессия"))
    }

    @Test
    fun parkMapDrawsTheParkOutlineFitsTheMarkersHighlightsAChosenRouteAndListsThePlaces() {
        openMap()
        val map = app.map()
        // A zoom above 12 shows the camera has been fitted; afterwards every marker must lie
        // inside the visible bounding box.
        assertTrue("zoom ${map.zoomLevelDouble}", app.waitFor { map.zoomLevelDouble > 12 })
        assertTrue(map.overlays.filterIsInstance<Marker>().all { map.boundingBox.contains(it.position) })
        // The outline polygon is found by its title. Its first four corners are printed to four
        // decimals with Locale.ROOT, so the decimal separator is a dot whatever the default
        // locale.
        val rim = map.overlays.filterIsInstance<Polygon>().single { it.title == "saki-park-fill" }.actualPoints
        assertEquals("45.1370;33.5850|45.1370;33.6045|45.1225;33.6045|45.1225;33.5850",
            rim.take(4).joinToString("|") { String.format(Locale.ROOT, "%.4f;%.4f", it.latitude, it.longitude) })
        app.click("К морю")
        // Choosing a route adds a polyline before "Начать маршрут" opens that route's screen.
        assertTrue(app.waitFor { map.overlays.any { it is Polyline } })
        app.click("Начать маршрут")
        assertTrue(app.texts().toString(), app.waitForText("Терренкур №2 «К морю»"))
        app.back()
        assertTrue(app.waitForText("Список мест"))
        app.click("Список мест")
        // Dialogs are addressed by their fragment tags; clickIn taps inside the named dialog.
        assertTrue(app.waitForDialogText("ZonePlacesBottomSheet", "Центральный фонтан"))
        app.clickIn(app.dialog("ZonePlacesBottomSheet")!!, "Центральный фонтан")
        assertTrue(app.waitForDialogText("ControlPointInfoDialog", "Фонтан работает с мая по октябрь"))
    }

    @Test
    fun placeCardSwitchesThemesOpensObjectsAndPhotosAndAnAmenityOpensItsCard() {
        openMap()
        app.tapMarker("Главные ворота и колоннада")
        val card = "ControlPointInfoDialog"
        assertTrue(app.waitForDialogText(card, "Белая колоннада с широкой лестницей"))
        // The card's texts must include the place's name, its theme tabs and an object row.
        assertTrue(app.texts(app.dialog(card)!!).containsAll(listOf("Главные ворота и колоннада", "Общее", "История", "Информационный стенд")))
        app.clickIn(app.dialog(card)!!, "История")
        assertTrue(app.waitForDialogText(card, "Колоннаду построили в 1930-х"))
        app.clickIn(app.dialog(card)!!, "Информационный стенд")
        assertTrue(app.waitForDialogText(card, "На стенде отмечены все маршруты"))
        app.clickIn(app.dialog(card)!!, "К точке")
        assertTrue(app.waitForDialogText(card, "Объекты рядом"))
        // Tapping the photo opens the lightbox at the first of two images.
        app.dialog(card)!!.findViewById<android.view.View>(R.id.ivImage).performClick()
        assertTrue(app.waitForDialogText("MediaLightboxDialog", "1 из 2"))

        // Tapping an amenity marker opens MapMarkerInfoDialog rather than the place card.
        app.tapMarker("Кафе «Ракушка»")
        assertTrue(app.waitForDialogText("MapMarkerInfoDialog", "Кафе «Ракушка»"))
        assertTrue(app.texts(app.dialog("MapMarkerInfoDialog")!!).any { "Часы: 09:00–22:00" in it })
    }
}
