// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;

/** A MultiGeometry: its geometries, shown together in one folder overlay. */
public class KmlMultiGeometry extends KmlGeometry {
    public ArrayList<KmlGeometry> mItems = new ArrayList<>();

    @Override
    Overlay buildOverlay(MapView map, Style style, KmlPlacemark placemark) {
        FolderOverlay folder = new FolderOverlay();
        for (KmlGeometry item : mItems) folder.add(item.buildOverlay(map, style, placemark));
        return folder;
    }
}
