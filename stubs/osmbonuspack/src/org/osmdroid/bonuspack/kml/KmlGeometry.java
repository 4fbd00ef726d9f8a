// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;

/** A geometry of a placemark. */
public abstract class KmlGeometry {
    /** The coordinates in document order (a polygon's outer ring); null for a multi-geometry. */
    public ArrayList<GeoPoint> mCoordinates;

    abstract Overlay buildOverlay(MapView map, Style style, KmlPlacemark placemark);
}
