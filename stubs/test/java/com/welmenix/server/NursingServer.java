/*
 * Answers HTTP requests on an ephemeral loopback port with JSON built from the server-data.json
 * classpath resource, which is parsed once in the constructor and then read, and in one case
 * changed, by every handler. One context at "/" sends each request to handle, which merges query
 * and form-encoded body fields (or splits a multipart body) and then dispatches by path. Logins,
 * device details, stored readings, call session states, consult notes and consent signatures live
 * in concurrent in-memory collections, so the public accessors can check them while requests are
 * served. Readings posted to /api/store feed both the latest vitals in patient_list and the
 * date-filtered history of /main/charts/table. A RuntimeException in any handler becomes a 500
 * with the exception text, and an unknown path gets 404 with "{}"; start must run before stop, and
 * it also sets the base URL that consent_details builds links from.
 */
package com.welmenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for the nursing API server and the metrics server (not the vendor's): answers the
 * app's ApiService paths on a free loopback port from server-data.json, checks credentials and keeps
 * logins, readings, call sessions, consult notes and consent signatures in memory.
 */
public class NursingServer {
    /** sensor_type_ids, patient_list object, value key */
    private static final String[][] VITALS = {{"21", "HR", "avg_value"}, {"40969", "SDNN", "sdnn_value"},
            {"40967", "SPO2", "spo2_value"}, {"40968", "BP", "bp_value"}, {"40983", "TEMP", "temp_value"},
            {"40977", "OHR", "ohr_value"}, {"40976", "RBP", "rbp_value"}, {"40980", "GLUCOSE", "gl_value"},
            {"40981", "BAND_BATTERY", "battery_value"}, {"40988", "weight", "weight_value"}};
    private static final String[] CHART_FIELDS = {"timestamp", "metric_id", "value_max", "value_min",
            "sensor_type_ids", "device_no", "value_avg", "dimension", "accuracy"};

    private final JsonObject data;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> readings = new ConcurrentHashMap<>();
    private final Map<String, String> calls = new ConcurrentHashMap<>();
    private final List<JsonObject> notes = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> consents = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger sessions = new AtomicInteger(), versions = new AtomicInteger();
    private HttpServer http;
    private String url;

    public NursingServer() {
        try (Reader r = new InputStreamReader(NursingServer.class.getResourceAsStream("/server-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts listening on 127.0.0.1 at a free port and returns the base URL. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** Readings stored for a patient key, as the UploadData objects /api/store received. */
    public List<JsonObject> readings(String patientKey) {
        return new ArrayList<>(readings.getOrDefault(patientKey, List.of()));
    }

    /** Consult notes with user_id, patient_id, org_id, time_taken and note. */
    public List<JsonObject> consultNotes() {
        return new ArrayList<>(notes);
    }

    /** State of call session "1", "2", … in order of send_qc_request: "0" ringing, "1" rejected, "2" accepted, "4" completed; null if unknown. */
    public String callState(String sessionId) {
        return calls.get(sessionId);
    }

    /** Sets a call session's state as the other side's app would (no endpoint here gives "3"). */
    public void callState(String sessionId, String state) {
        calls.put(sessionId, state);
    }

    /** Publishes a new app version of the VIP build: android_current_version answers it from now on. */
    public void releaseVersion(int nursingVip) {
        data.getAsJsonObject("android_current_version").addProperty("nursing_vip", nursingVip);
    }

    /** Push token of a logged-in user, null when the user is offline. */
    public String token(String userId) {
        return tokens.get(userId);
    }

    /** Signature image stored for a patient id and consent type ("0" patient, "1" DON). */
    public byte[] signature(String patientId, String consentType) {
        return images.get(patientId + "/" + consentType);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> f = type != null && type.startsWith("multipart/") ? null : form(ex.getRequestURI().getRawQuery(), form(new String(body, StandardCharsets.UTF_8), new HashMap<>()));
            String path = ex.getRequestURI().getPath();
            if (path.equals("/consent_page")) {
                JsonElement page = data.getAsJsonObject("consent_pages").get(f.get("type"));
                send(ex, page == null ? 404 : 200, "text/html", page == null ? "" : page.getAsString());
            } else if (path.equals("/consent_sign")) {
                byte[] png = images.get(f.get("user_id") + "/" + f.get("consent_type"));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (path.equals("/consent_sign_upload")) {
                send(ex, 200, "application/json", signUpload(multipart(body, type)).toString());
            } else {
                JsonElement out = api(path, f);
                send(ex, out == null ? 404 : 200, "application/json", out == null ? "{}" : out.toString());
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private JsonElement api(String path, Map<String, String> f) {
        JsonObject user = user(f.get("user_id"));
        switch (path) {
            case "/login": return login(f);
            case "/forgot_password": {
                JsonObject u = find("users", "user_email", f.get("username"));
                return u == null ? result("false", "No account is registered with this email")
                        : result("true", "Password reset request email has been sent to " + u.get("user_email").getAsString());
            }
            case "/user_app_os_details":
                if (user == null) return result("false", "Unknown user");
                devices.put(f.get("user_id"), device(f));
                return result("true", "Device details updated");
            case "/logout":
                if (user == null) return result("false", "Unknown user");
                tokens.remove(f.get("user_id"));
                devices.put(f.get("user_id"), device(f));
                return result("true", "Logged out successfully");
            case "/patient_list": return patientList(f);
            case "/sensor_list": return sensorList(f);
            case "/consent_details": return consentDetails(f);
            case "/get_online_users": return users(f.get("user_id"), "No users are online", false);
            case "/get_ma_physician": return users(f.get("user_id"), "No physician is available", true);
            case "/add_patient_consult":
                if (user == null) return result("false", "Unknown user");
                JsonObject note = new JsonObject();
                for (String k : new String[]{"user_id", "patient_id", "org_id", "time_taken", "note"}) note.addProperty(k, f.get(k));
                notes.add(note);
                return result("true", "Consult note added successfully");
            case "/android_current_version": return data.get("android_current_version");
            case "/send_qc_request": return sendQc(f, user);
            case "/status_qc_request": {
                String state = calls.get(f.get("session_id"));
                if (state == null) return result("false", "Unknown session");
                JsonObject o = result("true", null);
                o.addProperty("qc_request_status", state);
                return o;
            }
            case "/call_status_update":
                return setCall(f.get("session_id"), "accepted".equals(f.get("call_status")) ? "2" : "rejected".equals(f.get("call_status")) ? "1" : null);
            case "/complete_qc": return setCall(f.get("session_id"), "4");
            case "/api/store": return store(f);
            case "/main/charts/table": return chart(f);
            default: return null;
        }
    }

    private JsonObject login(Map<String, String> f) {
        JsonObject u = find("users", "user_email", f.get("username"));
        if (u == null || !u.get("password").getAsString().equals(f.get("password"))) {
            return result("false", "Invalid username or password");
        }
        String id = u.get("user_id").getAsString();
        tokens.put(id, f.getOrDefault("token", ""));
        devices.put(id, device(f));
        JsonObject d = u.deepCopy();
        d.remove("password");
        JsonObject o = result("true", "Login successfully");
        o.add("data", array(d));
        return o;
    }

    private JsonObject patientList(Map<String, String> f) {
        JsonObject u = keyedUser(f);
        if (u == null) return result("false", "Invalid user");
        JsonObject org = find("organisations", "org_id", u.get("org_id").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("patients")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (!p.get("org_id").equals(org.get("org_id"))) continue;
            p.add("org_code", org.get("org_code"));
            SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            fmt.setTimeZone(TimeZone.getTimeZone(p.get("patient_timezone").getAsString()));
            for (String[] v : VITALS) {
                JsonObject r = readings(p.get("patient_key").getAsString()).stream()
                        .filter(x -> v[0].equals(str(x, "sensor_type_ids"))).max(Comparator.comparingLong(this::time)).orElse(null);
                if (r == null) continue;
                JsonObject vital = new JsonObject();
                boolean pair = v[0].equals("40968") || v[0].equals("40976");
                vital.addProperty(v[2], pair ? str(r, "value_max") + "/" + str(r, "value_min") : str(r, "value_avg"));
                vital.addProperty("date_time", fmt.format(new Date(time(r))));
                p.add(v[1], vital);
            }
            list.add(p);
        }
        JsonObject o = result("true", list.size() == 0 ? "No patients found" : "");
        o.add("fall_detection", org.get("fall_detection"));
        o.add("org_name", org.get("org_name"));
        o.add("data", list);
        return o;
    }

    private JsonObject sensorList(Map<String, String> f) {
        JsonObject u = keyedUser(f);
        if (u == null) return result("false", "Invalid user");
        JsonArray list = new JsonArray();
        for (JsonElement id : find("organisations", "org_id", u.get("org_id").getAsString()).getAsJsonArray("sensor_ids")) {
            JsonObject s = new JsonObject();
            s.add("sensor_id", id);
            s.add("sensor_name", data.getAsJsonObject("sensors").get(id.getAsString()));
            list.add(s);
        }
        JsonObject o = result("true", "");
        o.add("data", list);
        return o;
    }

    private JsonObject consentDetails(Map<String, String> f) {
        String type = f.get("consent_type");
        if (find("patients", "patient_id", f.get("user_id")) == null || !data.getAsJsonObject("consent_pages").has(type)) {
            return result("false", "Unknown patient or consent type");
        }
        JsonObject c = consents.get(f.get("user_id") + "/" + type);
        JsonObject o = result("true", null);
        o.addProperty("consent_type", type);
        o.addProperty("consent_url", url + "consent_page?type=" + type);
        o.addProperty("consent_img", c == null ? "" : url + "consent_sign?user_id=" + f.get("user_id") + "&consent_type=" + type + "&v=" + str(c, "v"));
        o.addProperty("name_authorized_party", c == null ? "" : str(c, "name_authorized_party"));
        o.addProperty("title_authorized_party", c == null ? "" : str(c, "title_authorized_party"));
        return o;
    }

    private JsonObject signUpload(Map<String, byte[]> parts) {
        String patient = text(parts, "user_id"), type = text(parts, "consent_type");
        JsonObject o = new JsonObject();
        if (find("patients", "patient_id", patient) == null || !data.getAsJsonObject("consent_pages").has(type) || parts.get("consent_sign_image") == null) {
            o.addProperty("result", false);
            o.addProperty("msg", "Unknown patient, consent type or missing signature");
            return o;
        }
        JsonObject c = new JsonObject();
        c.addProperty("name_authorized_party", text(parts, "name_authorized_party"));
        c.addProperty("title_authorized_party", text(parts, "title_authorized_party"));
        c.addProperty("v", versions.incrementAndGet());
        images.put(patient + "/" + type, parts.get("consent_sign_image"));
        consents.put(patient + "/" + type, c);
        o.addProperty("result", true);
        o.addProperty("msg", "Consent signed successfully");
        return o;
    }

    private JsonObject users(String caller, String none, boolean physicians) {
        JsonObject me = user(caller);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            String id = str(u, "user_id");
            if (me == null || id.equals(caller) || !u.get("org_id").equals(me.get("org_id")) || (physicians ? !"1".equals(str(u, "is_physician")) : !tokens.containsKey(id))) continue;
            JsonObject d = new JsonObject();
            for (String k : new String[]{"user_id", "user_fname", "user_lname", "user_email", "user_image", "physician_contact"}) d.add(k, u.get(k));
            d.addProperty("patientId", "");
            d.addProperty("patientKey", "");
            list.add(d);
        }
        JsonObject o = result(me == null ? "false" : "true", me == null ? "Unknown user" : list.size() == 0 ? none : "");
        o.add("data", list);
        return o;
    }

    private JsonObject sendQc(Map<String, String> f, JsonObject user) {
        if (user == null || user(f.get("call_to_user_id")) == null) return result("false", "Unknown user");
        String id = String.valueOf(sessions.incrementAndGet());
        calls.put(id, "0");
        JsonObject o = result("true", null);
        o.addProperty("publisher", "qc" + id + "_" + f.get("user_id"));
        o.addProperty("subscriber", "qc" + id + "_" + f.get("call_to_user_id"));
        o.addProperty("session_id", id);
        return o;
    }

    private JsonObject setCall(String id, String state) {
        if (id == null || state == null || calls.replace(id, state) == null) return result("false", "Unknown session or status");
        return result("true", null);
    }

    private JsonArray store(Map<String, String> f) {
        JsonObject o = new JsonObject();
        if (find("patients", "patient_key", f.get("key")) == null) {
            o.addProperty("status", "error");
            o.addProperty("message", "Invalid key");
        } else {
            List<JsonObject> list = readings.computeIfAbsent(f.get("key"), k -> new CopyOnWriteArrayList<>());
            for (JsonElement e : JsonParser.parseString(f.get("data")).getAsJsonArray()) list.add(e.getAsJsonObject());
            o.addProperty("status", "success");
            o.addProperty("message", "Metrics data stored successfully");
        }
        return array(o);
    }

    private JsonObject chart(Map<String, String> f) {
        JsonObject p = find("patients", "patient_key", f.get("key"));
        JsonObject o = new JsonObject();
        JsonArray history = new JsonArray();
        o.addProperty("status", p == null ? "error" : "success");
        o.addProperty("message", p == null ? "Invalid key" : "");
        o.add("history", history);
        if (p == null) return o;
        long from = LocalDate.parse(f.get("date_from")).atStartOfDay(ZoneId.of(str(p, "patient_timezone"))).toInstant().toEpochMilli();
        long to = from + Long.parseLong(f.get("days")) * 86_400_000L;
        readings(f.get("key")).stream().filter(r -> f.get("sensor_type").equals(str(r, "sensor_type_ids")) && time(r) >= from && time(r) < to)
                .sorted(Comparator.comparingLong(this::time)).forEach(r -> {
                    JsonObject h = new JsonObject();
                    for (String k : CHART_FIELDS) h.add(k, r.get(k));
                    h.add("user_ids", p.get("patient_id"));
                    history.add(h);
                });
        return o;
    }

    private JsonObject keyedUser(Map<String, String> f) {
        JsonObject u = user(f.get("user_id"));
        return u != null && str(u, "user_key").equals(f.get("user_key")) ? u : null;
    }

    private JsonObject user(String id) {
        return find("users", "user_id", id);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private long time(JsonObject reading) {
        return Long.parseLong(str(reading, "timestamp"));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject device(Map<String, String> f) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"token", "mobile_os", "os_version", "mobile_model", "app_version"}) d.addProperty(k, f.get(k));
        return d;
    }

    private static JsonObject result(String result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        if (msg != null) o.addProperty("msg", msg);
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static Map<String, String> form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return into;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return into;
    }

    /** Splits a multipart/form-data body into its parts' bytes, by part name. */
    private static Map<String, byte[]> multipart(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (int at = s.indexOf(boundary); at >= 0; ) {
            int next = s.indexOf("\r\n" + boundary, at + boundary.length());
            int head = s.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) break;
            String headers = s.substring(at, head);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                parts.put(headers.substring(n + 6, headers.indexOf('"', n + 6)), Arrays.copyOfRange(body, head + 4, next));
            }
            at = next + 2;
        }
        return parts;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] b = parts.get(name);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
