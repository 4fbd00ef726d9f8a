// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/** A Placemark element: a named geometry. */
public class KmlPlacemark extends KmlFeature {
    /** The geometry, or null when the placemark has none this parser reads. */
    public KmlGeometry mGeometry;

    @Override
    public Overlay buildOverlay(MapView map, Style defaultStyle, Styler styler, KmlDocument kmlDocument) {
        if (mGeometry == null) return null;
        return finish(mGeometry.buildOverlay(map, resolveStyle(defaultStyle, kmlDocument), this), styler);
    }
}
