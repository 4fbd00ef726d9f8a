/*
 * Parses an inline KML document with osmdroid's bonuspack and checks two things. The first is the
 * camera square from parseCenterPoint over the whole document. The second is the per-placemark
 * squares from parseSquares on its single folder.
 */
package ru.renretro.cai.trails.presentation.screens.map

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.osmdroid.bonuspack.kml.KmlDocument
import org.osmdroid.bonuspack.kml.KmlFolder

/** The map fits its camera to the points of a KML layer: every geometry counts, in KML's lon,lat order. */
class OsmUtilsTest {

    /**
     * The document mixes a point, a line, a polygon with a hole and a placemark without geometry.
     * It also has a multi-geometry holding a gx:Track and a ground overlay. All coordinates are
     * written in lon,lat order.
     */
    private val kml = """
        <kml xmlns="http://www.opengis.net/kml/2.2" xmlns:gx="http://www.google.com/kml/ext/2.2">
          <Document>
            <name>Park</name>
            <Placemark><name>Gate</name><Point><coordinates>33.60,45.10,0</coordinates></Point></Placemark>
            <Folder>
              <Placemark><LineString><coordinates>33.50,45.05 33.55,45.12</coordinates></LineString></Placemark>
              <Placemark><Polygon>
                <outerBoundaryIs><LinearRing><coordinates>33.58,45.00 33.70,45.00 33.70,45.08 33.58,45.00</coordinates></LinearRing></outerBoundaryIs>
                <innerBoundaryIs><LinearRing><coordinates>33.62,45.02 33.64,45.02 33.63,45.03 33.62,45.02</coordinates></LinearRing></innerBoundaryIs>
              </Polygon></Placemark>
              <Placemark><name>no geometry</name></Placemark>
            </Folder>
            <Placemark><MultiGeometry>
              <Point><coordinates>33.61,45.11</coordinates></Point>
              <gx:Track><when>2024-05-01T10:00:00Z</when><gx:coord>33.62 45.20 12</gx:coord></gx:Track>
            </MultiGeometry></Placemark>
            <GroundOverlay><LatLonBox><north>46</north><south>44</south><east>34</east><west>33</west></LatLonBox></GroundOverlay>
          </Document>
        </kml>
    """.trimIndent()

    @Test
    fun theCameraSquareCoversEveryGeometryAndFoldersKeepOneSquareEachPlacemark() {
        val doc = KmlDocument()
        assertTrue(doc.parseKMLStream(kml.byteInputStream()))

        val square = doc.parseCenterPoint().square
        // Minimum latitude 45.00 comes from the outer ring, and maximum 45.20 only from the
        // gx:Track coordinate. The ground overlay's 44 to 46 box does not widen the square.
        assertEquals(45.00, square.minLat, 1e-9)
        assertEquals(45.20, square.maxLat, 1e-9)
        // Longitude runs from 33.50 at the line's start to 33.70 at the ring's east side.
        assertEquals(33.50, square.minLon, 1e-9)
        assertEquals(33.70, square.maxLon, 1e-9)
        // gate 1 + line 2 + outer ring 4 + multi-geometry 2 (the hole and the ground overlay add none)
        assertEquals(9, square.points.size)

        val folder = doc.mKmlRoot.mItems.filterIsInstance<KmlFolder>().single()
        // The folder yields one square per placemark with geometry: 2 line points and 4 ring
        // points. The empty placemark adds no square.
        assertEquals(listOf(2, 4), folder.parseSquares().map { it.points.size })
    }
}
