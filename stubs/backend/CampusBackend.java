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
 * logins); "$BASE" in them is this server's own address, so the config it hands out points every
 * other base URL back here ("$HOST" its host and port, for addresses the app prefixes "http:" to).
 * A route's keys:
 * <ul>
 * <li>"data", "code", "desc": the answer; "mess": put in the envelope too (the network-package
 * paths answer in it); "raw": a plain-text answer instead of the envelope.</li>
 * <li>"by" and "cases": the case named by the value of the request's parameter "by" answers, over
 * the route's other keys.</li>
 * <li>"save": keeps what is posted under that name, numbered with a new id (with the route's "set"
 * fields).</li>
 * <li>"as": {"param": "field"}: the request's param is kept (save, update) under the field's name.</li>
 * <li>"${NAME}" anywhere in a route stands for the request's parameter NAME (empty where it has
 * none), "{uuid}" for one new id a request.</li>
 * <li>"list": the kept items under that name form the answer's list (at "at" in data, a dotted
 * path, "list" unless given, a number picking a list's element; "" is data itself; a "totalCount"
 * in data becomes the list's size); items the seed lists there are kept under that name at start,
 * so that removing and updating reach them. "filter": field names whose value must
 * equal the request's parameter of that name, where the request has it ("FIELD=PARAM" where the
 * names differ; comma-separated values match when they share one). "where": fields whose value
 * must equal the given one.</li>
 * <li>"find": answers the kept item whose "key" (default "id") equals the request's "param"
 * (default the key).</li>
 * <li>"remove" / "update": removes, or sets the request's parameters and the route's "set" fields
 * on, the kept items whose key equals the param (comma-separated ids allowed); with no "key" or
 * "param" in the route, "update" reaches every item. "set" fields also go on a saved item; in
 * their text, "{id}" stands for its id.</li>
 * <li>"merge": the answer's data gets the fields of each item kept under that name, in order.</li>
 * </ul>
 * A top-level key "#NAME" or "#NAME/ANY" (any seed file) holds items kept under NAME at start, so
 * that several groups' seeds can fill one kept store. A route "PATH?NAME=VALUE" answers, instead of
 * PATH, a request to PATH whose parameter NAME has that value.
 * A multipart upload keeps each file, handing its address ($BASE/files/NAME) on as that part's
 * parameter; GET /files/NAME serves it, or the file of that name in the seed folder.
 * The MQTT broker stand-in (Broker) runs beside it; "$MQTT" in the seed is its address. A route's
 * "publish" ({"topic", "payload"}, or a list of them) is published a moment after the answer, as the
 * campus server does; "{id}" in its topic stands for the id of the item the route saved or updated. With "retain": true the
 * message is also kept for a later subscriber (Broker.publish); one without "payload" drops the kept one.
 * "also": a second change ("remove" / "update" with their "key", "param", "set") on another kept store,
 * done on the same request (e.g. a decision that also marks its to-do processed).
 * A string "$MONDAY" or "$MONDAY-N" in an answer becomes the number of milliseconds at the start of
 * this week's Monday, N weeks back (e.g. a term's teaching start that makes today its week N+1);
 * "$MONDAY-N+D" is D days after that Monday (a lesson's day). A string "$WEEKDAY" in a seed file
 * becomes today's day of the week, Monday 1 to Sunday 7 (the app's week_no), when the seed is read.
 * A string "$NOW" becomes the current time in milliseconds, and "$NOW(PATTERN)" inside a string
 * the current time in that SimpleDateFormat pattern; in a route they are read when the request
 * comes, so that a saved item's "set" fields keep the time it was saved.
 */
public class CampusBackend {

    private final HttpServer server;
    private final JSONObject routes;
    private final JSONObject account;
    private final File seedDir;
    private final Map<String, List<JSONObject>> saved = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, JSONObject> tickets = new LinkedHashMap<>();
    private int nextId = 1000;
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private final Broker broker = new Broker();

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
        for (Object item : account.getJSONArray("accounts")) {
            keep("accounts", (JSONObject) item);
        }
        this.seedDir = seedDir;
        for (String path : routes.keySet()) {
            if (path.startsWith("#")) {
                for (Object item : routes.getJSONArray(path)) {
                    keep(path.substring(1).split("/")[0], (JSONObject) item);
                }
            } else {
                keepSeeded(routes.getJSONObject(path));
            }
        }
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

    /** The MQTT broker stand-in, for a test that publishes as another device does. */
    public Broker broker() {
        return broker;
    }

    public void stop() {
        server.stop(0);
        broker.stop();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        paths.add(path);
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring("/files/".length()));
            return;
        }
        if (type != null && type.contains("multipart/form-data")) {
            params.putAll(multipart(body, type));
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        } else if (type != null && type.contains("json") && body.length > 0 && body[0] == '{') {
            for (Map.Entry<String, Object> e : JSON.parseObject(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        } else if (type != null && type.contains("json") && body.length > 0 && body[0] == '[') {
            // a JSON array body (a batch the app posts) is kept whole as the parameter "body"
            params.put("body", new String(body, StandardCharsets.UTF_8));
        }
        JSONObject answer = answer(path, params);
        String text = (answer.containsKey("raw") ? answer.getString("raw") : answer.toJSONString()).replace("$BASE", url()).replace("$MQTT", broker.url()).replace("$HOST", url().substring("http://".length()));
        text = now(mondays(text));
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer.containsKey("raw") ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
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
        if (path.equals("/login") || tickets.containsKey(params.get("ticket"))) {
            return login(params);
        }
        JSONObject route = routes.getJSONObject(path);
        for (Map.Entry<String, String> p : params.entrySet()) {
            route = routes.containsKey(path + "?" + p.getKey() + "=" + p.getValue()) ? routes.getJSONObject(path + "?" + p.getKey() + "=" + p.getValue()) : route;
        }
        if (route == null) {
            return envelope(404, null, "未知接口：" + path);
        }
        if (route.containsKey("by")) {
            JSONObject cases = route.getJSONObject("cases");
            JSONObject chosen = cases.getJSONObject(String.valueOf(params.get(route.getString("by"))));
            route = (JSONObject) route.clone();
            if (chosen != null) {
                route.putAll(chosen);
            }
        }
        route = withParams(route, params);
        JSONObject touched = null;
        if (route.containsKey("save")) {
            JSONObject item = new JSONObject(new LinkedHashMap<String, Object>(params));
            item.put("id", String.valueOf(nextId++));
            item.putAll(filled(route.getJSONObject("set"), item));
            kept(route.getString("save")).add(0, item);
            touched = item;
        }
        if (route.containsKey("remove")) {
            kept(route.getString("remove")).removeAll(matching(route, route.getString("remove"), params));
        }
        if (route.containsKey("update")) {
            for (JSONObject item : matching(route, route.getString("update"), params)) {
                item.putAll(params);
                item.putAll(filled(route.getJSONObject("set"), item));
                touched = item;
            }
        }
        if (route.containsKey("also")) {
            also(route.getJSONObject("also"), params);
        }
        for (Object message : route.get("publish") instanceof JSONArray ? route.getJSONArray("publish") : route.containsKey("publish") ? Collections.singletonList(route.get("publish")) : Collections.emptyList()) {
            publishLater(touched == null || touched.get("id") == null ? (JSONObject) message : filled((JSONObject) message, touched));
        }
        Object data = route.get("data");
        if (route.containsKey("find")) {
            List<JSONObject> found = matching(route, route.getString("find"), params);
            if (!found.isEmpty()) {
                data = found.get(0);
            }
        }
        if (route.containsKey("merge")) {
            JSONObject copy = data instanceof JSONObject ? (JSONObject) ((JSONObject) data).clone() : new JSONObject();
            for (int i = kept(route.getString("merge")).size() - 1; i >= 0; i--) {
                copy.putAll(kept(route.getString("merge")).get(i));
            }
            data = copy;
        }
        if (route.containsKey("list")) {
            JSONArray list = new JSONArray();
            for (JSONObject item : kept(route.getString("list"))) {
                if (passes(route.getJSONArray("filter"), item, params) && passes(route.getJSONObject("where"), item)) {
                    list.add(item);
                }
            }
            data = placeList(JSON.parse(JSON.toJSONString(data)), route.containsKey("at") ? route.getString("at") : "list", list);
        }
        JSONObject answer = envelope(route.containsKey("code") ? route.getIntValue("code") : 200, data, route.getString("desc"));
        if (route.containsKey("raw")) {
            answer.put("raw", route.getString("raw"));
        }
        if (route.containsKey("mess")) {
            answer.put("mess", route.get("mess"));
        }
        return answer;
    }

    private void publishLater(JSONObject message) {
        final String t = message.getString("topic"), p = message.containsKey("payload") ? JSON.toJSONString(message.get("payload")) : "";
        Thread later = new Thread(() -> {
            try {
                Thread.sleep(200); // the app has the answer first
                broker.publish(t, p, message.getBooleanValue("retain"));
            } catch (InterruptedException ignored) {
            }
        });
        later.setDaemon(true);
        later.start();
    }

    /** ROUTE with "${NAME}" replaced by the request's parameters; PARAMS renamed by the route's "as". */
    private static JSONObject withParams(JSONObject route, Map<String, String> params) {
        String text = route.toJSONString();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String value = JSON.toJSONString(p.getValue());
            text = text.replace("${" + p.getKey() + "}", value.substring(1, value.length() - 1));
        }
        text = now(text.replaceAll("\\$\\{\\w+\\}", "").replace("{uuid}", UUID.randomUUID().toString()));
        JSONObject as = route.getJSONObject("as");
        for (String name : as == null ? Collections.<String>emptySet() : as.keySet()) {
            if (params.containsKey(name)) {
                params.put(as.getString(name), params.remove(name));
            }
        }
        return text.equals(route.toJSONString()) ? route : JSON.parseObject(text);
    }

    private List<JSONObject> kept(String name) {
        if (!saved.containsKey(name)) {
            saved.put(name, new ArrayList<JSONObject>());
        }
        return saved.get(name);
    }

    /** Keeps the items a "list" route's seed holds, so that later requests reach them. */
    private void keepSeeded(JSONObject route) {
        if (!route.containsKey("list")) {
            return;
        }
        Object at = route.get("data");
        String where = route.containsKey("at") ? route.getString("at") : "list";
        for (String part : where.isEmpty() ? new String[0] : where.split("\\.")) {
            at = at instanceof JSONObject ? ((JSONObject) at).get(part) : at instanceof JSONArray ? ((JSONArray) at).get(Integer.parseInt(part)) : null;
        }
        if (at instanceof JSONArray && !((JSONArray) at).isEmpty()) {
            for (Object item : (JSONArray) at) {
                keep(route.getString("list"), (JSONObject) item);
            }
        }
    }

    /** Keeps a seed item under NAME unless an item with its id is kept there already. */
    private void keep(String name, JSONObject item) {
        for (JSONObject other : kept(name)) {
            if (item.containsKey("id") && String.valueOf(item.get("id")).equals(String.valueOf(other.get("id")))) {
                return;
            }
        }
        kept(name).add(item);
    }

    /** The kept items under NAME whose route key equals the request's param; all of them where the route names neither. */
    private List<JSONObject> matching(JSONObject route, String name, Map<String, String> params) {
        List<JSONObject> out = new ArrayList<>();
        boolean all = !route.containsKey("key") && !route.containsKey("param") && route.containsKey("update") && !route.containsKey("find");
        String key = route.containsKey("key") ? route.getString("key") : "id";
        String asked = params.get(route.containsKey("param") ? route.getString("param") : key);
        List<String> ids = asked == null ? new ArrayList<String>() : java.util.Arrays.asList(asked.split(","));
        for (JSONObject item : kept(name)) {
            if (all || ids.contains(String.valueOf(item.get(key)))) {
                out.add(item);
            }
        }
        return out;
    }

    private static boolean passes(JSONArray filter, JSONObject item, Map<String, String> params) {
        for (int i = 0; filter != null && i < filter.size(); i++) {
            String field = filter.getString(i).split("=")[0];
            String param = filter.getString(i).substring(filter.getString(i).indexOf('=') + 1);
            if (params.containsKey(param) && Collections.disjoint(java.util.Arrays.asList(params.get(param).split(",")),
                    java.util.Arrays.asList(String.valueOf(item.get(field)).split(",")))) {
                return false;
            }
        }
        return true;
    }

    /** True where ITEM has each field of WHERE with its value. */
    private static boolean passes(JSONObject where, JSONObject item) {
        for (String field : where == null ? Collections.<String>emptySet() : where.keySet()) {
            if (!String.valueOf(where.get(field)).equals(String.valueOf(item.get(field)))) {
                return false;
            }
        }
        return true;
    }

    /** The route's "set" fields, "{id}" in a text value replaced by the item's id. */
    private static JSONObject filled(JSONObject set, JSONObject item) {
        JSONObject out = new JSONObject();
        for (String field : set == null ? Collections.<String>emptySet() : set.keySet()) {
            Object value = set.get(field);
            out.put(field, value instanceof String ? ((String) value).replace("{id}", item.getString("id")) : value);
        }
        return out;
    }

    /** DATA with LIST put at the dotted path WHERE ("" answers the list itself). */
    private static Object placeList(Object data, String where, JSONArray list) {
        if (where.isEmpty()) {
            return list;
        }
        JSONObject root = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        JSONObject at = root;
        String[] parts = where.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            if (at.get(parts[i]) instanceof JSONArray && i + 1 < parts.length - 1) {
                at = ((JSONArray) at.get(parts[i])).getJSONObject(Integer.parseInt(parts[++i]));
                continue;
            }
            if (!(at.get(parts[i]) instanceof JSONObject)) {
                at.put(parts[i], new JSONObject());
            }
            at = at.getJSONObject(parts[i]);
        }
        at.put(parts[parts.length - 1], list);
        if (root.containsKey("totalCount")) {
            root.put("totalCount", list.size());
        }
        return root;
    }

    /** The form fields of a multipart body; each file part is kept and handed on as its address. */
    private synchronized Map<String, String> multipart(byte[] body, String type) {
        Map<String, String> params = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.contains("name=\"")) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = between(head, "name=\"");
            if (head.contains("filename=\"")) {
                String file = (files.size() + 1) + "-" + between(head, "filename=\"");
                files.put(file, value.getBytes(StandardCharsets.ISO_8859_1));
                params.put(name, url() + "/files/" + file);
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** TEXT with each "$MONDAY[-N][+D]" string (quotes included) made the start of the Monday N weeks before this one (D days on), in ms. */
    private static String mondays(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"\\$MONDAY(-\\d+)?(\\+\\d+)?\"").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            java.time.LocalDate monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY)
                    .minusWeeks(m.group(1) == null ? 0 : Long.parseLong(m.group(1).substring(1))).plusDays(m.group(2) == null ? 0 : Long.parseLong(m.group(2).substring(1)));
            m.appendReplacement(out, String.valueOf(monday.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** TEXT with each "$NOW" string (quotes included) made the current time in ms, and each $NOW(PATTERN) the current time so formatted. */
    private static String now(String text) {
        text = text.replace("\"$NOW\"", String.valueOf(System.currentTimeMillis()));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$NOW\\(([^)]*)\\)").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, new java.text.SimpleDateFormat(m.group(1)).format(new java.util.Date()));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String between(String head, String start) {
        int i = head.indexOf(start) + start.length();
        return head.substring(i, head.indexOf('"', i));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] out = files.get(name);
        File seed = new File(seedDir, name);
        if (out == null && seed.isFile()) {
            out = Files.readAllBytes(seed.toPath());
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) {
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    /**
     * The single sign-on steps: a GET with getlt hands out a login ticket (code 301); the POST
     * checks the accounts kept under "accounts" (account.json's, and those registered; the app
     * sends the password md5-encoded) and answers a service ticket, or
     * 501 with the reason. The ticket check of a kept account that has a "code" (201 until it is
     * activated) answers its code and data; other tickets are answered by the seed route.
     */
    private JSONObject login(Map<String, String> params) {
        if ("true".equals(params.get("getlt"))) {
            JSONObject lt = new JSONObject();
            lt.put("lt", "LT-" + UUID.randomUUID());
            lt.put("execution", "e1s1");
            return envelope(301, lt, null);
        }
        JSONObject held = tickets.get(params.get("ticket"));
        if (held != null) {
            return envelope(held.getIntValue("code"), held.get("data"), null);
        }
        String ticket = "ST-" + UUID.randomUUID();
        for (JSONObject kept : kept("accounts")) {
            if (kept.getString("username").equals(params.get("username"))
                    && md5(kept.getString("password")).equalsIgnoreCase(String.valueOf(params.get("password")))) {
                if (kept.containsKey("code")) {
                    tickets.put(ticket, kept);
                }
                return envelope(200, ticket, null);
            }
        }
        return envelope(501, null, account.getString("failDesc"));
    }

    /** The "also" route's "remove" or "update" (its "set" fields) on the kept items its key and param match. */
    private void also(JSONObject also, Map<String, String> params) {
        if (also.containsKey("remove")) {
            kept(also.getString("remove")).removeAll(matching(also, also.getString("remove"), params));
        }
        for (JSONObject item : also.containsKey("update") ? matching(also, also.getString("update"), params) : new ArrayList<JSONObject>()) {
            item.putAll(filled(also.getJSONObject("set"), item));
        }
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
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\"$WEEKDAY\"", String.valueOf(java.time.LocalDate.now().getDayOfWeek().getValue()));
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
