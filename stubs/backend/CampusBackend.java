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
 * <li>"mess": "$DATA": the mess is the answer's data as the route's other keys made it (a kept list, count or find on a network-package path); "redirect": ADDRESS: the answer is an HTTP 302 to that address (a gateway's pass, whose status the app reads).</li>
 * <li>"by" and "cases": the case named by the value of the request's parameter "by" answers, over
 * the route's other keys.</li>
 * <li>"save": keeps what is posted under that name, numbered with a new id (with the route's "set"
 * fields).</li>
 * <li>"save": "NAME,NAME2": the saved item is kept under each name (a door opened is an open record and a pass record).</li>
 * <li>"unique": FIELD on a "save" route: nothing is saved where an item kept under its name already has the request's FIELD (a device bound once; a "find" then answers the kept one).</li>
 * <li>"as": {"param": "field"}: the request's param is kept (save, update) under the field's name.</li>
 * <li>"${NAME}" anywhere in a route stands for the request's parameter NAME (empty where it has
 * none), "${NAME|N}" for its last N characters (a card's tail), "${//NAME}" for it without its
 * scheme (an address the app prefixes "http:" to), "{uuid}" for one new id a request.
 * "${NAME-OTHER/N}" stands for (NAME - OTHER) / N of the request's number parameters (empty where either is none: a span of ms in days).</li>
 * <li>"list": the kept items under that name form the answer's list (at "at" in data, a dotted
 * path, "list" unless given, a number picking a list's element; "" is data itself; a "totalCount"
 * in data becomes the list's size); items the seed lists there are kept under that name at start,
 * so that removing and updating reach them. "filter": field names whose value must
 * equal the request's parameter of that name, where the request has it ("FIELD=PARAM" where the
 * names differ; comma-separated values match when they share one; "FIELD~PARAM": the field's text
 * contains the parameter's; "FIELD(PATTERN)=PARAM": the field, a time in ms or "$NOW"/"$MONDAY-N+D", in that SimpleDateFormat pattern). "where": fields whose value must equal the given one. "inner":
 * {"at": FIELD, "filter": [...]}: the elements of each item's list FIELD must pass that filter;
 * the item is answered with those only, and left out where it had some and none pass. "per": a
 * route ("list", "first", "count") answered for each listed item, the item its data and its fields the parameters.</li>
 * <li>A "per" route that answers a list (its "at" "") puts that list's items in the item's place (the applications a day's record names).</li>
 * <li>A filter "FIELD=PARAM+PARAM2": the values of each of those parameters the request has, together (a record's leave and travel ids).</li>
 * <li>A filter "FIELD>=PARAM" or "FIELD<=PARAM": the field's text is not before (not after) the parameter's, in text order (a date range of "yyyy-MM-dd" days).</li>
 * <li>A filter "FIELD=PARAM" whose parameter is a JSON object matches the field against the object's keys (a posted map {MAC: battery}).</li>
 * <li>"keyed": {"TEXT": ["OUT=FIELD" or "FIELD", ...]}: the listed items as one object instead, each under TEXT with "{FIELD}" its field's value, with only those fields.</li>
 * <li>"group": {"by": ["OUT=FIELD" or "FIELD", ...], "chars": N, "at": NAME, "count": {...}}: the listed items in groups sharing their "by" values (their first N characters where "chars" is given), in order: each group those values, its items at NAME where "at" is given, and each "count" field (as the route's, over its items where the count names no "of").</li>
 * <li>"group" with "keyed": the groups, not the items, are keyed (a count per type: {"TYPE": {"num": N}}).</li>
 * <li>"first": {"FIELD": {"list": NAME, "where": {...}}}: the answer's data gets at FIELD the
 * first item kept under NAME that passes its "where" (none: FIELD is left out).</li>
 * <li>"find": answers the kept item whose "key" (default "id") equals the request's "param"
 * (default the key); "missing": {"code", "desc"} answers instead where none does (a wrong
 * password), or where a route's "account" finds none (an unknown account), before the route changes anything.
 * "found": the answer's data where the find finds one, instead of the item (a yes where the account keeps one).</li>
 * <li>"remove" / "update": removes, or sets the request's parameters and the route's "set" fields
 * on, the kept items whose key equals the param (comma-separated ids allowed); with no "key" or
 * "param" in the route, "update" reaches every item; a route "filter" narrows what they reach (a "find" route's filter is its list's where it has a "list", else it narrows the find too). "set" fields also go on a saved item; in
 * their text, "{id}" stands for its id.</li>
 * <li>"merge": the answer's data gets the fields of each item kept under that name, in order.</li>
 * <li>"join": {"FIELD": {"param", "list", "key", "fields": {"OUT": "IN"}}}: a "set" field FIELD
 * listing, for each id the request's param holds (a JSON list or comma-separated), the item kept
 * under "list" whose "key" equals it, with only its fields IN, each named OUT.</li>
 * <li>"count": {"FIELD": {"of": NAME, "filter": [...], "where": {...}, "unless": {...}}}: the answer's
 * data FIELD becomes the number of items kept under NAME that pass the filter (as a list's) and the
 * where, and have none of the "unless" values; with "percent": true, that number as a share (0-100)
 * of the items that pass the filter alone; a dotted FIELD is a path in data.</li>
 * <li>"codes": {"FIELD": "qr:TEXT" or "bar:TEXT"}: the answer's data FIELD becomes a PNG data URI
 * ("data:image/png;base64,...") of a QR code (or a Code 128 bar code) of TEXT, drawn with zxing;
 * TEXT takes "${NAME}" and "$NOW(PATTERN)" as the route does.</li>
 * <li>"fill": {"FIELD": {"from": NAME, "key": K, "param": P, "field": F}}: a saved item's FIELD is
 * the F of the item kept under NAME whose K is an id the request's parameter P holds (as join's param,
 * or a JSON object's keys); with "count": true, the number of such items; with "filter", only such items that pass it (as a list's).</li>
 * <li>"fill" also sets an updated item's FIELD; its "from" a route's PATH reaches the objects anywhere in that route's seed data that have the "field" (a room in a building tree).</li>
 * <li>"updateEach": NAME: for each object of a JSON array body, the kept items under NAME whose
 * "key" (default "id") equals the object's "param" (default the key) get the object's fields.</li>
 * <li>"account": "FIELD" or "FIELD=PARAM": the request's account (the one kept under "accounts"
 * whose FIELD, or one of "FIELD,FIELD2", equals the request's PARAM, the signed-in one where several do, or, where it has none, the one signed in with the request's
 * ticket or its session cookie) lends its fields to the request's parameters it lacks, so that "${NAME}" reads
 * them and "update" with "key": "userId" reaches that account (a save or an update keeps only the request's own parameters).</li>
 * </ul>
 * A top-level key "#NAME" or "#NAME/ANY" (any seed file) holds items kept under NAME at start, so
 * that several groups' seeds can fill one kept store. A route "PATH?NAME=VALUE" answers, instead of
 * PATH, a request to PATH whose parameter NAME has that value.
 * A multipart upload keeps each file, handing its address ($BASE/files/NAME) on as that part's
 * parameter (a repeated part's addresses comma-joined); GET /files/NAME serves it, or the file of
 * that name in the seed folder. "${NAME[]}" stands for a JSON list of the parameter's
 * comma-separated values, as text. "each": NAME on a "save" route keeps one item per
 * comma-separated value of NAME ("{each}" in its "set" fields standing for that value).
 * The MQTT broker stand-in (Broker) runs beside it; "$MQTT" in the seed is its address. A route's
 * "publish" ({"topic", "payload"}, or a list of them) is published a moment after the answer, as the
 * campus server does; "{id}" in its topic stands for the id of the item the route saved or updated. With "retain": true the
 * message is also kept for a later subscriber (Broker.publish); one without "payload" drops the kept one.
 * "also": a second change ("remove" / "update" with their "key", "param", "set") on another kept store,
 * done on the same request (e.g. a decision that also marks its to-do processed); a list of them does each.
 * "also" with "save": NAME keeps a new item (new id) of its "set", "{id}" there the id of the item the route saved; with "each": PARAM, one per id the request's PARAM holds ("{each}" that id), none where it holds none.
 * "add": {"FIELD": "TEXT"} on an "update" or "also": TEXT joins each reached item's comma-separated FIELD where it is not among its values (a notice's readers: "${userId}").
 * "mark": {"FIELD": "LIST=PARAM"} on a "list" route or a "count" field: each item is read (filtered, answered, counted) with FIELD 1 where the request's PARAM is among its comma-separated LIST values, else 0, or true/false where the item keeps FIELD as a boolean (read by the signed-in account).
 * A string "$MONDAY" or "$MONDAY-N" in an answer becomes the number of milliseconds at the start of
 * this week's Monday, N weeks back (e.g. a term's teaching start that makes today its week N+1);
 * "$MONDAY-N+D" is D days after that Monday (a lesson's day). A string "$WEEKDAY" in a seed file
 * becomes today's day of the week, Monday 1 to Sunday 7 (the app's week_no), when the seed is read.
 * A string "$TODAY" or "$TODAY-N" in a seed file becomes today's date (N days back), "yyyy-MM-dd", when the seed is read (a kept record's day, which filters compare).
 * "$MONTH-N+D(PATTERN)" in a seed file's text becomes day D (default 1) of the month N months back (default this month) in that DateTimeFormatter pattern (default "yyyy-MM-dd"), when the seed is read.
 * A string "$NOW" becomes the current time in milliseconds, and "$NOW(PATTERN)" inside a string
 * the current time in that SimpleDateFormat pattern; in a route they are read when the request
 * comes, so that a saved item's "set" fields keep the time it was saved.
 * "$NOW-N" is that time less N ms ("$NOW-${bootTime}": the server's clock at the device's boot).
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
            params.putAll(asParams(JSON.parseObject(new String(body, StandardCharsets.UTF_8))));
        } else if (type != null && type.contains("json") && body.length > 0 && body[0] == '[') {
            // a JSON array body (a batch the app posts) is kept whole as the parameter "body"
            params.put("body", new String(body, StandardCharsets.UTF_8));
        }
        JSONObject answer = answer(path, params, ex.getRequestHeaders().getFirst("Cookie"));
        Object redirect = answer.remove("redirect");
        String text = (answer.containsKey("raw") ? answer.getString("raw") : JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect)).replace("$BASE", url()).replace("$MQTT", broker.url()).replace("$HOST", url().substring("http://".length()));
        text = now(mondays(text));
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer.containsKey("raw") ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        if (path.equals("/j_spring_cas_security_check") && answer.getIntValue("code") == 200) {
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + params.get("ticket") + "; Path=/");
        }
        if (redirect != null) {
            ex.getResponseHeaders().set("Location", String.valueOf(redirect).replace("$BASE", url()));
        }
        ex.sendResponseHeaders(redirect != null ? 302 : 200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> params, String cookie) {
        if (!received.containsKey(path)) {
            received.put(path, new ArrayList<Map<String, String>>());
        }
        received.get(path).add(new LinkedHashMap<>(params));
        if (path.equals("/login")) {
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
            route = route.clone();
            if (chosen != null) {
                route.putAll(chosen);
            }
        }
        List<String> asked = new ArrayList<>(params.keySet()); // an account's lent fields are neither saved nor set by "update"
        boolean known = !route.containsKey("account") || signedIn(route.getString("account"), params, cookie);
        List<String> lent = new ArrayList<>(params.keySet());
        lent.removeAll(asked);
        route = joined(withParams(route, params), params);
        if (route.containsKey("missing") && (!known || route.containsKey("find") && matching(route, route.getString("find"), params).isEmpty())) {
            return envelope(route.getJSONObject("missing").getIntValue("code"), null, route.getJSONObject("missing").getString("desc")); // a refused request changes nothing
        }
        JSONObject touched = null;
        String each = route.getString("each");
        boolean had = false;
        for (JSONObject item : route.containsKey("unique") && route.containsKey("save") ? kept(route.getString("save").split(",")[0]) : Collections.<JSONObject>emptyList()) {
            had |= String.valueOf(item.get(route.getString("unique"))).equals(params.get(route.getString("unique")));
        }
        for (String one : !route.containsKey("save") || had ? new String[0] : each == null ? new String[] {null} : String.valueOf(params.get(each)).split(",")) {
            JSONObject item = new JSONObject(new LinkedHashMap<String, Object>(params));
            item.keySet().removeAll(lent);
            if (each != null) {
                item.put(each, one);
            }
            item.put("id", String.valueOf(nextId++));
            JSONObject set = filled(route.getJSONObject("set"), item);
            item.putAll(one == null ? set : JSON.parseObject(set.toJSONString().replace("{each}", one)));
            fill(route.getJSONObject("fill"), item, params);
            for (String name : route.getString("save").split(",")) {
                kept(name).add(0, item);
            }
            touched = item;
        }
        if (route.containsKey("remove")) {
            kept(route.getString("remove")).removeAll(matching(route, route.getString("remove"), params));
        }
        if (route.containsKey("update")) {
            for (JSONObject item : matching(route, route.getString("update"), params)) {
                for (Map.Entry<String, String> p : params.entrySet()) {
                    if (!lent.contains(p.getKey())) {
                        item.put(p.getKey(), p.getValue());
                    }
                }
                item.putAll(filled(route.getJSONObject("set"), item));
                add(route.getJSONObject("add"), item);
                fill(route.getJSONObject("fill"), item, params);
                touched = item;
            }
        }
        for (Object also : route.get("also") instanceof JSONArray ? route.getJSONArray("also") : route.containsKey("also") ? Collections.singletonList(route.get("also")) : Collections.emptyList()) {
            also((JSONObject) also, params, touched);
        }
        for (Object message : route.get("publish") instanceof JSONArray ? route.getJSONArray("publish") : route.containsKey("publish") ? Collections.singletonList(route.get("publish")) : Collections.emptyList()) {
            publishLater(touched == null || touched.get("id") == null ? (JSONObject) message : filled((JSONObject) message, touched));
        }
        if (route.containsKey("updateEach")) {
            updateEach(route, params);
        }
        Object data = route.get("data");
        if (route.containsKey("find")) {
            List<JSONObject> found = matching(route, route.getString("find"), params);
            data = found.isEmpty() ? data : route.containsKey("found") ? route.get("found") : found.get(0);
            known = !found.isEmpty();
        }
        if (!known && route.containsKey("missing")) {
            return envelope(route.getJSONObject("missing").getIntValue("code"), null, route.getJSONObject("missing").getString("desc"));
        }
        if (route.containsKey("merge")) {
            JSONObject copy = data instanceof JSONObject ? ((JSONObject) data).clone() : new JSONObject();
            for (int i = kept(route.getString("merge")).size() - 1; i >= 0; i--) {
                copy.putAll(kept(route.getString("merge")).get(i));
            }
            data = copy;
        }
        data = shaped(route, data, params);
        data = route.containsKey("codes") ? coded(route.getJSONObject("codes"), (JSONObject) JSON.parse(JSON.toJSONString(data))) : data;
        JSONObject answer = envelope(route.containsKey("code") ? route.getIntValue("code") : 200, data, route.getString("desc"));
        if (route.containsKey("raw")) {
            answer.put("raw", route.getString("raw"));
        }
        if (route.containsKey("mess")) {
            answer.put("mess", "$DATA".equals(route.get("mess")) ? data : route.get("mess"));
        }
        if (route.containsKey("redirect")) {
            answer.put("redirect", route.getString("redirect"));
        }
        return answer;
    }

    /**
     * DATA with the route's "list", "first" and "count" answered for PARAMS; with "per", each listed
     * item is answered by that route in turn, the item as its data and its fields as its parameters.
     */
    private Object shaped(JSONObject route, Object data, Map<String, String> params) {
        if (route.containsKey("list")) {
            JSONArray list = new JSONArray();
            for (JSONObject item : kept(route.getString("list"))) {
                if (passes(route.getJSONArray("filter"), item = marked(route.getJSONObject("mark"), item, params), params) && passes(route.getJSONObject("where"), item)
                        && (item = inner(route.getJSONObject("inner"), item, params)) != null) {
                    Object one = route.containsKey("per") ? shaped(route.getJSONObject("per"), item, asParams(item)) : item;
                    list.addAll(one instanceof JSONArray ? (JSONArray) one : Collections.singletonList(one));
                }
            }
            list = route.containsKey("group") ? grouped(route.getJSONObject("group"), list, params) : list;
            data = place(JSON.parse(JSON.toJSONString(data)), route.containsKey("at") ? route.getString("at") : "list", route.containsKey("keyed") ? keyed(route.getJSONObject("keyed"), list) : list);
        }
        data = route.containsKey("first") ? firsts(route.getJSONObject("first"), data) : data;
        return route.containsKey("count") ? counted(route.getJSONObject("count"), (JSONObject) JSON.parse(JSON.toJSONString(data)), params, Collections.<JSONObject>emptyList()) : data;
    }

    /** LIST as one object: each item under KEYED's text with "{FIELD}" its field's value, with only the fields listed there ("OUT=FIELD": FIELD's, named OUT). */
    private static JSONObject keyed(JSONObject keyed, JSONArray list) {
        JSONObject out = new JSONObject(true);
        for (String text : keyed.keySet()) {
            for (Object one : list) {
                JSONObject item = (JSONObject) one, picked = new JSONObject(true);
                for (Object field : keyed.getJSONArray(text)) {
                    picked.put(String.valueOf(field).split("=")[0], item.get(String.valueOf(field).substring(String.valueOf(field).indexOf('=') + 1)));
                }
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)\\}").matcher(text);
                StringBuffer name = new StringBuffer();
                while (m.find()) {
                    m.appendReplacement(name, java.util.regex.Matcher.quoteReplacement(String.valueOf(item.get(m.group(1)))));
                }
                out.put(m.appendTail(name).toString(), picked);
            }
        }
        return out;
    }

    /** ITEM's fields as request parameters, each value as text. */
    private static Map<String, String> asParams(JSONObject item) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : item.entrySet()) {
            params.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return params;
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

    /**
     * ROUTE with each "${NAME}" (and its forms "${//NAME}", "${NAME|N}", "${NAME[]}") replaced by the
     * request's parameter NAME, empty where it has none; PARAMS renamed by the route's "as".
     */
    private static JSONObject withParams(JSONObject route, Map<String, String> params) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{(//)?(\\w+)(\\|\\d+|\\[\\]|-\\w+/\\d+)?\\}").matcher(route.toJSONString());
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = params.containsKey(m.group(2)) ? params.get(m.group(2)) : "";
            if (m.group(3) != null && m.group(3).startsWith("-")) {
                String other = params.get(m.group(3).substring(1, m.group(3).indexOf('/')));
                value = !value.matches("-?\\d+(\\.\\d+)?") || other == null || !other.matches("-?\\d+(\\.\\d+)?") ? ""
                        : String.valueOf((Double.parseDouble(value) - Double.parseDouble(other)) / Long.parseLong(m.group(3).substring(m.group(3).indexOf('/') + 1)));
            } else if ("[]".equals(m.group(3))) {
                value = JSON.toJSONString(value.isEmpty() ? new String[0] : value.split(","));
            } else if (m.group(3) != null) {
                value = value.substring(Math.max(0, value.length() - Integer.parseInt(m.group(3).substring(1))));
            } else if (m.group(1) != null) {
                value = value.replaceFirst("^\\w+:", "");
            }
            value = JSON.toJSONString(value);
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(value.substring(1, value.length() - 1)));
        }
        m.appendTail(out);
        String text = now(out.toString().replace("{uuid}", UUID.randomUUID().toString()));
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

    /** The kept items under NAME whose route key equals the request's param (all of them where the route names neither) that pass its filter. */
    private List<JSONObject> matching(JSONObject route, String name, Map<String, String> params) {
        List<JSONObject> out = new ArrayList<>();
        boolean all = !route.containsKey("key") && !route.containsKey("param") && route.containsKey("update") && !route.containsKey("find");
        String key = route.containsKey("key") ? route.getString("key") : "id";
        String asked = params.get(route.containsKey("param") ? route.getString("param") : key);
        List<String> ids = asked == null ? new ArrayList<String>() : java.util.Arrays.asList(asked.split(","));
        for (JSONObject item : kept(name)) {
            if ((all || ids.contains(String.valueOf(item.get(key)))) && (name.equals(route.getString("find")) && route.containsKey("list") || passes(route.getJSONArray("filter"), item, params))) {
                out.add(item);
            }
        }
        return out;
    }

    private static boolean passes(JSONArray filter, JSONObject item, Map<String, String> params) {
        for (int i = 0; filter != null && i < filter.size(); i++) {
            String[] range = filter.getString(i).split("[<>]=");
            if (range.length == 2) {
                if (params.containsKey(range[1]) && String.valueOf(item.get(range[0])).compareTo(params.get(range[1])) * (filter.getString(i).contains(">=") ? 1 : -1) < 0) {
                    return false;
                }
                continue;
            }
            String[] has = filter.getString(i).split("~");
            if (has.length == 2 && params.containsKey(has[1]) && !String.valueOf(item.get(has[0])).contains(params.get(has[1]))) {
                return false;
            }
            String field = filter.getString(i).split("=")[0];
            String param = filter.getString(i).substring(filter.getString(i).indexOf('=') + 1);
            String pattern = field.endsWith(")") ? field.substring(field.indexOf('(') + 1, field.length() - 1) : null;
            field = pattern == null ? field : field.substring(0, field.indexOf('('));
            String asked = null;
            for (String one : param.split("\\+")) {
                asked = params.containsKey(one) ? (asked == null ? "" : asked + ",") + params.get(one) : asked;
            }
            if (asked != null && Collections.disjoint(asked.startsWith("{") ? ids(asked) : java.util.Arrays.asList(asked.split(",")),
                    java.util.Arrays.asList(pattern == null ? String.valueOf(item.get(field)).split(",") : new String[] {formatted(item.get(field), pattern)}))) {
                return false;
            }
        }
        return true;
    }

    /** VALUE, a time in ms (or a "$NOW" / "$MONDAY-N+D" text), in the SimpleDateFormat PATTERN; null where it is none. */
    private static String formatted(Object value, String pattern) {
        try {
            return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(Long.parseLong(now(mondays("\"" + value + "\"")).replace("\"", ""))));
        } catch (NumberFormatException e) {
            return null;
        }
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

    /** DATA with VALUE put at the dotted path WHERE ("" answers the value itself; a list put there sets a "totalCount" to its size). */
    private static Object place(Object data, String where, Object value) {
        if (where.isEmpty()) {
            return value;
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
        at.put(parts[parts.length - 1], value);
        if (root.containsKey("totalCount") && value instanceof JSONArray) {
            root.put("totalCount", ((JSONArray) value).size());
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
                params.put(name, (params.containsKey(name) ? params.get(name) + "," : "") + url() + "/files/" + file);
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

    /** TEXT with each "$NOW" or "$NOW-N" string (quotes included) made the current time (less N) in ms, and each $NOW(PATTERN) the current time so formatted. */
    private static String now(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"\\$NOW(?:-(\\d*))?\"|\\$NOW\\(([^)]*)\\)").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, m.group(2) != null ? new java.text.SimpleDateFormat(m.group(2)).format(new java.util.Date())
                    : String.valueOf(System.currentTimeMillis() - (m.group(1) == null || m.group(1).isEmpty() ? 0 : Long.parseLong(m.group(1)))));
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
     * checks the accounts kept under "accounts" that have a username (account.json's, and those registered; the app
     * sends the password md5-encoded) and answers a service ticket, or
     * 501 with the reason. The ticket check is answered by the seed route from what is kept on the
     * ticket's account. Each ticket remembers its account, and the session cookie the check hands out is the ticket.
     */
    private JSONObject login(Map<String, String> params) {
        if ("true".equals(params.get("getlt"))) {
            JSONObject lt = new JSONObject();
            lt.put("lt", "LT-" + UUID.randomUUID());
            lt.put("execution", "e1s1");
            return envelope(301, lt, null);
        }
        String ticket = "ST-" + UUID.randomUUID();
        for (JSONObject kept : kept("accounts")) {
            if (String.valueOf(params.get("username")).equals(kept.getString("username"))
                    && md5(kept.getString("password")).equalsIgnoreCase(String.valueOf(params.get("password")))) {
                tickets.put(ticket, kept);
                return envelope(200, ticket, null);
            }
        }
        return envelope(501, null, account.getString("failDesc"));
    }

    /** ITEM with only the elements of its list INNER.at that pass INNER.filter; null where it had some and none pass. */
    private static JSONObject inner(JSONObject inner, JSONObject item, Map<String, String> params) {
        if (inner == null || !(item.get(inner.getString("at")) instanceof JSONArray)) {
            return item;
        }
        JSONArray kept = new JSONArray();
        for (Object element : item.getJSONArray(inner.getString("at"))) {
            if (passes(inner.getJSONArray("filter"), (JSONObject) element, params)) {
                kept.add(element);
            }
        }
        JSONObject out = item.clone();
        out.put(inner.getString("at"), kept);
        return kept.isEmpty() && !item.getJSONArray(inner.getString("at")).isEmpty() ? null : out;
    }

    /**
     * LIST in groups of the items that share their GROUP "by" values ("OUT=FIELD": FIELD's, named OUT;
     * "chars": N keeps their first N characters), in the order they first come: each group those values,
     * its items at GROUP "at" where given, and the GROUP "count" fields counted over its items.
     */
    private JSONArray grouped(JSONObject group, JSONArray list, Map<String, String> params) {
        Map<String, JSONObject> heads = new LinkedHashMap<>();
        Map<String, List<JSONObject>> members = new LinkedHashMap<>();
        for (Object one : list) {
            JSONObject head = new JSONObject(true);
            for (Object by : group.getJSONArray("by")) {
                String value = String.valueOf(((JSONObject) one).get(String.valueOf(by).substring(String.valueOf(by).indexOf('=') + 1)));
                head.put(String.valueOf(by).split("=")[0], group.containsKey("chars") ? value.substring(0, Math.min(value.length(), group.getIntValue("chars"))) : value);
            }
            if (!heads.containsKey(head.toJSONString())) {
                heads.put(head.toJSONString(), head);
                members.put(head.toJSONString(), new ArrayList<JSONObject>());
            }
            members.get(head.toJSONString()).add((JSONObject) one);
        }
        JSONArray out = new JSONArray();
        for (String key : heads.keySet()) {
            if (group.containsKey("at")) {
                heads.get(key).put(group.getString("at"), members.get(key));
            }
            out.add(group.containsKey("count") ? counted(group.getJSONObject("count"), heads.get(key), params, members.get(key)) : heads.get(key));
        }
        return out;
    }

    /** DATA (an object) with each field of FIRST the first item kept under its "list" that passes its "where". */
    private Object firsts(JSONObject first, Object data) {
        JSONObject out = data instanceof JSONObject ? ((JSONObject) data).clone() : new JSONObject();
        for (String field : first.keySet()) {
            for (JSONObject item : kept(first.getJSONObject(field).getString("list"))) {
                if (passes(first.getJSONObject(field).getJSONObject("where"), item)) {
                    out.put(field, item);
                    break;
                }
            }
        }
        return out;
    }

    /** DATA with each FIELD (a dotted path) of COUNT set to the number (or "percent" share) of the items kept under its "of" (else MEMBERS) that pass its filter, where and unless. */
    private JSONObject counted(JSONObject count, JSONObject data, Map<String, String> params, List<JSONObject> members) {
        data = data == null ? new JSONObject() : data;
        for (String field : count.keySet()) {
            JSONObject c = count.getJSONObject(field);
            int all = 0, n = 0;
            for (JSONObject item : c.containsKey("of") ? kept(c.getString("of")) : members) {
                item = marked(c.getJSONObject("mark"), item, params);
                if (passes(c.getJSONArray("filter"), item, params)) {
                    all++;
                    JSONObject unless = c.getJSONObject("unless");
                    boolean none = true;
                    for (String u : unless == null ? Collections.<String>emptySet() : unless.keySet()) {
                        none &= !String.valueOf(unless.get(u)).equals(String.valueOf(item.get(u)));
                    }
                    n += passes(c.getJSONObject("where"), item) && none ? 1 : 0;
                }
            }
            data = (JSONObject) place(data, field, c.getBooleanValue("percent") ? (all == 0 ? 0 : n * 100 / all) : n);
        }
        return data;
    }

    /** DATA with each FIELD of CODES ("qr:TEXT" or "bar:TEXT") made a PNG data URI of that code of TEXT. */
    private static JSONObject coded(JSONObject codes, JSONObject data) {
        data = data == null ? new JSONObject() : data;
        for (String field : codes.keySet()) {
            String spec = codes.getString(field);
            boolean qr = spec.startsWith("qr:");
            try {
                com.google.zxing.common.BitMatrix m = new com.google.zxing.MultiFormatWriter().encode(spec.substring(spec.indexOf(':') + 1),
                        qr ? com.google.zxing.BarcodeFormat.QR_CODE : com.google.zxing.BarcodeFormat.CODE_128, qr ? 200 : 480, qr ? 200 : 120);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) {
                        image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", png);
                data.put(field, "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    /** Sets the fields of each object of the JSON array body on the kept items its key names (route key "updateEach"). */
    private void updateEach(JSONObject route, Map<String, String> params) {
        for (Object one : params.containsKey("body") ? JSON.parseArray(params.get("body")) : new JSONArray()) {
            for (JSONObject item : matching(route, route.getString("updateEach"), asParams((JSONObject) one))) {
                item.putAll((JSONObject) one);
            }
        }
    }

    /** Sets on ITEM each FIELD of FILL: the "field" (or with "count", the number) of the items kept under "from" whose "key" is an id of the request's "param". */
    private void fill(JSONObject fill, JSONObject item, Map<String, String> params) {
        for (String field : fill == null ? Collections.<String>emptySet() : fill.keySet()) {
            JSONObject f = fill.getJSONObject(field);
            int n = 0;
            for (JSONObject other : f.getString("from").startsWith("/") ? nested(routes.getJSONObject(f.getString("from")).get("data"), f.getString("field")) : kept(f.getString("from"))) {
                if (ids(params.get(f.getString("param"))).contains(String.valueOf(other.get(f.getString("key")))) && passes(f.getJSONArray("filter"), other, params)) {
                    n++;
                    item.put(field, other.get(f.getString("field")));
                }
            }
            if (f.getBooleanValue("count")) {
                item.put(field, n);
            }
        }
    }

    /** The objects anywhere in DATA (a seed route's answer) that have FIELD. */
    private static List<JSONObject> nested(Object data, String field) {
        List<JSONObject> out = new ArrayList<>();
        if (data instanceof JSONObject && ((JSONObject) data).containsKey(field)) {
            out.add((JSONObject) data);
        }
        for (Object one : data instanceof JSONObject ? ((JSONObject) data).values() : data instanceof JSONArray ? (JSONArray) data : Collections.emptyList()) {
            out.addAll(nested(one, field));
        }
        return out;
    }

    /** The ids TEXT holds: a JSON object's keys, or the values of a JSON list or of comma-separated text. */
    private static List<String> ids(String text) {
        text = String.valueOf(text);
        return text.startsWith("{") ? new ArrayList<>(JSON.parseObject(text).keySet()) : java.util.Arrays.asList(text.replaceAll("[\\[\\]\"\\s]", "").split(","));
    }

    /**
     * A route's "account" ("FIELD" or "FIELD=PARAM", FIELD may be "FIELD,FIELD2"): the request's parameters get the
     * fields of the kept account whose FIELD equals the request's PARAM (the signed-in one where several do) or, where
     * it has no PARAM, of the account signed in with the request's ticket or session cookie, where the request lacks
     * them; false where there is none.
     */
    private boolean signedIn(String by, Map<String, String> params, String cookie) {
        String field = by.split("=")[0], param = by.substring(by.indexOf('=') + 1);
        JSONObject mine = tickets.get(params.containsKey("ticket") ? params.get("ticket") : String.valueOf(cookie).replaceAll(".*JSESSIONID=([^;]*).*", "$1"));
        JSONObject account = params.containsKey(param) ? null : mine;
        for (JSONObject kept : kept("accounts")) {
            for (String one : field.split(",")) {
                account = params.containsKey(param) && params.get(param).equals(kept.getString(one)) && (account == null || account != mine) ? kept : account;
            }
        }
        for (Map.Entry<String, Object> e : account == null ? new JSONObject().entrySet() : account.entrySet()) {
            if (!params.containsKey(e.getKey()) && !(e.getValue() instanceof JSON)) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return account != null;
    }

    /** ROUTE (a copy) with each "join" field put into its "set": the kept items the request's ids name, with their fields renamed. */
    private JSONObject joined(JSONObject route, Map<String, String> params) {
        if (!route.containsKey("join")) {
            return route;
        }
        JSONObject out = route.clone(), join = route.getJSONObject("join");
        JSONObject set = route.containsKey("set") ? route.getJSONObject("set").clone() : new JSONObject();
        for (String field : join.keySet()) {
            JSONObject j = join.getJSONObject(field), fields = j.getJSONObject("fields");
            JSONArray picked = new JSONArray();
            for (String id : ids(params.get(j.getString("param")))) {
                for (JSONObject item : kept(j.getString("list"))) {
                    if (id.equals(String.valueOf(item.get(j.getString("key"))))) {
                        JSONObject one = new JSONObject(true);
                        for (String name : fields.keySet()) {
                            one.put(name, item.get(fields.getString(name)));
                        }
                        picked.add(one);
                    }
                }
            }
            set.put(field, picked);
        }
        out.put("set", set);
        return out;
    }

    /** The "also" route's "remove" or "update" (its "set" fields) on the kept items its key and param match, or its "save" of new items ("{id}": TOUCHED's id). */
    private void also(JSONObject also, Map<String, String> params, JSONObject touched) {
        String each = also.getString("each");
        for (String one : !also.containsKey("save") ? new ArrayList<String>() : each == null ? Collections.singletonList("{each}") : params.containsKey(each) ? ids(params.get(each)) : new ArrayList<String>()) {
            if (!one.isEmpty()) {
                JSONObject item = JSON.parseObject(also.getJSONObject("set").toJSONString().replace("{id}", touched == null ? "" : touched.getString("id")).replace("{each}", one));
                item.put("id", String.valueOf(nextId++));
                kept(also.getString("save")).add(0, item);
            }
        }
        if (also.containsKey("remove")) {
            kept(also.getString("remove")).removeAll(matching(also, also.getString("remove"), params));
        }
        for (JSONObject item : also.containsKey("update") ? matching(also, also.getString("update"), params) : new ArrayList<JSONObject>()) {
            item.putAll(filled(also.getJSONObject("set"), item));
            add(also.getJSONObject("add"), item);
        }
    }

    /** Gives ITEM's comma-separated FIELD each text of ADD ("add": {"FIELD": "TEXT"}) not yet among its values. */
    private static void add(JSONObject add, JSONObject item) {
        for (String field : add == null ? Collections.<String>emptySet() : add.keySet()) {
            String had = item.get(field) == null ? "" : item.getString(field);
            if (!ids(had).contains(add.getString(field))) {
                item.put(field, had.isEmpty() ? add.getString(field) : had + "," + add.getString(field));
            }
        }
    }

    /** ITEM, or with a "mark" ({"FIELD": "LIST=PARAM"}) a copy whose FIELD is 1 where the request's PARAM is among ITEM's comma-separated LIST values, else 0 (true/false where ITEM's FIELD is a boolean). */
    private static JSONObject marked(JSONObject mark, JSONObject item, Map<String, String> params) {
        JSONObject out = mark == null ? item : item.clone();
        for (String field : mark == null ? Collections.<String>emptySet() : mark.keySet()) {
            String[] by = mark.getString(field).split("=");
            boolean in = ids(String.valueOf(item.get(by[0]))).contains(params.get(by[1]));
            out.put(field, item.get(field) instanceof Boolean ? (Object) in : in ? 1 : 0);
        }
        return out;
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
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"\\$TODAY(?:-(\\d+))?\"|\\$MONTH(?:-(\\d+))?(?:\\+(\\d+))?(?:\\(([^)]*)\\))?").matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                .replace("\"$WEEKDAY\"", String.valueOf(java.time.LocalDate.now().getDayOfWeek().getValue())));
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            java.time.LocalDate month = java.time.LocalDate.now().withDayOfMonth(1).minusMonths(m.group(2) == null ? 0 : Long.parseLong(m.group(2))).plusDays(m.group(3) == null ? 0 : Long.parseLong(m.group(3)) - 1);
            m.appendReplacement(out, m.group(0).startsWith("\"") ? "\"" + java.time.LocalDate.now().minusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))) + "\""
                    : month.format(java.time.format.DateTimeFormatter.ofPattern(m.group(4) == null ? "yyyy-MM-dd" : m.group(4))));
        }
        m.appendTail(out);
        return out.toString();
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
