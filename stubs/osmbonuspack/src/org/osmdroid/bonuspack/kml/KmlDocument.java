// Stand-in for OSMBonusPack's KML classes (org.osmdroid.bonuspack.kml), which no reachable registry serves; written from this app's callers, on top of osmdroid.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.GeoPoint;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A KML document: its features under {@link #mKmlRoot} (the Document's name and features, or the top-level
 * features of the file) and the shared styles that placemarks point at through styleUrl.
 */
public class KmlDocument {
    public KmlFolder mKmlRoot = new KmlFolder();

    private final Map<String, Style> styles = new HashMap<>();
    /** StyleMap id -> the id of its "normal" style. */
    private final Map<String, String> styleMaps = new HashMap<>();

    /** Reads a KML stream into this document; false when the stream is not readable XML. */
    public boolean parseKMLStream(InputStream stream) {
        // The stream is parsed into a DOM tree in one go, and there is no KMZ container argument,
        // unlike OSMBonusPack's parseKMLStream, which also takes a ZIP container for the files a
        // KMZ bundles.
        Element kml;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            kml = factory.newDocumentBuilder().parse(stream).getDocumentElement();
        } catch (Exception e) {
            return false;
        }
        for (Element child : children(kml)) {
            String name = name(child);
            if (name.equals("Document") || name.equals("Folder")) {
                readFolder(mKmlRoot, child);
            } else {
                KmlFeature feature = readFeature(child);
                if (feature != null) mKmlRoot.mItems.add(feature);
            }
        }
        return true;
    }

    Style getStyle(String id) {
        if (id == null) return null;
        String normal = styleMaps.get(id);
        return styles.get(normal != null ? normal : id);
    }

    private void readFolder(KmlFolder folder, Element element) {
        readCommon(folder, element);
        for (Element child : children(element)) {
            String name = name(child);
            if (name.equals("Style") && child.hasAttribute("id")) {
                styles.put(child.getAttribute("id"), readStyle(child));
            } else if (name.equals("StyleMap") && child.hasAttribute("id")) {
                readStyleMap(child);
            } else {
                KmlFeature feature = readFeature(child);
                if (feature != null) folder.mItems.add(feature);
            }
        }
    }

    private KmlFeature readFeature(Element element) {
        switch (name(element)) {
            case "Document":
            case "Folder": {
                KmlFolder folder = new KmlFolder();
                readFolder(folder, element);
                return folder;
            }
            case "Placemark": {
                KmlPlacemark placemark = new KmlPlacemark();
                readCommon(placemark, element);
                for (Element child : children(element)) {
                    KmlGeometry geometry = readGeometry(child);
                    if (geometry != null) {
                        placemark.mGeometry = geometry;
                        break;
                    }
                }
                return placemark;
            }
            case "GroundOverlay": {
                KmlGroundOverlay overlay = new KmlGroundOverlay();
                readCommon(overlay, element);
                Element icon = child(element, "Icon");
                overlay.href = icon == null ? null : text(child(icon, "href"));
                Element box = child(element, "LatLonBox");
                if (box != null) {
                    overlay.north = number(child(box, "north"));
                    overlay.south = number(child(box, "south"));
                    overlay.east = number(child(box, "east"));
                    overlay.west = number(child(box, "west"));
                    overlay.rotation = (float) number(child(box, "rotation"));
                }
                return overlay;
            }
            default:
                return null;
        }
    }

    private void readCommon(KmlFeature feature, Element element) {
        for (Element child : children(element)) {
            switch (name(child)) {
                case "name":
                    feature.mName = text(child);
                    break;
                case "description":
                    feature.mDescription = text(child);
                    break;
                case "styleUrl":
                    feature.mStyleUrl = styleId(text(child));
                    break;
                case "Style":
                    if (!(feature instanceof KmlFolder)) feature.mInlineStyle = readStyle(child);
                    break;
                default:
                    break;
            }
        }
    }

    private KmlGeometry readGeometry(Element element) {
        switch (name(element)) {
            case "Point": {
                ArrayList<GeoPoint> points = coordinates(child(element, "coordinates"));
                if (points.isEmpty()) return null;
                KmlPoint point = new KmlPoint();
                point.mCoordinates = points;
                return point;
            }
            case "LineString":
            case "LinearRing": {
                KmlLineString line = new KmlLineString();
                line.mCoordinates = coordinates(child(element, "coordinates"));
                return line;
            }
            case "Polygon": {
                KmlPolygon polygon = new KmlPolygon();
                polygon.mCoordinates = ring(child(element, "outerBoundaryIs"));
                for (Element child : children(element)) {
                    if (name(child).equals("innerBoundaryIs")) polygon.holes.add(ring(child));
                }
                return polygon;
            }
            case "MultiGeometry": {
                KmlMultiGeometry multi = new KmlMultiGeometry();
                for (Element child : children(element)) {
                    KmlGeometry geometry = readGeometry(child);
                    if (geometry != null) multi.mItems.add(geometry);
                }
                return multi;
            }
            case "Track": {
                KmlTrack track = new KmlTrack();
                track.mCoordinates = new ArrayList<>();
                for (Element child : children(element)) {
                    if (!name(child).equals("coord")) continue;
                    String[] parts = text(child).trim().split("\\s+");
                    if (parts.length >= 2) track.mCoordinates.add(point(parts));
                }
                return track;
            }
            default:
                return null;
        }
    }

    private ArrayList<GeoPoint> ring(Element boundary) {
        Element ring = boundary == null ? null : child(boundary, "LinearRing");
        return coordinates(ring == null ? null : child(ring, "coordinates"));
    }

    /**
     * Only LineStyle and PolyStyle are read, and the icon given to Style is always null, so points
     * keep osmdroid's default marker, unlike OSMBonusPack, which also reads IconStyle.
     */
    private Style readStyle(Element element) {
        int lineColor = 0xFFFFFFFF;
        float lineWidth = 1f;
        int fillColor = 0xFFFFFFFF;
        Element line = child(element, "LineStyle");
        if (line != null) {
            Element color = child(line, "color");
            if (color != null) lineColor = color(text(color));
            Element width = child(line, "width");
            if (width != null) lineWidth = (float) number(width);
        }
        Element poly = child(element, "PolyStyle");
        if (poly != null) {
            Element color = child(poly, "color");
            if (color != null) fillColor = color(text(color));
            Element fill = child(poly, "fill");
            if (fill != null && text(fill).trim().equals("0")) fillColor = 0;
            Element outline = child(poly, "outline");
            if (outline != null && text(outline).trim().equals("0")) lineWidth = 0f;
        }
        return new Style(null, lineColor, lineWidth, fillColor);
    }

    private void readStyleMap(Element element) {
        for (Element pair : children(element)) {
            if (!name(pair).equals("Pair")) continue;
            if ("normal".equals(text(child(pair, "key")).trim())) {
                styleMaps.put(element.getAttribute("id"), styleId(text(child(pair, "styleUrl"))));
            }
        }
    }

    /** KML colours are aabbggrr. */
    private static int color(String text) {
        long abgr = Long.parseLong(text.trim(), 16);
        long a = (abgr >> 24) & 0xFF, b = (abgr >> 16) & 0xFF, g = (abgr >> 8) & 0xFF, r = abgr & 0xFF;
        return (int) ((a << 24) | (r << 16) | (g << 8) | b);
    }

    private static String styleId(String url) {
        String id = url.trim();
        int hash = id.lastIndexOf('#');
        return hash >= 0 ? id.substring(hash + 1) : id;
    }

    /** "lon,lat[,alt]" tuples separated by white space. */
    private static ArrayList<GeoPoint> coordinates(Element element) {
        ArrayList<GeoPoint> points = new ArrayList<>();
        if (element == null) return points;
        for (String tuple : text(element).trim().split("\\s+")) {
            if (tuple.isEmpty()) continue;
            String[] parts = tuple.split(",");
            if (parts.length >= 2) points.add(point(parts));
        }
        return points;
    }

    private static GeoPoint point(String[] lonLatAlt) {
        double lon = Double.parseDouble(lonLatAlt[0]);
        double lat = Double.parseDouble(lonLatAlt[1]);
        if (lonLatAlt.length >= 3) return new GeoPoint(lat, lon, Double.parseDouble(lonLatAlt[2]));
        return new GeoPoint(lat, lon);
    }

    private static double number(Element element) {
        return element == null ? 0.0 : Double.parseDouble(text(element).trim());
    }

    private static String text(Element element) {
        return element == null ? "" : element.getTextContent();
    }

    private static String name(Node node) {
        String name = node.getLocalName();
        if (name == null) {
            name = node.getNodeName();
            int colon = name.indexOf(':');
            if (colon >= 0) name = name.substring(colon + 1);
        }
        return name;
    }

    private static List<Element> children(Element element) {
        List<Element> result = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) result.add((Element) node);
        }
        return result;
    }

    private static Element child(Element element, String name) {
        for (Element child : children(element)) {
            if (name(child).equals(name)) return child;
        }
        return null;
    }
}
