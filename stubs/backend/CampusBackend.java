package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the campus backend, which can't be had: a plain HTTP server on 127.0.0.1 that
 * answers the paths the app calls in the BaseBean envelope (code, data, desc). Answers come from
 * the seed files in stubs/backend/seed (routes*.json: path -> answer; account.json: the seed
 * login); "$BASE" in them is this server's own address, so the config it hands out points every
 * other base URL back here. A route with "save" keeps what is posted under that name (numbering it
 * with an id), a route with "list" adds what was kept under that name to its answer's data.list,
 * and a route with "find" answers the kept item whose id is the asked id.
 */
public class CampusBackend {

    private final HttpServer server;
    private final JSONObject routes;
    private final JSONObject account;
    private final Map<String, List<Map<String, String>>> saved = new LinkedHashMap<>();
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();

    private CampusBackend(File seedDir) throws IOException {
        // routes.json first, then the other routes files by name, a later one answering over it
        routes = JSON.parseObject(read(new File(seedDir, "routes.json")));
        String[] names = seedDir.list();
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (name.startsWith("routes-")) {
                routes.putAll(JSON.parseObject(read(new File(seedDir, name))));
            }
        }
        account = JSON.parseObject(read(new File(seedDir, "account.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server with the seed files under stubs/backend/seed of the working directory. */
    public static CampusBackend start() throws IOException {
        return new CampusBackend(new File("stubs/backend/seed"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The paths asked so far, in order. */
    public List<String> paths() {
        return paths;
    }

    /** The parameters (query and form) of each request to the path so far, in order. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        paths.add(path);
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        } else if (type != null && type.contains("json") && body.length > 0 && body[0] == '{') {
            for (Map.Entry<String, Object> e : JSON.parseObject(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        JSONObject answer = answer(path, params);
        String text = answer.toJSONString().replace("$BASE", url());
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (path.equals("/j_spring_cas_security_check") && answer.getIntValue("code") == 200) {
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/");
        }
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) {
        if (!received.containsKey(path)) {
            received.put(path, new ArrayList<Map<String, String>>());
        }
        received.get(path).add(new LinkedHashMap<>(params));
        if (path.equals("/login")) {
            return login(params);
        }
        JSONObject route = routes.getJSONObject(path);
        if (route == null) {
            return envelope(404, null, "未知接口：" + path);
        }
        if (route.containsKey("save")) {
            List<Map<String, String>> kept = saved.get(route.getString("save"));
            if (kept == null) {
                kept = new ArrayList<>();
                saved.put(route.getString("save"), kept);
            }
            params.put("id", String.valueOf(kept.size() + 1));
            kept.add(params);
        }
        Object data = route.get("data");
        List<Map<String, String>> found = saved.get(route.getString("find"));
        if (found != null) {
            for (Map<String, String> item : found) {
                if (item.get("id").equals(params.get("id"))) {
                    data = new JSONObject(new LinkedHashMap<String, Object>(item));
                }
            }
        }
        if (route.containsKey("list")) {
            JSONObject copy = data instanceof JSONObject ? (JSONObject) ((JSONObject) data).clone() : new JSONObject();
            JSONArray list = new JSONArray();
            List<Map<String, String>> kept = saved.get(route.getString("list"));
            if (kept != null) {
                for (int i = kept.size() - 1; i >= 0; i--) {
                    list.add(new JSONObject(new LinkedHashMap<String, Object>(kept.get(i))));
                }
            }
            if (copy.getJSONArray("list") != null) {
                list.addAll(copy.getJSONArray("list"));
            }
            copy.put("list", list);
            data = copy;
        }
        return envelope(route.containsKey("code") ? route.getIntValue("code") : 200, data, route.getString("desc"));
    }

    /**
     * The single sign-on steps: a GET with getlt hands out a login ticket (code 301); the POST
     * checks the seed account (the app sends the password md5-encoded) and answers a service
     * ticket, or 501 with the reason.
     */
    private JSONObject login(Map<String, String> params) {
        if ("true".equals(params.get("getlt"))) {
            JSONObject lt = new JSONObject();
            lt.put("lt", "LT-" + UUID.randomUUID());
            lt.put("execution", "e1s1");
            return envelope(301, lt, null);
        }
        if (account.getString("username").equals(params.get("username"))
                && md5(account.getString("password")).equalsIgnoreCase(String.valueOf(params.get("password")))) {
            return envelope(200, "ST-" + UUID.randomUUID(), null);
        }
        return envelope(501, null, account.getString("failDesc"));
    }

    private static JSONObject envelope(int code, Object data, String desc) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("data", data);
        o.put("desc", desc == null ? "" : desc);
        return o;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
