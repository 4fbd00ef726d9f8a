/*
 * Map overlay that turns a long press into a geographic point and reports it through the
 * listener's onLocationSelected. The press position is projected from screen pixels to latitude
 * and longitude. The longitude is shifted by 360 when it falls outside -180..180, and the latitude
 * is clamped to the tile system's limits before both are passed on.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class LocationPlottingOverlay extends Overlay {

    Drawable markerIcon;
    IOverlayOnLocationSelectedListener listener;

    public LocationPlottingOverlay(Drawable markerIcon, IOverlayOnLocationSelectedListener listener) {
        this.markerIcon = markerIcon;
        this.listener = listener;
    }

    @Override
    public boolean onLongPress(MotionEvent e, MapView mapView) {
        // With no marker icon the method returns false and leaves the press unhandled, and the
        // listener is not called.
        if (markerIcon != null) {
            GeoPoint pt = (GeoPoint) mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY(), null);
            // A point one world-width west, for example longitude -190, becomes 170 here, so the
            // listener only gets wrapped values.
            if (pt.getLongitude() < -180) {
                pt.setLongitude(pt.getLongitude() + 360);
            }
            if (pt.getLongitude() > 180) {
                pt.setLongitude(pt.getLongitude() - 360);
            }
            // Clamping keeps the latitude inside the range the map's tile projection can
            // represent.
            if (pt.getLatitude() > MapView.getTileSystem().getMaxLatitude()) {
                pt.setLatitude(MapView.getTileSystem().getMaxLatitude());
            }
            if (pt.getLatitude() < MapView.getTileSystem().getMinLatitude()) {
                pt.setLatitude(MapView.getTileSystem().getMinLatitude());
            }
            listener.onLocationSelected(pt.getLatitude(), pt.getLongitude());
            return true;
        }

        return false;
    }

}
