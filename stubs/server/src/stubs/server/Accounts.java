/*
 * Stands in for the Trails backend's account service (api/v1/auth/*): users with hashed passwords, phones kept
 * as +7XXXXXXXXXX (8..., 7... and +7... are one user), access tokens that expire after the configured lifetime,
 * refresh tokens, the profile, and the emulated password-reset code flow; and the achievements (the legacy API's
 * achievements, achievements/my): all of them from the seed, and each user's earned ones (by id).
 */
package stubs.server;

import static stubs.server.TrailsServer.dbl;
import static stubs.server.TrailsServer.integer;
import static stubs.server.TrailsServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubs.server.TrailsServer.ApiError;

final class Accounts {

    static final class User {
        long id;
        String phone;
        String name;
        String salt;
        String passwordHash;
        boolean admin;
        String avatarUrl;
        Double weight;
        Integer height;
        Integer age;
        Integer restingHeartRate;
        /** Ids of the achievements this user has earned. */
        final Set<Long> achievements = new LinkedHashSet<>();
    }

    private record Access(User user, long expiresAtMillis) {}

    private static final long REFRESH_TTL_MILLIS = 30L * 24 * 3600 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final long accessTtlSeconds;
    private final Map<String, User> byPhone = new LinkedHashMap<>();
    private final Map<String, Access> accessTokens = new HashMap<>();
    private final Map<String, Access> refreshTokens = new HashMap<>();
    /** Pending password resets: phone -> the emulated code "sent" to it. */
    private final Map<String, String> resetCodes = new HashMap<>();
    /** Every achievement: id, levelNum, title, description. */
    private final List<JsonObject> achievements = new ArrayList<>();
    private long nextId = 1;

    Accounts(long accessTtlSeconds, JsonArray seedUsers, JsonArray seedAchievements) {
        this.accessTtlSeconds = accessTtlSeconds;
        if (seedAchievements != null) seedAchievements.forEach(e -> achievements.add(e.getAsJsonObject()));
        if (seedUsers == null) return;
        for (JsonElement e : seedUsers) {
            JsonObject o = e.getAsJsonObject();
            User u = create(normalize(str(o, "phone")), str(o, "name"), str(o, "password"));
            u.admin = o.has("isAdmin") && o.get("isAdmin").getAsBoolean();
            u.weight = dbl(o, "weight");
            u.height = integer(o, "height");
            u.age = integer(o, "age");
            u.restingHeartRate = integer(o, "restingHeartRate");
            if (o.has("achievements")) o.getAsJsonArray("achievements").forEach(id -> u.achievements.add(id.getAsLong()));
        }
    }

    /** +7 and ten digits for 8XXXXXXXXXX, 7XXXXXXXXXX, +7XXXXXXXXXX (any formatting); null for anything else. */
    static String normalize(String raw) {
        if (raw == null) return null;
        String digits = raw.replaceAll("\\D", "");
        if (digits.length() == 11 && (digits.startsWith("8") || digits.startsWith("7"))) return "+7" + digits.substring(1);
        return null;
    }

    private static ApiError fail(String code, String message) {
        return new ApiError(200, code, message);
    }

    private User create(String phone, String name, String password) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.name = name;
        setPassword(u, password);
        byPhone.put(phone, u);
        return u;
    }

    private static void setPassword(User u, String password) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        u.salt = HexFormat.of().formatHex(salt);
        u.passwordHash = hash(u.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newToken(String prefix) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return prefix + HexFormat.of().formatHex(b);
    }

    /** The user of a valid, unexpired "Bearer <access>" header; null otherwise. */
    User authenticate(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        Access a = accessTokens.get(header.substring(7).trim());
        if (a == null) return null;
        if (a.expiresAtMillis <= System.currentTimeMillis()) {
            accessTokens.remove(header.substring(7).trim());
            return null;
        }
        return a.user;
    }

    private Map<String, Object> issue(User u, String refreshToken) {
        String access = newToken("at_");
        accessTokens.put(access, new Access(u, System.currentTimeMillis() + accessTtlSeconds * 1000));
        if (refreshToken == null) {
            refreshToken = newToken("rt_");
            refreshTokens.put(refreshToken, new Access(u, System.currentTimeMillis() + REFRESH_TTL_MILLIS));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", access);
        m.put("accessToken", access);
        m.put("refreshToken", refreshToken);
        m.put("expiresIn", accessTtlSeconds);
        return m;
    }

    static Map<String, Object> dto(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("phone", u.phone);
        m.put("name", u.name);
        m.put("isAdmin", u.admin);
        m.put("avatarUrl", u.avatarUrl);
        m.put("weight", u.weight);
        m.put("height", u.height);
        m.put("age", u.age);
        m.put("restingHeartRate", u.restingHeartRate);
        return m;
    }

    /** POST auth/register {phone (or login), password, name}: creates the user and signs them in. */
    Object register(JsonObject body) {
        String raw = str(body, "phone") != null ? str(body, "phone") : str(body, "login");
        String phone = normalize(raw);
        String password = str(body, "password");
        String name = str(body, "name");
        if (phone == null) throw fail("VALIDATION_ERROR", "Телефон должен содержать 11 цифр и начинаться с 7 или 8");
        if (password == null || password.isBlank()) throw fail("VALIDATION_ERROR", "Введите пароль");
        if (name == null || name.isBlank()) throw fail("VALIDATION_ERROR", "Введите имя");
        if (byPhone.containsKey(phone)) throw fail("USER_ALREADY_EXISTS", "Пользователь с таким телефоном уже зарегистрирован");
        User u = create(phone, name.trim(), password);
        Map<String, Object> m = issue(u, null);
        m.put("user", dto(u));
        return m;
    }

    /** POST auth/login {login or phone, password}. */
    Object login(JsonObject body) {
        String raw = str(body, "login") != null ? str(body, "login") : str(body, "phone");
        User u = byPhone.get(normalize(raw));
        String password = str(body, "password");
        if (u == null || password == null || !u.passwordHash.equals(hash(u.salt, password))) {
            throw fail("INVALID_CREDENTIALS", "Неверный телефон или пароль");
        }
        Map<String, Object> m = issue(u, null);
        m.put("user", dto(u));
        return m;
    }

    /** POST auth/refresh {refreshToken}: a new access token; the refresh token stays. HTTP 401 when refused. */
    Object refresh(JsonObject body) {
        String token = str(body, "refreshToken");
        Access a = token == null ? null : refreshTokens.get(token);
        if (a == null || a.expiresAtMillis <= System.currentTimeMillis()) {
            throw new ApiError(401, "REFRESH_TOKEN_INVALID", "Refresh-токен недействителен");
        }
        return issue(a.user, token);
    }

    /** PUT auth/me: replaces name, weight, height, age and restingHeartRate (null clears; name is required). */
    Object update(User u, JsonObject body) {
        String name = str(body, "name");
        if (name == null || name.isBlank()) throw fail("VALIDATION_ERROR", "Введите имя");
        u.name = name.trim();
        u.weight = dbl(body, "weight");
        u.height = integer(body, "height");
        u.age = integer(body, "age");
        u.restingHeartRate = integer(body, "restingHeartRate");
        return dto(u);
    }

    /** POST auth/forgot-password {phone}: "sends" a code (emulated: printed to the server's output). */
    Object forgot(JsonObject body) {
        String phone = normalize(str(body, "phone"));
        if (phone == null || !byPhone.containsKey(phone)) {
            throw fail("USER_NOT_FOUND", "Пользователь с таким телефоном не найден");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        resetCodes.put(phone, code);
        System.out.println("[trails-server] password reset code for " + phone + ": " + code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "ok");
        m.put("message", "Код отправлен");
        return m;
    }

    /**
     * POST auth/reset-password {phone, newPassword[, code]}: sets the password after a forgot-password request.
     * The app collects no code, so none is required; one that is sent must match.
     */
    Object reset(JsonObject body) {
        String phone = normalize(str(body, "phone"));
        String password = str(body, "newPassword");
        String code = str(body, "code");
        User u = phone == null ? null : byPhone.get(phone);
        if (u == null) throw fail("USER_NOT_FOUND", "Пользователь с таким телефоном не найден");
        if (!resetCodes.containsKey(phone)) throw fail("RESET_NOT_REQUESTED", "Сначала запросите код восстановления");
        if (code != null && !code.equals(resetCodes.get(phone))) throw fail("INVALID_CODE", "Неверный код");
        if (password == null || password.isBlank()) throw fail("VALIDATION_ERROR", "Введите новый пароль");
        resetCodes.remove(phone);
        setPassword(u, password);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "ok");
        m.put("message", "Пароль изменён");
        return m;
    }

    /** GET achievements: every achievement; GET achievements/my: those {@code u} has earned. */
    List<JsonObject> achievements(User u) {
        if (u == null) return achievements;
        List<JsonObject> earned = new ArrayList<>();
        for (JsonObject a : achievements) {
            if (u.achievements.contains(a.get("id").getAsLong())) earned.add(a);
        }
        return earned;
    }
}
