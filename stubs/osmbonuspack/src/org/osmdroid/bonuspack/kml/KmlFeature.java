// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/** A feature of a KML document: a folder, a placemark or a ground overlay. */
public abstract class KmlFeature {
    String mName;
    String mDescription;
    /** Style of the feature's own Style element, or null. */
    Style mInlineStyle;
    /** Id the styleUrl points at (without '#'), or null. */
    String mStyleUrl;

    /** Lets a caller finish each overlay built from a feature. */
    public interface Styler {
        void onFeature(Overlay overlay, KmlFeature feature);
    }

    /**
     * Builds the osmdroid overlay that shows this feature. Features without a style of their own take
     * defaultStyle; styler, when given, sees every overlay built.
     */
    public abstract Overlay buildOverlay(MapView map, Style defaultStyle, Styler styler, KmlDocument kmlDocument);

    Style resolveStyle(Style defaultStyle, KmlDocument kmlDocument) {
        if (mInlineStyle != null) return mInlineStyle;
        Style shared = kmlDocument == null ? null : kmlDocument.getStyle(mStyleUrl);
        return shared != null ? shared : defaultStyle;
    }

    Overlay finish(Overlay overlay, Styler styler) {
        if (styler != null) styler.onFeature(overlay, this);
        return overlay;
    }
}
