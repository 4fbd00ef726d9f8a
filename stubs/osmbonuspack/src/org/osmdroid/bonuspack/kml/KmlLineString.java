// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

/** A LineString: shown as a polyline. */
public class KmlLineString extends KmlGeometry {
    @Override
    Overlay buildOverlay(MapView map, Style style, KmlPlacemark placemark) {
        return polyline(map, style, placemark, this);
    }

    static Polyline polyline(MapView map, Style style, KmlPlacemark placemark, KmlGeometry geometry) {
        Polyline line = new Polyline(map);
        line.setPoints(geometry.mCoordinates);
        if (style != null) {
            line.getOutlinePaint().setColor(style.lineColor);
            line.getOutlinePaint().setStrokeWidth(style.lineWidth);
        }
        line.setTitle(placemark.mName);
        line.setSnippet(placemark.mDescription);
        return line;
    }
}
