// Stand-in backend: the route registry, the {code, msg, data} envelope and the request helpers
// shared by the area classes (UserApi, FileApi, OcrApi, AdminApi, ...).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Handlers {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public static final String APP = "/prod-api/app/v1/";
    /** The request header the app's OkGoHelper.getTokenHeader puts the bare login token in. */
    public static final String TOKEN_HEADER = "Authorization";

    public interface Api {
        Object handle(Ctx c) throws Exception;
    }

    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static final Set<String> AUTH = new HashSet<>();

    /** One line per area class; a new area adds its own line. */
    static void registerAll() {
        UserApi.register();
        FileApi.register();
        OcrApi.register();
        AdminApi.register();
        MineApi.register();
        GoodsApi.register();
        OrderApi.register();
        AddressApi.register();
        RealApi.register();
        LicenceApi.register();
        PayApi.register();
        PurchaseApi.register();
        WalletApi.register();
    }

    /** An app path under /prod-api/app/v1/ that needs a valid token; c.user is the caller. */
    public static void app(String name, Api api) {
        ROUTES.put(APP + name, api);
        AUTH.add(APP + name);
    }

    /** An app path that needs no token; c.user is set when a valid one is sent. */
    public static void open(String name, Api api) {
        ROUTES.put(APP + name, api);
    }

    /** A back-office path under /admin/, no token. */
    public static void admin(String name, Api api) {
        ROUTES.put("/admin/" + name, api);
    }

    /** Any other full path (outside services); the result is sent as is, without the envelope. */
    public static void raw(String path, Api api) {
        ROUTES.put(path, api);
    }

    static Object dispatch(String path, Ctx c) throws Exception {
        Api api = ROUTES.get(path);
        if (api == null) {
            c.status = 404;
            return fail(404, "接口不存在");
        }
        String token = c.header(TOKEN_HEADER);
        if (token.startsWith("Bearer ")) {
            token = token.substring(7).trim();
        }
        c.user = State.userByToken(token);
        if (c.user == null && AUTH.contains(path)) {
            return fail(401, "请先登录");
        }
        try {
            return api.handle(c);
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        }
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "操作成功");
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String msg) {
        return fail(500, msg);
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /** A page of list as {records, total, size, current, pages}; pageSize <= 0 gives everything. */
    public static JsonObject page(List<?> list, int pageNum, int pageSize) {
        int total = list.size();
        List<?> sub = list;
        if (pageSize > 0) {
            int from = Math.min(total, Math.max(0, pageNum - 1) * pageSize);
            sub = list.subList(from, Math.min(total, from + pageSize));
        }
        JsonObject p = new JsonObject();
        p.add("records", GSON.toJsonTree(sub));
        p.addProperty("total", total);
        p.addProperty("size", pageSize);
        p.addProperty("current", pageNum);
        p.addProperty("pages", pageSize > 0 ? (total + pageSize - 1) / pageSize : 1);
        return p;
    }

    /** Thrown by a handler to answer a business error (HTTP 200, code != 200). */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(String msg) {
            this(500, msg);
        }

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its exchange, raw body, JSON or form fields, and the token's user. */
    public static class Ctx {
        private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
        public final HttpExchange ex;
        public final byte[] raw;
        public State.User user;
        public int status = 200;
        private JsonElement json;
        private Map<String, String> form;
        private Map<String, byte[]> files;

        Ctx(HttpExchange ex, byte[] raw) {
            this.ex = ex;
            this.raw = raw;
        }

        public String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }

        public JsonElement json() {
            if (json == null) {
                try {
                    json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    json = JsonNull.INSTANCE;
                }
            }
            return json;
        }

        /** The JSON body as an object (empty when it is not one). */
        public JsonObject obj() {
            return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
        }

        /** The JSON body as an array (empty when it is not one). */
        public JsonArray arr() {
            return json().isJsonArray() ? json().getAsJsonArray() : new JsonArray();
        }

        /** A field of the JSON body as trimmed text, "" when absent or null. */
        public String str(String key) {
            JsonElement e = obj().get(key);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        public int num(String key, int def) {
            try {
                return (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A field of the JSON body that is an array of numbers, as a set (empty when absent). */
        public Set<Integer> ints(String key) {
            Set<Integer> set = new HashSet<>();
            JsonElement e = obj().get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) {
                    set.add(x.getAsInt());
                }
            }
            return set;
        }

        /** Query parameters plus url-encoded or multipart text fields. */
        public Map<String, String> form() {
            if (form == null) {
                parseForm();
            }
            return form;
        }

        /** A multipart file part's bytes, null when absent. */
        public byte[] file(String name) {
            if (files == null) {
                parseForm();
            }
            return files.get(name);
        }

        private void parseForm() {
            form = new HashMap<>();
            files = new HashMap<>();
            decode(ex.getRequestURI().getRawQuery());
            String ct = header("Content-Type");
            int b = ct.indexOf("boundary=");
            if (ct.toLowerCase().startsWith("multipart/") && b >= 0) {
                String delim = "--" + ct.substring(b + 9).split(";")[0].replace("\"", "").trim();
                // ISO-8859-1 maps bytes to chars one to one, so file parts survive the round trip.
                String body = new String(raw, StandardCharsets.ISO_8859_1);
                int pos = body.indexOf(delim);
                while (pos >= 0 && !body.startsWith("--", pos + delim.length())) {
                    int start = pos + delim.length() + 2;
                    int next = body.indexOf("\r\n" + delim, start);
                    if (next < 0) {
                        break;
                    }
                    String part = body.substring(start, next);
                    int h = part.indexOf("\r\n\r\n");
                    Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
                    if (m.find()) {
                        byte[] value = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
                        if (part.substring(0, h).contains("filename=")) {
                            files.put(m.group(1), value);
                        } else {
                            form.put(m.group(1), new String(value, StandardCharsets.UTF_8));
                        }
                    }
                    pos = next + 2;
                }
            } else if (ct.toLowerCase().contains("urlencoded")) {
                decode(new String(raw, StandardCharsets.UTF_8));
            }
        }

        private void decode(String s) {
            if (s == null) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
