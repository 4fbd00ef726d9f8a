// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;

import java.util.ArrayList;
import java.util.List;

/** A Polygon: its outer ring in mCoordinates, its inner rings as holes. */
public class KmlPolygon extends KmlGeometry {
    final List<ArrayList<GeoPoint>> holes = new ArrayList<>();

    @Override
    Overlay buildOverlay(MapView map, Style style, KmlPlacemark placemark) {
        Polygon polygon = new Polygon(map);
        polygon.setPoints(mCoordinates);
        if (!holes.isEmpty()) polygon.setHoles(holes);
        if (style != null) {
            polygon.getFillPaint().setColor(style.fillColor);
            polygon.getOutlinePaint().setColor(style.lineColor);
            polygon.getOutlinePaint().setStrokeWidth(style.lineWidth);
        }
        polygon.setTitle(placemark.mName);
        polygon.setSnippet(placemark.mDescription);
        return polygon;
    }
}
