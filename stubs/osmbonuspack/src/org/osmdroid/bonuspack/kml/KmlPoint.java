// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import android.graphics.drawable.BitmapDrawable;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

/** A Point: shown as a marker. */
public class KmlPoint extends KmlGeometry {
    @Override
    Overlay buildOverlay(MapView map, Style style, KmlPlacemark placemark) {
        Marker marker = new Marker(map);
        marker.setPosition(mCoordinates.get(0));
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        if (style != null && style.icon != null) {
            marker.setIcon(new BitmapDrawable(map.getContext().getResources(), style.icon));
        }
        marker.setTitle(placemark.mName);
        marker.setSnippet(placemark.mDescription);
        return marker;
    }
}
