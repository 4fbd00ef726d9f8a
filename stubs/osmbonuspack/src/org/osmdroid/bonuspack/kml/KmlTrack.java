// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/** A gx:Track: its gx:coord points, shown as a polyline. */
public class KmlTrack extends KmlGeometry {
    @Override
    Overlay buildOverlay(MapView map, Style style, KmlPlacemark placemark) {
        return KmlLineString.polyline(map, style, placemark, this);
    }
}
