/*
 * Stand-in for the app's REST API server (NetService, paths under /gas/api/), which can't be had
 * here. It holds its data in memory, seeded from stubs/data.json, and does the work the app's code
 * expects of the real server: login with session tokens, sign-up, settings, searches, meter
 * readings, customer and meter edits, safety checks, history, status and SMS templates.
 * Runs in-process on a free loopback port (JDK HttpServer, Gson).
 */
package com.quaretia.gassafe.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class ApiStandIn {
    private static final String OK = "S01|저장되었습니다.";
    private final Gson gson = new Gson();
    private static ApiStandIn running;
    public JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final HttpServer server;

    private ApiStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gas/api/", this::handle);
    }

    /**
     * Starts the server once per JVM (the app reads its base URL once), points the app's base-URL
     * setting at it, and lays the seed data anew.
     */
    public static synchronized ApiStandIn start() throws IOException {
        if (running == null) {
            running = new ApiStandIn();
            running.server.start();
            System.setProperty("gassafe.baseUrl", running.baseUrl());
        }
        running.reset();
        return running;
    }

    private synchronized void reset() {
        data = gson.fromJson(new InputStreamReader(ApiStandIn.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8), JsonObject.class);
        data.add("checks", new JsonArray());
        sessions.clear();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gas/api/";
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject resp;
        try {
            resp = route(ex.getRequestMethod(), ex.getRequestURI().getPath().substring("/gas/api/".length()).split("/"),
                    query(ex.getRequestURI().getRawQuery()).get("sessionid"),
                    gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class));
        } catch (RuntimeException e) {
            resp = result(1, e.toString(), null);
        }
        byte[] body = gson.toJson(resp).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private synchronized JsonObject route(String method, String[] p, String token, JsonObject body) {
        String path = String.join("/", p);
        if (path.equals("auth/login")) return login(body);
        if (path.equals("auth/signup")) return signUp(body);
        JsonObject user = token == null ? null : find(data.getAsJsonArray("users"), u -> s(u, "Login_User").equals(sessions.get(token)));
        if (user == null) return result(111, "no session", null);
        switch (p[0]) {
            case "auth":
                sessions.remove(token);
                return result(0, "logout", null);
            case "config":
                if (p.length == 1) return updateConfig(user, body);
                if (p[1].equals("area")) return result(0, null, data.get("areas"));
                if (p[1].equals("all")) return result(0, null, pick(p[2], "SORT", "SW", "JY", "SAFE", "MAN"));
                return result(0, null, combos(p[2]).get(p[1]));
            case "customers":
                if (p.length > 1) return result(0, null, pick(p[3], "CUTY", "SOBI"));
                return saved(editCustomer(body), "po_CU_CODE", s(body, "CU_CODE"));
            case "meters":
                if (p[1].equals("info")) {
                    JsonObject cu = meterCustomer(body);
                    for (String k : body.keySet()) if (k.startsWith("CU_") && !k.equals("CU_CODE")) cu.add(k, body.get(k));
                    return saved(OK, null, null);
                }
                if (p[1].equals("checkstatus")) return result(0, null, checkStatus(body));
                if (p.length == 2) return saved(reading(method, body), null, null);
                if (p[3].equals("conditions")) return result(0, null, pick(p[4], "SW", "JY", "MAN", "APT", "GUM", "GUMM", "SORT", "METER", "M-LR", "M-TY"));
                return result(0, null, search(data.getAsJsonArray("meterCustomers"), body, p[3].equals("location"), "CU_Code", "CU_Name", "AREA_Code"));
            default:
                return safety(method, p, user, body);
        }
    }

    private JsonObject safety(String method, String[] p, JsonObject user, JsonObject body) {
        String kind = p[1].equals("Newequips") ? "equips" : p[1];
        switch (kind) {
            case "customers":
                if (p[3].equals("conditions")) return result(0, null, pick(p[4], "SW", "JY", "MAN", "APT"));
                JsonArray found = new JsonArray();
                for (JsonElement e : search(data.getAsJsonArray("safetyCustomers"), body, p[3].equals("location"), "CU_CODE", "CU_NAME", "AREA_CODE")) {
                    // Conformity_YN "Y": only customers whose newest check failed
                    if (!s(body, "Conformity_YN").equals("Y") || "N".equals(lastResult(s(e.getAsJsonObject(), "AREA_CODE"), s(e.getAsJsonObject(), "CU_CODE")))) found.add(e);
                }
                return result(0, null, found);
            case "sms": {
                JsonObject sms = new JsonObject();
                sms.addProperty("Area_Code", p[2]);
                sms.add("SMS_Msg", data.getAsJsonObject("sms").getAsJsonObject(p[2]).get(p.length > 3 ? p[3] : "0"));
                return result(0, null, sms);
            }
            case "history": {
                JsonArray list = new JsonArray();
                for (JsonObject c : checks(p[2], p[3])) {
                    if (s(c, "ANZ_Date").compareTo(p[4].replace("-", "")) <= 0) list.add(summary(c));
                }
                return result(0, null, list);
            }
            case "status":
                return result(0, null, safetyStatus(body));
            default:
                if (method.equals("GET")) return result(0, null, loadCheck(kind, p));
                return saveCheck(method, kind, body);
        }
    }

    // ---- auth and settings

    private JsonObject login(JsonObject body) {
        JsonObject user = find(data.getAsJsonArray("users"), u -> s(u, "Login_User").equals(s(body, "loginId")));
        if (user == null || !s(user, "Login_Pass").equals(s(body, "loginPwd"))) return result(2, "login failed", null);
        String token = UUID.randomUUID().toString();
        sessions.put(token, s(user, "Login_User"));
        JsonObject out = user.deepCopy();
        out.addProperty("sToken", token);
        user.addProperty("Login_LastDate", java.time.LocalDate.now().toString());
        return result(0, null, out);
    }

    private JsonObject signUp(JsonObject body) {
        JsonArray users = data.getAsJsonArray("users");
        if (find(users, u -> s(u, "Login_User").equals(s(body, "Login_User"))) != null) {
            return saved("E01|이미 사용 중인 아이디입니다.", null, null);
        }
        JsonObject user = new JsonObject();
        for (String k : new String[]{"Login_User", "Login_Pass", "Login_Name", "Login_Co", "HP_SNO"}) user.add(k, body.get(k));
        JsonObject first = users.get(0).getAsJsonObject();
        for (String k : new String[]{"BA_Area_CODE", "BA_SW_CODE", "BA_Gubun_CODE", "BA_JY_Code", "BA_OrderBy", "APP_Cert"}) user.add(k, first.get(k));
        users.add(user);
        return saved("S01|가입되었습니다.", null, null);
    }

    private JsonObject updateConfig(JsonObject user, JsonObject body) {
        String[][] keys = {{"Login_Pass", "Login_Pass"}, {"Area_CODE", "BA_Area_CODE"}, {"SW_CODE", "BA_SW_CODE"}, {"Gubun_CODE", "BA_Gubun_CODE"},
                {"JY_CODE", "BA_JY_Code"}, {"OrderBy", "BA_OrderBy"}, {"Safe_SW_CODE", "Safe_SW_CODE"}};
        for (String[] k : keys) user.add(k[1], body.get(k[0]));
        JsonObject safe = find(combos(s(user, "BA_Area_CODE")).getAsJsonArray("SAFE"), c -> s(c, "CD").equals(s(user, "Safe_SW_CODE")));
        user.addProperty("Safe_SW_NAME", safe == null ? null : s(safe, "CD_NAME"));
        return saved(OK, null, null);
    }

    // ---- customers and readings

    private JsonObject meterCustomer(JsonObject body) {
        JsonObject cu = find(data.getAsJsonArray("meterCustomers"), c -> s(c, "AREA_Code").equals(s(body, "AREA_CODE")) && s(c, "CU_Code").equals(s(body, "CU_CODE")));
        if (cu == null) throw new IllegalArgumentException("no customer " + s(body, "CU_CODE"));
        return cu;
    }

    private String editCustomer(JsonObject b) {
        JsonObject cu = meterCustomer(b);
        String[][] keys = {{"CU_NAME", "CU_Name"}, {"CU_USERNAME", "CU_UserName"}, {"CU_TEL", "CU_Tel"}, {"CU_HP", "CU_HP"}, {"Zip_Code", "CU_ZIPCODE"},
                {"CU_ADDR1", "CU_ADDR1"}, {"CU_ADDR2", "CU_ADDR2"}, {"CU_type", "CU_Type"}, {"CU_CUTYPE", "CU_CUType"}, {"CU_Bigo1", "CU_Bigo1"}, {"CU_Bigo2", "CU_Bigo2"}};
        for (String[] k : keys) cu.add(k[1], b.get(k[0]));
        cu.addProperty("CU_ADDR", (s(b, "CU_ADDR1") + " " + s(b, "CU_ADDR2")).trim());
        cu.addProperty("CU_Name_View", s(b, "CU_NAME"));
        return OK;
    }

    private String reading(String method, JsonObject b) {
        JsonObject cu = meterCustomer(b);
        boolean has = !s(cu, "APP_GJ_DATE").isEmpty();
        String[] keys = {"DATE", "GUM", "JUNGUM", "GAGE", "JANKG", "BIGO", "T1_Per", "T1_kg", "T2_Per", "T2_kg"};
        switch (method) {
            case "POST": // inserts, or replaces the in-app reading that is there
                break;
            case "PUT":
                if (!has) return "E03|입력된 검침이 없습니다.";
                break;
            default:
                for (String k : keys) cu.remove("APP_GJ_" + k);
                return "S01|삭제되었습니다.";
        }
        for (String k : keys) cu.add("APP_GJ_" + k, b.get("GJ_" + k));
        cu.add("GJ_CU_SW_CODE", b.get("SAFE_SW_CODE"));
        cu.add("GJ_CU_SW_NAME", b.get("SAFE_SW_NAME"));
        return OK;
    }

    /** Whether a yyyyMMdd date lies in the request's GUM_DATE_F..GUM_DATE_T (either end may be empty). */
    private static boolean inRange(String d, JsonObject b) {
        String from = s(b, "GUM_DATE_F").replace("-", ""), to = s(b, "GUM_DATE_T").replace("-", "");
        return (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
    }

    private JsonArray checkStatus(JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : search(data.getAsJsonArray("meterCustomers"), b, b.has("GPS_X"), "CU_Code", "CU_Name", "AREA_Code")) {
            JsonObject c = e.getAsJsonObject();
            String d = s(c, "APP_GJ_DATE");
            if (d.isEmpty() || !inRange(d, b)) continue;
            JsonObject r = c.deepCopy();
            r.add("AREA_CODE", c.get("AREA_Code"));
            r.add("CU_CODE", c.get("CU_Code"));
            r.add("CU_NAME", c.get("CU_Name"));
            r.add("CU_USERNAME", c.get("CU_UserName"));
            out.add(r);
        }
        return out;
    }

    /**
     * Filters by the request's fields (empty means any) and orders by OrderBy ("FIELD [DESC]"), or
     * by distance from GPS_X / GPS_Y for a location search.
     */
    private JsonArray search(JsonArray all, JsonObject b, boolean byLocation, String code, String name, String area) {
        String find = s(b, "FIND_STR"), addr = s(b, "ADDR_TEXT");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (!s(b, "AREA_CODE").isEmpty() && !s(c, area).equals(s(b, "AREA_CODE"))) continue;
            if (!find.isEmpty() && !(s(c, name).contains(find) || s(c, "CU_ADDR").contains(find) || s(c, code).contains(find))) continue;
            if (!addr.isEmpty() && !s(c, "CU_ADDR").contains(addr)) continue;
            if (!s(b, "CU_CODE").isEmpty() && !s(c, code).equals(s(b, "CU_CODE"))) continue;
            boolean match = true;
            for (String k : new String[]{"APT_CD", "SW_CD", "MAN_CD", "JY_CD"}) {
                if (!s(b, k).isEmpty() && !s(c, k).equals(s(b, k))) match = false;
            }
            if (!match) continue;
            if (!s(b, "CU_TYPE").isEmpty() && !s(b, "CU_TYPE").equals("0") && !s(c, "CU_Type").equals(s(b, "CU_TYPE"))) continue;
            if (s(b, "SMART_METER_YN").equals("Y") && s(c, "SMART_METER_YN").equals("Y")) continue;
            if (s(b, "SUPP_YN").equals("Y") && (s(c, "SUPP_YN").equals("Y") || !s(c, "APP_GJ_GUM").isEmpty())) continue;
            if (!s(b, "GUM_YMSNO").isEmpty() && !s(c, "GUM_YMSNO").equals(s(b, "GUM_YMSNO"))) continue;
            if (!s(b, "GUM_TURM").isEmpty() && !s(c, "CU_Gum_Turm").equals(s(b, "GUM_TURM"))) continue;
            if (!s(b, "GUM_MMDD").isEmpty() && !s(c, "CU_GumDate").equals(s(b, "GUM_MMDD"))) continue;
            if (!s(b, "SAFE_FLAN").isEmpty() && s(c, "CU_SAFE_FLAN").compareTo(s(b, "SAFE_FLAN")) > 0) continue;
            hits.add(c);
        }
        if (byLocation) {
            double x = Double.parseDouble(s(b, "GPS_X").isEmpty() ? "0" : s(b, "GPS_X"));
            double y = Double.parseDouble(s(b, "GPS_Y").isEmpty() ? "0" : s(b, "GPS_Y"));
            hits.sort(Comparator.comparingDouble(c -> Math.hypot(num(c, "GPS_X") - x, num(c, "GPS_Y") - y)));
        } else if (!s(b, "OrderBy").isEmpty()) {
            String[] order = s(b, "OrderBy").split(" ");
            Comparator<JsonObject> cmp = Comparator.comparing(c -> s(c, order[0]));
            hits.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? cmp.reversed() : cmp);
        }
        JsonArray out = new JsonArray();
        hits.forEach(out::add);
        return out;
    }

    // ---- safety checks: one record per customer and ANZ_Sno, kind equips / tanks / saving

    private List<JsonObject> checks(String area, String cu) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("checks")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "AREA_CODE").equals(area) && s(c, "ANZ_Cu_Code").equals(cu)) out.add(c);
        }
        out.sort(Comparator.comparing((JsonObject c) -> s(c, "ANZ_Date")).thenComparingInt(c -> Integer.parseInt(s(c, "ANZ_Sno"))).reversed());
        return out;
    }

    private JsonObject loadCheck(String kind, String[] p) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject c : checks(p[2], p[3])) {
            if (s(c, "kind").equals(kind) && (p.length < 5 || s(c, "ANZ_Sno").equals(p[4]))) {
                list.add(c);
                out.add("sign", c.get("ANZ_Sign"));
                break;
            }
        }
        out.add("data", list);
        return list.size() == 0 ? null : out;
    }

    private JsonObject saveCheck(String method, String kind, JsonObject b) {
        JsonArray all = data.getAsJsonArray("checks");
        JsonObject old = null;
        for (JsonObject c : checks(s(b, "AREA_CODE"), s(b, "ANZ_Cu_Code"))) {
            if (s(c, "kind").equals(kind) && s(c, "ANZ_Sno").equals(s(b, "ANZ_Sno"))) old = c;
        }
        if (method.equals("POST")) {
            int sno = 0;
            for (JsonObject c : checks(s(b, "AREA_CODE"), s(b, "ANZ_Cu_Code"))) sno = Math.max(sno, Integer.parseInt(s(c, "ANZ_Sno")));
            b.addProperty("ANZ_Sno", String.valueOf(sno + 1));
        } else if (old == null) {
            return saved("E04|점검 내역이 없습니다.", "po_ANZ_Sno", s(b, "ANZ_Sno"));
        } else {
            all.remove(old);
            if (method.equals("DELETE")) return saved("S01|삭제되었습니다.", "po_ANZ_Sno", s(b, "ANZ_Sno"));
        }
        b.addProperty("kind", kind);
        if (b.has("Zip_Code")) b.add("CU_ZIPCODE", b.remove("Zip_Code"));
        b.addProperty("ANZ_Date", s(b, "ANZ_Date").replace("-", ""));
        b.addProperty("SAFE_RESULT_YN", passed(kind, b) ? "Y" : "N");
        all.add(b);
        return saved(OK, "po_ANZ_Sno", s(b, "ANZ_Sno"));
    }

    /** A check fails when an item is at "failed": "2" for tank and equipment, "1" for saving devices (Keys). */
    private static boolean passed(String kind, JsonObject b) {
        for (String k : b.keySet()) {
            String v = s(b, k);
            if (kind.equals("saving") && k.matches("ANZ_Item\\d+") && v.equals("1")) return false;
            if (kind.equals("tanks") && k.matches("ANZ_TANK_\\d+") && v.equals("2")) return false;
            if (kind.equals("equips") && k.matches("ANZ_(Ga|Na|Da|Ra|Ma|Ba|Sa|AA|Ja|Cha|Car)") && v.equals("2")) return false;
        }
        return true;
    }

    private String lastResult(String area, String cu) {
        List<JsonObject> list = checks(area, cu);
        return list.isEmpty() ? null : s(list.get(0), "SAFE_RESULT_YN");
    }

    private JsonObject summary(JsonObject c) {
        String kind = s(c, "kind");
        JsonObject r = new JsonObject();
        r.add("Area_Code", c.get("AREA_CODE"));
        for (String k : new String[]{"ANZ_Sno", "ANZ_Date", "ANZ_Cu_Code", "ANZ_SW_Code", "ANZ_SW_Name", "ANZ_Sign_YN", "ANZ_CustName", "SAFE_RESULT_YN"}) r.add(k, c.get(k));
        r.add("ANZ_Date_Time", c.get("ANZ_Date"));
        r.addProperty("Check_TYPE", kind.equals("equips") ? "1" : kind.equals("tanks") ? "2" : "3");
        r.addProperty("SAFE_Name", kind.equals("equips") ? "계량기/배관" : kind.equals("tanks") ? "탱크" : "절약기기");
        return r;
    }

    private JsonArray safetyStatus(JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : search(data.getAsJsonArray("safetyCustomers"), b, b.has("GPS_X"), "CU_CODE", "CU_NAME", "AREA_CODE")) {
            JsonObject cu = e.getAsJsonObject();
            for (JsonObject c : checks(s(cu, "AREA_CODE"), s(cu, "CU_CODE"))) {
                if (!inRange(s(c, "ANZ_Date"), b)) continue;
                if (!s(b, "SAFE_CD").isEmpty() && !s(c, "ANZ_SW_Code").equals(s(b, "SAFE_CD"))) continue;
                if (s(b, "Conformity_YN").equals("N") && !s(c, "SAFE_RESULT_YN").equals("N")) continue;
                JsonObject r = summary(c);
                r.add("ANZ_CustName", cu.get("CU_NAME"));
                r.add("CU_Type_Name", cu.get("CU_Type_Name"));
                out.add(r);
            }
        }
        return out;
    }

    // ---- helpers

    private JsonObject combos(String area) {
        return data.getAsJsonObject("combos").getAsJsonObject(area);
    }

    private JsonObject pick(String area, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, combos(area).get(k));
        return out;
    }

    private static JsonObject find(JsonArray list, Predicate<JsonObject> test) {
        for (JsonElement e : list) if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        return s(o, key).isEmpty() ? 0 : Double.parseDouble(s(o, key));
    }

    private static JsonObject saved(String info, String key, String value) {
        JsonObject r = new JsonObject();
        r.addProperty("po_TRAN_INFO", info);
        if (key != null) r.addProperty(key, value);
        return result(0, null, r);
    }

    private static JsonObject result(int code, String message, JsonElement resultData) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        r.addProperty("result", message);
        r.add("resultData", resultData);
        return r;
    }
}
