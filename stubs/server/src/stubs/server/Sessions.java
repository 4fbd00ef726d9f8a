/*
 * Stands in for the Trails backend's walking sessions and route history (api/v1/sessions/*, api/v1/history/*):
 * route and free-walk sessions with pause/resume, checkpoint pointer and visits, deduplicated telemetry batches,
 * finish (history record with duration, haversine distance, heart-rate figures and visited points, plus the
 * report), history list, detail with analytics and segments, track, export, import from a file, sharing by
 * token and import of a shared walk.
 */
package stubs.server;

import static stubs.server.TrailsServer.integer;
import static stubs.server.TrailsServer.lng;
import static stubs.server.TrailsServer.parseTime;
import static stubs.server.TrailsServer.str;
import static stubs.server.TrailsServer.time;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import stubs.server.Accounts.User;
import stubs.server.TrailsServer.ApiError;

final class Sessions {

    private static final String FREE_WALK_NAME = "Свободная прогулка";

    static final class Visit {
        long id;
        long sessionId;
        int number;
        LocalDateTime visitedAt;
        String method;
        Long controlPointId;
        Integer heartRate;
        String notes;
        JsonElement photos;
    }

    static final class Session {
        long id;
        User user;
        long routeId;
        long modeId;
        String kind;
        String status = "IN_PROGRESS";
        String routeName;
        String modeName;
        String clientSessionId;
        LocalDateTime startedAt;
        LocalDateTime pausedAt;
        LocalDateTime endedAt;
        /** Closed pauses {from, to}. */
        final List<LocalDateTime[]> pauses = new ArrayList<>();
        int checkpointIndex;
        final Map<Integer, Visit> visits = new TreeMap<>();
        final List<JsonObject> points = new ArrayList<>();
        final Set<String> batches = new LinkedHashSet<>();
        History history;
    }

    static final class History {
        long id;
        long userId;
        long routeId;
        Long modeId;
        Long sessionId;
        String routeName;
        String modeName;
        String modeType;
        JsonObject modeConfig;
        String kind;
        String origin;
        String clientId;
        String shareToken;
        LocalDateTime startedAt;
        LocalDateTime completedAt;
        long duration;
        double distance;
        Integer averageHeartRate;
        Integer maxHeartRate;
        List<Long> visitedPoints;
        List<Visit> visits;
        /** Telemetry payloads, ordered by time. */
        List<JsonObject> points;

        History copy() {
            History h = new History();
            h.routeId = routeId;
            h.modeId = modeId;
            h.routeName = routeName;
            h.modeName = modeName;
            h.modeType = modeType;
            h.modeConfig = modeConfig;
            h.kind = kind;
            h.clientId = clientId;
            h.startedAt = startedAt;
            h.completedAt = completedAt;
            h.duration = duration;
            h.distance = distance;
            h.averageHeartRate = averageHeartRate;
            h.maxHeartRate = maxHeartRate;
            h.visitedPoints = visitedPoints;
            h.visits = visits;
            h.points = points;
            return h;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Catalogue catalogue;
    private final Map<Long, Session> sessions = new LinkedHashMap<>();
    private final Map<Long, History> histories = new LinkedHashMap<>();
    private final Map<String, History> shares = new HashMap<>();
    /** "userId:token" -> the copy that user made of a shared walk. */
    private final Map<String, History> sharedCopies = new HashMap<>();
    private long nextSessionId = 1;
    private long nextHistoryId = 1;
    private long nextVisitId = 1;

    Sessions(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    private static ApiError notFound(String message) {
        return new ApiError(404, "NOT_FOUND", message);
    }

    private Session own(User u, long id) {
        Session s = sessions.get(id);
        if (s == null || s.user != u) throw notFound("Сессия не найдена");
        return s;
    }

    private History ownHistory(User u, long id) {
        History h = histories.get(id);
        if (h == null || h.userId != u.id) throw notFound("Запись истории не найдена");
        return h;
    }

    private static boolean open(Session s) {
        return s.status.equals("IN_PROGRESS") || s.status.equals("PAUSED");
    }

    // ---- sessions ----

    /** Seconds walked up to the end (or now), pauses left out. */
    private static long activeSeconds(Session s) {
        LocalDateTime end = s.endedAt != null ? s.endedAt : TrailsServer.now();
        long paused = 0;
        for (LocalDateTime[] p : s.pauses) paused += Duration.between(p[0], p[1]).getSeconds();
        if (s.pausedAt != null) paused += Duration.between(s.pausedAt, end).getSeconds();
        return Math.max(0, Duration.between(s.startedAt, end).getSeconds() - paused);
    }

    private static Map<String, Object> dto(Session s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("userId", s.user.id);
        m.put("routeId", s.routeId);
        m.put("modeId", s.modeId);
        m.put("routeName", s.routeName);
        m.put("modeName", s.modeName);
        m.put("startedAt", time(s.startedAt));
        m.put("status", s.status);
        m.put("currentCheckpointIndex", s.checkpointIndex);
        m.put("pausedAt", time(s.pausedAt));
        m.put("duration", s.history != null ? s.history.duration : activeSeconds(s));
        m.put("kind", s.kind);
        return m;
    }

    private Session inProgress(User u) {
        for (Session s : sessions.values()) if (s.user == u && s.status.equals("IN_PROGRESS")) return s;
        return null;
    }

    /** POST sessions {routeId, modeId, clientSessionId} and POST sessions/free {clientSessionId}. */
    Object start(User u, JsonObject body, boolean free) {
        String clientId = str(body, "clientSessionId");
        if (clientId != null) {
            for (Session s : sessions.values()) if (s.user == u && clientId.equals(s.clientSessionId)) return dto(s);
        }
        Session s = new Session();
        s.kind = free ? "FREE_WALK" : "ROUTE";
        s.routeName = FREE_WALK_NAME;
        if (!free) {
            Long routeId = lng(body, "routeId");
            Long modeId = lng(body, "modeId");
            if (routeId == null || modeId == null) throw new ApiError(400, "BAD_REQUEST", "Нужны routeId и modeId");
            JsonObject mode = catalogue.mode(routeId, modeId);
            if (mode == null) throw notFound("Режим маршрута не найден");
            s.routeId = routeId;
            s.modeId = modeId;
            s.routeName = str(catalogue.route(routeId), "name");
            s.modeName = str(mode, "name");
        }
        if (inProgress(u) != null) throw new ApiError(409, "ACTIVE_SESSION_EXISTS", "У вас уже есть активная сессия");
        s.id = nextSessionId++;
        s.user = u;
        s.clientSessionId = clientId;
        s.startedAt = TrailsServer.now();
        sessions.put(s.id, s);
        return dto(s);
    }

    /** GET sessions/active: the IN_PROGRESS session, else the latest PAUSED one, else none. */
    Object active(User u) {
        Session found = inProgress(u);
        if (found == null) {
            for (Session s : sessions.values()) {
                if (s.user == u && s.status.equals("PAUSED")
                        && (found == null || !s.pausedAt.isBefore(found.pausedAt))) found = s;
            }
        }
        return found == null ? TrailsServer.NONE : dto(found);
    }

    Object list(User u, String status) {
        List<Object> list = new ArrayList<>();
        sessions.values().stream()
                .filter(s -> s.user == u && (status == null || status.equals(s.status)))
                .sorted(Comparator.comparing((Session s) -> s.startedAt).reversed())
                .forEach(s -> list.add(dto(s)));
        return list;
    }

    Object get(User u, long id) {
        return dto(own(u, id));
    }

    Object checkpoint(User u, long id, JsonObject body) {
        Session s = own(u, id);
        Integer index = integer(body, "checkpointIndex");
        if (index == null) throw new ApiError(400, "BAD_REQUEST", "Нужен checkpointIndex");
        s.checkpointIndex = index;
        return dto(s);
    }

    private static void endPause(Session s) {
        if (s.pausedAt == null) return;
        s.pauses.add(new LocalDateTime[] {s.pausedAt, TrailsServer.now()});
        s.pausedAt = null;
    }

    /** Idempotent: a session not IN_PROGRESS comes back as it is. */
    Object pause(User u, long id) {
        Session s = own(u, id);
        if (s.status.equals("IN_PROGRESS")) {
            s.status = "PAUSED";
            s.pausedAt = TrailsServer.now();
        }
        return dto(s);
    }

    /** Idempotent; another IN_PROGRESS session of the user is paused, so at most one stays in progress. */
    Object resume(User u, long id) {
        Session s = own(u, id);
        if (s.status.equals("PAUSED")) {
            Session other = inProgress(u);
            if (other != null) pause(u, other.id);
            endPause(s);
            s.status = "IN_PROGRESS";
        }
        return dto(s);
    }

    Object abandon(User u, long id) {
        Session s = own(u, id);
        if (open(s)) {
            endPause(s);
            s.status = "ABANDONED";
            s.endedAt = TrailsServer.now();
        }
        return dto(s);
    }

    Object visit(User u, long id, JsonObject body) {
        Session s = own(u, id);
        Integer number = integer(body, "checkpointNumber");
        if (number == null) throw new ApiError(400, "BAD_REQUEST", "Нужен checkpointNumber");
        Visit v = s.visits.get(number);
        if (v == null) {
            v = new Visit();
            v.id = nextVisitId++;
            v.sessionId = s.id;
            v.number = number;
            s.visits.put(number, v);
        }
        LocalDateTime at = parseTime(str(body, "visitedAt"));
        v.visitedAt = at != null ? at : TrailsServer.now();
        v.method = str(body, "visitMethod") != null ? str(body, "visitMethod") : "MANUAL";
        v.controlPointId = lng(body, "controlPointId");
        v.heartRate = integer(body, "heartRate");
        v.notes = str(body, "notes");
        v.photos = body.get("photos");
        return visitDto(v);
    }

    private static Map<String, Object> visitDto(Visit v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("sessionId", v.sessionId);
        m.put("checkpointNumber", v.number);
        m.put("visitedAt", time(v.visitedAt));
        m.put("visitMethod", v.method);
        m.put("controlPointId", v.controlPointId);
        m.put("heartRate", v.heartRate);
        m.put("notes", v.notes);
        m.put("photos", v.photos);
        return m;
    }

    Object visits(User u, long id) {
        List<Object> list = new ArrayList<>();
        for (Visit v : own(u, id).visits.values()) list.add(visitDto(v));
        return list;
    }

    /** POST sessions/{id}/telemetry/batch {clientEventId, points}: a repeated clientEventId is not stored again. */
    Object telemetry(User u, long id, JsonObject body) {
        Session s = own(u, id);
        if (!open(s)) throw new ApiError(200, "SESSION_NOT_ACTIVE", "Сессия уже завершена");
        String eventId = str(body, "clientEventId");
        if (eventId != null && !s.batches.add(eventId)) return TrailsServer.NONE;
        if (body.has("points") && body.get("points").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("points")) {
                if (!e.isJsonObject()) continue;
                JsonObject p = e.getAsJsonObject();
                LocalDateTime t = parseTime(str(p, "timestamp"));
                if (t == null || TrailsServer.dbl(p, "lat") == null || TrailsServer.dbl(p, "lon") == null) continue;
                s.points.add(point(p, str(p, "timestamp")));
            }
        }
        return TrailsServer.NONE;
    }

    /** A TelemetryPointPayload with its time as given (the device's local time). */
    private static JsonObject point(JsonObject p, String timestamp) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", timestamp);
        o.add("lat", p.get("lat"));
        o.add("lon", p.get("lon"));
        o.add("heartRate", p.has("heartRate") ? p.get("heartRate") : null);
        o.add("accuracy", p.has("accuracy") ? p.get("accuracy") : null);
        o.add("source", p.has("source") ? p.get("source") : null);
        return o;
    }

    private static LocalDateTime at(JsonObject point) {
        return parseTime(str(point, "timestamp"));
    }

    /** POST sessions/{id}/finish: closes the session and writes its history record (idempotent). */
    Object finish(User u, long id) {
        Session s = own(u, id);
        if (s.status.equals("ABANDONED")) throw new ApiError(200, "INVALID_STATUS", "Сессия была прервана");
        if (s.history == null) {
            endPause(s);
            s.status = "COMPLETED";
            s.endedAt = TrailsServer.now();
            s.history = historyOf(s);
            histories.put(s.history.id, s.history);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("history", historyDto(s.history));
        m.put("report", report(s.history));
        return m;
    }

    private History historyOf(Session s) {
        History h = new History();
        h.id = nextHistoryId++;
        h.userId = s.user.id;
        h.sessionId = s.id;
        h.kind = s.kind;
        h.origin = "SESSION";
        h.clientId = s.clientSessionId;
        h.routeId = s.routeId;
        JsonObject mode = s.kind.equals("ROUTE") ? catalogue.mode(s.routeId, s.modeId) : null;
        describe(h, mode, s.routeName);
        h.startedAt = s.startedAt;
        h.completedAt = s.endedAt;
        h.points = new ArrayList<>(s.points);
        h.points.sort(Comparator.comparing(Sessions::at));
        h.visits = new ArrayList<>(s.visits.values());
        measure(h);
        if (h.points.size() >= 2) {
            // the walked span of the track, without the pauses that fall inside it
            LocalDateTime first = at(h.points.get(0));
            LocalDateTime last = at(h.points.get(h.points.size() - 1));
            long paused = 0;
            for (LocalDateTime[] p : s.pauses) {
                LocalDateTime from = p[0].isAfter(first) ? p[0] : first;
                LocalDateTime to = p[1].isBefore(last) ? p[1] : last;
                if (to.isAfter(from)) paused += Duration.between(from, to).getSeconds();
            }
            h.duration = Math.max(0, Duration.between(first, last).getSeconds() - paused);
        } else {
            h.duration = activeSeconds(s);
        }
        if (h.distance == 0 && s.kind.equals("ROUTE")) h.distance = catalogue.route(s.routeId).get("length").getAsInt();
        List<Map<String, Object>> checkpoints = mode == null ? List.of() : catalogue.checkpointsOf(s.modeId);
        Set<Long> visited = new LinkedHashSet<>();
        for (Visit v : h.visits) {
            Long cp = v.controlPointId;
            for (Map<String, Object> c : checkpoints) {
                if (cp == null && (int) c.get("checkpointNumber") == v.number) cp = (Long) c.get("controlPointId");
            }
            if (cp != null) visited.add(cp);
        }
        h.visitedPoints = new ArrayList<>(visited);
        return h;
    }

    /** Route name, mode name, type and config; a free walk has none. */
    private static void describe(History h, JsonObject mode, String routeName) {
        h.routeName = routeName;
        h.modeId = mode == null ? null : mode.get("id").getAsLong();
        h.modeName = mode == null ? "" : str(mode, "name");
        h.modeType = mode == null ? "TOURIST" : str(mode, "type");
        h.modeConfig = mode != null && mode.has("config") ? mode.getAsJsonObject("config") : new JsonObject();
    }

    /** Distance (haversine over the valid points) and heart-rate figures of the points and visits. */
    private static void measure(History h) {
        double distance = 0;
        double[] prev = null;
        List<Integer> rates = new ArrayList<>();
        for (JsonObject p : h.points) {
            double lat = p.get("lat").getAsDouble();
            double lon = p.get("lon").getAsDouble();
            Integer hr = integer(p, "heartRate");
            if (hr != null && hr > 0) rates.add(hr);
            if ((lat == 0 && lon == 0) || Math.abs(lat) > 90 || Math.abs(lon) > 180) continue;
            double[] cur = {lat, lon};
            if (prev != null) distance += Catalogue.haversine(prev, cur);
            prev = cur;
        }
        for (Visit v : h.visits) if (v.heartRate != null && v.heartRate > 0) rates.add(v.heartRate);
        h.distance = Math.round(distance * 10) / 10.0;
        h.averageHeartRate = rates.isEmpty() ? null
                : (int) Math.round(rates.stream().mapToInt(Integer::intValue).average().orElse(0));
        h.maxHeartRate = rates.isEmpty() ? null : rates.stream().mapToInt(Integer::intValue).max().orElse(0);
    }

    // ---- history ----

    private static Map<String, Object> historyDto(History h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.id);
        m.put("userId", h.userId);
        m.put("routeId", h.routeId);
        m.put("modeId", h.modeId);
        m.put("sessionId", h.sessionId);
        m.put("routeName", h.routeName);
        m.put("modeName", h.modeName);
        m.put("modeType", h.modeType);
        m.put("modeConfig", h.modeConfig);
        m.put("completedAt", time(h.completedAt));
        m.put("duration", h.duration);
        m.put("distance", (float) h.distance);
        m.put("status", "COMPLETED");
        m.put("rating", null);
        m.put("notes", null);
        m.put("caloriesBurned", null);
        m.put("averageHeartRate", h.averageHeartRate);
        m.put("maxHeartRate", h.maxHeartRate);
        m.put("visitedPoints", h.visitedPoints);
        m.put("clientId", h.clientId);
        m.put("kind", h.kind);
        m.put("origin", h.origin);
        return m;
    }

    private Map<String, Object> report(History h) {
        JsonObject route = h.kind.equals("ROUTE") ? catalogue.route(h.routeId) : null;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", h.routeId);
        r.put("name", h.routeName);
        r.put("shortDescription", route == null ? "" : str(route, "shortDescription"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("route", r);
        m.put("mode", Map.of("name", h.modeName, "type", h.modeType));
        m.put("distance", (float) h.distance);
        m.put("duration", h.duration);
        m.put("calories", null);
        m.put("averageHeartRate", h.averageHeartRate);
        m.put("maxHeartRate", h.maxHeartRate);
        List<Object> points = new ArrayList<>();
        for (Long id : h.visitedPoints) {
            Map<String, Object> p = catalogue.controlPointPreview(id);
            if (p != null) points.add(p);
        }
        m.put("visitedPoints", points);
        List<Object> visits = new ArrayList<>();
        for (Visit v : h.visits) visits.add(visitDto(v));
        m.put("checkpointVisits", visits);
        return m;
    }

    Object history(User u, int limit, int offset) {
        List<Object> list = new ArrayList<>();
        histories.values().stream()
                .filter(h -> h.userId == u.id)
                .sorted(Comparator.comparing((History h) -> h.completedAt).thenComparing(h -> h.id).reversed())
                .skip(Math.max(0, offset))
                .limit(Math.max(0, limit))
                .forEach(h -> list.add(historyDto(h)));
        return list;
    }

    private static String status(Integer value, int min, int max) {
        if (value == null) return null;
        return value < min ? "LOW" : value > max ? "HIGH" : "OK";
    }

    private static Double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** GET history/{id}/detail: history, route snapshot, report and analytics (speed, pace, HR zone, segments). */
    Object detail(User u, long id) {
        History h = ownHistory(u, id);
        JsonObject route = h.kind.equals("ROUTE") ? catalogue.route(h.routeId) : null;
        Map<String, Object> snapshot;
        if (route != null) {
            snapshot = Catalogue.routeSnapshot(route);
        } else {
            snapshot = new LinkedHashMap<>();
            snapshot.put("id", 0L);
            snapshot.put("zoneId", 0L);
            snapshot.put("name", FREE_WALK_NAME);
            snapshot.put("shortDescription", "");
            snapshot.put("longDescription", null);
            snapshot.put("imageUrl", null);
            snapshot.put("difficulty", "EASY");
            snapshot.put("length", 0);
            snapshot.put("routeTrack", "");
            snapshot.put("elevationProfile", null);
        }
        Map<String, Object> analytics = new LinkedHashMap<>();
        boolean moving = h.duration > 0 && h.distance > 0;
        analytics.put("avgSpeedMps", moving ? round2(h.distance / h.duration) : null);
        analytics.put("avgSpeedKmh", moving ? round2(h.distance / h.duration * 3.6) : null);
        analytics.put("paceMinPerKm", moving ? round2(h.duration / 60.0 / (h.distance / 1000)) : null);
        Integer min = integer(h.modeConfig, "pulseMin");
        Integer max = integer(h.modeConfig, "pulseMax");
        Map<String, Object> zone = null;
        if (min != null && max != null) {
            zone = new LinkedHashMap<>();
            zone.put("pulseMin", min);
            zone.put("pulseMax", max);
            zone.put("averageHeartRate", h.averageHeartRate);
            zone.put("maxHeartRate", h.maxHeartRate);
            zone.put("averageStatus", status(h.averageHeartRate, min, max));
            zone.put("maxStatus", status(h.maxHeartRate, min, max));
        }
        analytics.put("heartRateZone", zone);
        analytics.put("segments", segments(h, min, max));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("history", historyDto(h));
        m.put("route", snapshot);
        m.put("report", report(h));
        m.put("analytics", analytics);
        return m;
    }

    /** One segment per HR_CHECK, POI or FINISH stop that was reached, timed by the visits. */
    private List<Object> segments(History h, Integer min, Integer max) {
        List<Object> list = new ArrayList<>();
        if (h.modeId == null) return list;
        List<Map<String, Object>> stops = new ArrayList<>();
        float startDistance = 0;
        for (Map<String, Object> c : catalogue.checkpointsOf(h.modeId)) {
            if (c.get("type").equals("START")) startDistance = (float) c.get("distanceFromStart");
            else stops.add(c);
        }
        Map<Integer, Visit> byNumber = new HashMap<>();
        for (Visit v : h.visits) byNumber.put(v.number, v);
        LocalDateTime from = h.startedAt;
        for (int i = 0; i < stops.size(); i++) {
            Map<String, Object> c = stops.get(i);
            float end = (float) c.get("distanceFromStart");
            Visit v = byNumber.get((int) c.get("checkpointNumber"));
            LocalDateTime to = v != null ? v.visitedAt : c.get("type").equals("FINISH") ? h.completedAt : null;
            if (to != null) {
                Integer hr = v == null ? null : v.heartRate;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("segmentNo", i + 1);
                m.put("segmentsTotal", stops.size());
                m.put("checkpointNumber", c.get("checkpointNumber"));
                m.put("checkpointType", c.get("type"));
                m.put("startedAt", time(from));
                m.put("endedAt", time(to));
                m.put("durationSec", Math.max(0, Duration.between(from, to).getSeconds()));
                m.put("startDistanceFromStart", startDistance);
                m.put("endDistanceFromStart", end);
                m.put("segmentDistanceMeters", end - startDistance);
                m.put("heartRateAfter", hr);
                m.put("heartRateStatus", min == null || max == null ? null : status(hr, min, max));
                list.add(m);
                from = to;
            }
            startDistance = end;
        }
        return list;
    }

    Object track(User u, long id) {
        History h = ownHistory(u, id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("historyId", h.id);
        m.put("sessionId", h.sessionId);
        m.put("points", h.points);
        return m;
    }

    /** GET history/{id}/export: {version:1, kind, meta, points:[{t, lat, lon, altitude, accuracy, speed, heartRate}]}. */
    Object export(User u, long id) {
        History h = ownHistory(u, id);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("historyId", h.id);
        meta.put("routeId", h.routeId);
        meta.put("modeId", h.modeId);
        meta.put("routeName", h.routeName);
        meta.put("modeName", h.modeName);
        meta.put("modeType", h.modeType);
        meta.put("startedAt", time(h.startedAt));
        meta.put("completedAt", time(h.completedAt));
        meta.put("duration", h.duration);
        meta.put("distance", h.distance);
        meta.put("averageHeartRate", h.averageHeartRate);
        meta.put("maxHeartRate", h.maxHeartRate);
        List<Object> points = new ArrayList<>();
        for (JsonObject p : h.points) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("t", time(at(p)));
            x.put("lat", p.get("lat"));
            x.put("lon", p.get("lon"));
            x.put("altitude", null);
            x.put("accuracy", p.get("accuracy"));
            x.put("speed", null);
            x.put("heartRate", p.get("heartRate"));
            points.add(x);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", 1);
        m.put("kind", h.kind);
        m.put("meta", meta);
        m.put("points", points);
        return m;
    }

    /** POST history/import-file {version, kind, meta, points}: a new history of the caller with these points. */
    Object importFile(User u, JsonObject body) {
        Long version = lng(body, "version");
        if (version != null && version != 1) throw new ApiError(200, "UNSUPPORTED_VERSION", "Неизвестная версия файла");
        JsonObject meta = body.has("meta") && body.get("meta").isJsonObject() ? body.getAsJsonObject("meta") : new JsonObject();
        Long routeId = lng(meta, "routeId");
        JsonObject route = routeId == null ? null : catalogue.route(routeId);
        History h = new History();
        h.kind = "ROUTE".equals(str(body, "kind")) && route != null ? "ROUTE" : "FREE_WALK";
        JsonObject mode = null;
        if (h.kind.equals("ROUTE")) {
            Long modeId = lng(meta, "modeId");
            mode = modeId == null ? null : catalogue.mode(routeId, modeId);
            h.routeId = routeId;
        }
        describe(h, mode, h.kind.equals("ROUTE") ? str(route, "name") : FREE_WALK_NAME);
        h.points = new ArrayList<>();
        if (body.has("points") && body.get("points").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("points")) {
                if (!e.isJsonObject()) continue;
                JsonObject p = e.getAsJsonObject();
                LocalDateTime t = parseTime(str(p, "t"));
                if (t == null || TrailsServer.dbl(p, "lat") == null || TrailsServer.dbl(p, "lon") == null) continue;
                h.points.add(point(p, time(t)));
            }
        }
        if (h.points.isEmpty()) throw new ApiError(200, "VALIDATION_ERROR", "В файле нет точек трека");
        h.points.sort(Comparator.comparing(Sessions::at));
        h.visits = List.of();
        h.visitedPoints = List.of();
        measure(h);
        if (h.distance == 0 && route != null && h.kind.equals("ROUTE")) h.distance = route.get("length").getAsInt();
        h.startedAt = at(h.points.get(0));
        h.completedAt = at(h.points.get(h.points.size() - 1));
        h.duration = Duration.between(h.startedAt, h.completedAt).getSeconds();
        h.origin = "IMPORT_FILE";
        return historyDto(add(u, h));
    }

    private History add(User u, History h) {
        h.id = nextHistoryId++;
        h.userId = u.id;
        histories.put(h.id, h);
        return h;
    }

    /** POST history/{id}/share: the walk's share token (made once) and its link path. */
    Object share(User u, long id) {
        History h = ownHistory(u, id);
        if (h.shareToken == null) {
            byte[] b = new byte[16];
            RANDOM.nextBytes(b);
            h.shareToken = HexFormat.of().formatHex(b);
            shares.put(h.shareToken, h);
        }
        return Map.of("token", h.shareToken, "url", "/share/history/" + h.shareToken);
    }

    /** POST history/import-share {token}: a copy of the shared walk in the caller's history (once per user). */
    Object importShare(User u, JsonObject body) {
        String token = str(body, "token");
        History shared = token == null ? null : shares.get(token.trim());
        if (shared == null) throw new ApiError(200, "SHARE_NOT_FOUND", "Ссылка недействительна");
        if (shared.userId == u.id) return historyDto(shared);
        History copy = sharedCopies.get(u.id + ":" + shared.shareToken);
        if (copy == null) {
            copy = add(u, shared.copy());
            copy.origin = "SHARED";
            sharedCopies.put(u.id + ":" + shared.shareToken, copy);
        }
        return historyDto(copy);
    }
}
