/*
 * Stands in for the Trails backend's park catalogue (api/v1/zones, routes, control-points, and the media store
 * api/media/{uuid}): zones, routes with tracks, modes and per-mode checkpoints, control points with themes and
 * objects, and map markers, read from the seed file. Route lengths and checkpoint distances are measured along
 * the track; every image is a small generated PNG.
 */
package stubs.server;

import static stubs.server.TrailsServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubs.server.TrailsServer.ApiError;

final class Catalogue {

    private final Map<Long, JsonObject> zones = new LinkedHashMap<>();
    private final Map<Long, JsonObject> routes = new LinkedHashMap<>();
    private final Map<Long, JsonObject> points = new LinkedHashMap<>();
    private final List<JsonObject> markers = new ArrayList<>();
    /** Checkpoints by route mode id, measured at load. */
    private final Map<Long, List<Map<String, Object>>> checkpoints = new LinkedHashMap<>();
    private final Set<String> media = new HashSet<>();

    Catalogue(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("zones")) put(zones, e);
        for (JsonElement e : seed.getAsJsonArray("controlPoints")) put(points, e);
        for (JsonElement e : seed.getAsJsonArray("mapMarkers")) markers.add(e.getAsJsonObject());
        long themeId = 1;
        long objectId = 1;
        for (JsonObject p : points.values()) {
            for (JsonElement t : arr(p, "themes")) t.getAsJsonObject().addProperty("id", themeId++);
            for (JsonElement o : arr(p, "objects")) {
                o.getAsJsonObject().addProperty("id", objectId++);
                for (JsonElement t : arr(o.getAsJsonObject(), "themes")) t.getAsJsonObject().addProperty("id", themeId++);
            }
        }
        long checkpointId = 1;
        for (JsonElement e : seed.getAsJsonArray("routes")) {
            JsonObject r = put(routes, e);
            List<double[]> track = track(str(r, "track"));
            double[] cumulative = new double[track.size()];
            for (int i = 1; i < track.size(); i++) {
                cumulative[i] = cumulative[i - 1] + haversine(track.get(i - 1), track.get(i));
            }
            int length = (int) Math.round(track.isEmpty() ? 0 : cumulative[track.size() - 1]);
            r.addProperty("length", length);
            for (JsonElement me : arr(r, "modes")) {
                JsonObject mode = me.getAsJsonObject();
                List<Map<String, Object>> list = new ArrayList<>();
                int number = 1;
                for (JsonElement ce : arr(mode, "checkpoints")) {
                    JsonObject c = ce.getAsJsonObject();
                    String type = str(c, "type");
                    Long cpId = TrailsServer.lng(c, "controlPointId");
                    String location = str(c, "location");
                    if (location == null && cpId != null) location = str(points.get(cpId), "location");
                    double distance;
                    if (type.equals("START")) {
                        location = location != null ? location : loc(track.get(0));
                        distance = 0;
                    } else if (type.equals("FINISH")) {
                        location = location != null ? location : loc(track.get(track.size() - 1));
                        distance = length;
                    } else {
                        distance = cumulative[nearest(track, parse(location))];
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", checkpointId++);
                    m.put("routeId", r.get("id").getAsLong());
                    m.put("modeId", mode.get("id").getAsLong());
                    m.put("checkpointNumber", number++);
                    m.put("location", location);
                    m.put("distanceFromStart", (float) Math.round(distance));
                    m.put("type", type);
                    m.put("controlPointId", cpId);
                    m.put("description", str(c, "description"));
                    list.add(m);
                }
                checkpoints.put(mode.get("id").getAsLong(), list);
            }
        }
        collectMedia(seed);
    }

    private static JsonObject put(Map<Long, JsonObject> map, JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        map.put(o.get("id").getAsLong(), o);
        return o;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private void collectMedia(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectMedia(x);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (x.getKey().equals("image") || x.getKey().equals("cover")) {
                    if (x.getValue().isJsonPrimitive()) media.add(x.getValue().getAsString());
                } else if (x.getKey().equals("gallery")) {
                    for (JsonElement g : x.getValue().getAsJsonArray()) media.add(g.getAsString());
                } else {
                    collectMedia(x.getValue());
                }
            }
        }
    }

    // ---- geometry ----

    /** "lat;lon" (an optional ";alt" is ignored) to {lat, lon}. */
    static double[] parse(String location) {
        String[] p = location.split(";");
        return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    static String loc(double[] p) {
        return p[0] + ";" + p[1];
    }

    static List<double[]> track(String track) {
        List<double[]> list = new ArrayList<>();
        if (track == null || track.isBlank()) return list;
        for (String s : track.split("\\|")) list.add(parse(s));
        return list;
    }

    private static int nearest(List<double[]> track, double[] p) {
        int best = 0;
        for (int i = 1; i < track.size(); i++) {
            if (haversine(track.get(i), p) < haversine(track.get(best), p)) best = i;
        }
        return best;
    }

    /** Great-circle distance in metres between {lat, lon} pairs. */
    static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- lookups used by Sessions ----

    JsonObject route(long id) {
        return routes.get(id);
    }

    /** The mode of that route, or null. */
    JsonObject mode(long routeId, long modeId) {
        JsonObject r = routes.get(routeId);
        if (r == null) return null;
        for (JsonElement m : arr(r, "modes")) {
            if (m.getAsJsonObject().get("id").getAsLong() == modeId) return m.getAsJsonObject();
        }
        return null;
    }

    List<Map<String, Object>> checkpointsOf(long modeId) {
        return checkpoints.getOrDefault(modeId, List.of());
    }

    Map<String, Object> controlPointPreview(long id) {
        JsonObject p = points.get(id);
        return p == null ? null : pointPreview(p);
    }

    private static ApiError notFound(String message) {
        return new ApiError(404, "NOT_FOUND", message);
    }

    // ---- endpoints ----

    byte[] media(String uuid) {
        if (!media.contains(uuid)) throw notFound("Файл не найден");
        return TrailsServer.png(uuid);
    }

    static String url(String uuid) {
        return uuid == null ? null : TrailsServer.BASE.get() + "/api/media/" + uuid;
    }

    private static List<String> urls(JsonObject o) {
        List<String> list = new ArrayList<>();
        for (JsonElement g : arr(o, "gallery")) list.add(url(g.getAsString()));
        return list;
    }

    private static Map<String, Object> zone(JsonObject z) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", z.get("id").getAsLong());
        m.put("name", str(z, "name"));
        m.put("shortDescription", str(z, "shortDescription"));
        m.put("longDescription", str(z, "longDescription"));
        m.put("areaPolygon", str(z, "areaPolygon"));
        m.put("imageUrl", url(str(z, "image")));
        return m;
    }

    Object zones() {
        List<Object> list = new ArrayList<>();
        for (JsonObject z : zones.values()) list.add(zone(z));
        return list;
    }

    Object zoneDetail(long id) {
        JsonObject z = zones.get(id);
        if (z == null) throw notFound("Зона не найдена");
        Map<String, Object> m = zone(z);
        List<Object> rs = new ArrayList<>();
        for (JsonObject r : routes.values()) if (r.get("zoneId").getAsLong() == id) rs.add(routePreview(r));
        List<Object> ps = new ArrayList<>();
        for (JsonObject p : points.values()) if (p.get("zoneId").getAsLong() == id) ps.add(pointPreview(p));
        List<Object> ms = new ArrayList<>();
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).get("zoneId").getAsLong() == id) ms.add(marker(markers.get(i), i));
        }
        m.put("routes", rs);
        m.put("controlPoints", ps);
        m.put("mapMarkers", ms);
        return m;
    }

    private static Map<String, Object> routePreview(JsonObject r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.get("id").getAsLong());
        m.put("name", str(r, "name"));
        m.put("shortDescription", str(r, "shortDescription"));
        m.put("imageUrl", url(str(r, "image")));
        m.put("difficulty", str(r, "difficulty"));
        m.put("length", r.get("length").getAsInt());
        return m;
    }

    /** RouteSnapshotDto: the route without its modes. */
    static Map<String, Object> routeSnapshot(JsonObject r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.get("id").getAsLong());
        m.put("zoneId", r.get("zoneId").getAsLong());
        m.put("name", str(r, "name"));
        m.put("shortDescription", str(r, "shortDescription"));
        m.put("longDescription", str(r, "longDescription"));
        m.put("imageUrl", url(str(r, "image")));
        m.put("difficulty", str(r, "difficulty"));
        m.put("length", r.get("length").getAsInt());
        m.put("routeTrack", str(r, "track"));
        Map<String, Object> profile = null;
        if (r.has("elevation")) {
            List<Object> pts = new ArrayList<>();
            for (JsonElement e : r.getAsJsonArray("elevation")) {
                JsonArray a = e.getAsJsonArray();
                pts.add(Map.of("distance", a.get(0).getAsFloat(), "elevation", a.get(1).getAsFloat()));
            }
            profile = Map.of("points", pts);
        }
        m.put("elevationProfile", profile);
        return m;
    }

    static Map<String, Object> mode(JsonObject mode, long routeId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", mode.get("id").getAsLong());
        m.put("routeId", routeId);
        m.put("name", str(mode, "name"));
        m.put("type", str(mode, "type"));
        m.put("description", str(mode, "description"));
        m.put("config", mode.has("config") ? mode.get("config") : new JsonObject());
        return m;
    }

    Object routeDetail(long id) {
        JsonObject r = routes.get(id);
        if (r == null) throw notFound("Маршрут не найден");
        Map<String, Object> m = routeSnapshot(r);
        List<Object> modes = new ArrayList<>();
        Set<Long> nearby = new LinkedHashSet<>();
        for (JsonElement me : arr(r, "modes")) {
            modes.add(mode(me.getAsJsonObject(), id));
            for (Map<String, Object> c : checkpointsOf(me.getAsJsonObject().get("id").getAsLong())) {
                if (c.get("controlPointId") != null) nearby.add((Long) c.get("controlPointId"));
            }
        }
        List<Object> near = new ArrayList<>();
        for (Long p : nearby) near.add(controlPointDetail(p));
        m.put("modes", modes);
        m.put("nearbyControlPoints", near);
        return m;
    }

    Object checkpoints(long routeId, long modeId) {
        if (mode(routeId, modeId) == null) throw notFound("Режим маршрута не найден");
        return checkpointsOf(modeId);
    }

    private static List<Object> themes(JsonObject o) {
        List<Object> list = new ArrayList<>();
        int order = 0;
        for (JsonElement e : arr(o, "themes")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.get("id").getAsLong());
            m.put("key", str(t, "key"));
            m.put("title", str(t, "title"));
            m.put("body", str(t, "body"));
            m.put("coverImageUrl", url(str(t, "cover")));
            m.put("coverImageUuid", str(t, "cover"));
            m.put("galleryImageUrls", urls(t));
            List<String> uuids = new ArrayList<>();
            for (JsonElement g : arr(t, "gallery")) uuids.add(g.getAsString());
            m.put("galleryImageUuids", uuids);
            m.put("sortOrder", order++);
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> pointPreview(JsonObject p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.get("id").getAsLong());
        m.put("name", str(p, "name"));
        m.put("shortDescription", str(p, "shortDescription"));
        m.put("location", str(p, "location"));
        m.put("imageUrl", url(str(p, "image")));
        m.put("rating", p.has("rating") ? p.get("rating").getAsFloat() : null);
        m.put("qrCodeImageUrl", null);
        m.put("themes", themes(p));
        return m;
    }

    Map<String, Object> controlPointDetail(long id) {
        JsonObject p = points.get(id);
        if (p == null) throw notFound("Точка не найдена");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("zoneId", p.get("zoneId").getAsLong());
        m.put("name", str(p, "name"));
        m.put("shortDescription", str(p, "shortDescription"));
        m.put("longDescription", str(p, "longDescription"));
        m.put("location", str(p, "location"));
        m.put("imageUrl", url(str(p, "image")));
        m.put("qrCodeImageUrl", null);
        m.put("rating", p.has("rating") ? p.get("rating").getAsFloat() : null);
        m.put("themes", themes(p));
        List<Object> objects = new ArrayList<>();
        int order = 0;
        for (JsonElement e : arr(p, "objects")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", o.get("id").getAsLong());
            x.put("controlPointId", id);
            x.put("name", str(o, "name"));
            x.put("shortDescription", str(o, "shortDescription"));
            x.put("location", str(o, "location"));
            x.put("sortOrder", order++);
            x.put("themes", themes(o));
            objects.add(x);
        }
        m.put("objects", objects);
        return m;
    }

    private static Map<String, Object> marker(JsonObject k, int order) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", k.get("id").getAsLong());
        m.put("zoneId", k.get("zoneId").getAsLong());
        m.put("name", str(k, "name"));
        m.put("shortDescription", str(k, "shortDescription"));
        m.put("longDescription", str(k, "longDescription"));
        m.put("iconKey", str(k, "iconKey"));
        m.put("location", str(k, "location"));
        m.put("hoursText", str(k, "hoursText"));
        m.put("priceText", str(k, "priceText"));
        m.put("coverImageUrl", url(str(k, "cover")));
        m.put("galleryImageUrls", urls(k));
        m.put("sortOrder", order);
        m.put("isPublished", !k.has("isPublished") || k.get("isPublished").getAsBoolean());
        return m;
    }
}
