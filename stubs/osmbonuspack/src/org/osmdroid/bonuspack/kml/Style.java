// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import android.graphics.Bitmap;

/** How a feature is drawn: the icon of its points, the colour and width of its lines, the fill of its polygons (colours ARGB). */
public class Style {
    final Bitmap icon;
    final int lineColor;
    final float lineWidth;
    final int fillColor;

    public Style(Bitmap icon, int lineColor, float lineWidth, int fillColor) {
        this.icon = icon;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.fillColor = fillColor;
    }
}
