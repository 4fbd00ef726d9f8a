// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.GroundOverlay;
import org.osmdroid.views.overlay.Overlay;

import java.io.File;

/** A GroundOverlay element: an image laid over a LatLonBox. */
public class KmlGroundOverlay extends KmlFeature {
    double north, south, east, west;
    float rotation;
    /** Icon href; only images in local files are shown. */
    String href;

    @Override
    public Overlay buildOverlay(MapView map, Style defaultStyle, Styler styler, KmlDocument kmlDocument) {
        GroundOverlay overlay = new GroundOverlay();
        overlay.setPosition(new GeoPoint(north, west), new GeoPoint(south, east));
        overlay.setBearing(-rotation);
        if (href != null) {
            String path = href.startsWith("file://") ? href.substring("file://".length()) : href;
            if (new File(path).isFile()) {
                Bitmap image = BitmapFactory.decodeFile(path);
                if (image != null) overlay.setImage(image);
            }
        }
        return finish(overlay, styler);
    }
}
