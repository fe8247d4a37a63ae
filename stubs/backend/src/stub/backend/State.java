/*
 * Stand-in backend for tests and the start command: its data, seeded from stubs/backend/seed.json, and the
 * helpers that the areas and the tests read it with.
 *
 * All data are java.util maps and lists of strings (one JVM-wide copy, see Backend), by name:
 *   users      {id, phone, password, nickname, integral, headimage, login_type, openid, huoyue}
 *   tokens     token -> user id (issued at registration and login, ended at logout or the next login)
 *   codes      phone -> the last SMS code sent to it
 *   categories {id, class_name}; brands {id, brand_name, brand_img, class_ids}; columns {cjl_program_id,
 *   program_name, program_image, program_logo, program_go_url}
 *   tickets    PlMarket's fields: {id, ticket_name, brand_id, brand, seller_name, campaign_intro, add_time,
 *              ticket_total, surplusticket (what is left), grade_type, img_big, ticket_image, ticket_qrcode, use_url...}
 *   follows    {user_id, ticket_id}
 *   claims     {cjl_user_award_ticket_id, user_id, ticket_id, have_replace, received ("0": a reward not yet taken), add_time}
 *   redbags    {cjl_user_award_redbag_id, user_id, redbag_money, received}
 *   shares     {user_id, add_time, and tag_type, tag_id for a page's share}; suggestions {id, user_id, content, add_time}
 *   app        {currentversion, describ, thetype}; pages: path -> HTML
 *   requests   {path, params}: every request received, in order
 *   down       path -> "": the server fails that path's requests with HTTP 503 (a test's outage)
 * In seed.json a string that begins with "/" is a path on this server and becomes a full URL.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every instance reads and writes the one shared map, whose data entry holds the named lists and
 * maps. reseed replaces their contents from seed.json through copy, then adds an empty list or map
 * for any name the seed lacks, and a seq of 1000 when the seed has none, so nextId then gives 1001
 * first. find and findAll compare values with String.valueOf, so a number 7 matches the text "7",
 * and a null value matches nothing. number truncates, so "2.9" gives 2, and a missing or
 * unreadable field gives 0.
 */
public final class State {
    private final Map<String, Object> shared;

    State(Map<String, Object> shared) {
        this.shared = shared;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> data() {
        return (Map<String, Object>) shared.get("data");
    }

    /** Puts the data back as seed.json has it. */
    void reseed() {
        String text;
        try {
            text = new String(Files.readAllBytes(Backend.dir().toPath().resolve("seed.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend: no seed.json under " + Backend.dir(), e);
        }
        Map<?, ?> seed = (Map<?, ?>) JSON.parse(text);
        synchronized (shared) {
            Map<String, Object> data = data();
            data.clear();
            for (Map.Entry<?, ?> entry : seed.entrySet()) {
                data.put((String) entry.getKey(), copy(entry.getValue()));
            }
            for (String name : new String[] {"users", "categories", "brands", "columns", "tickets", "follows",
                    "claims", "redbags", "shares", "suggestions", "requests"}) {
                data.putIfAbsent(name, new ArrayList<Object>());
            }
            for (String name : new String[] {"tokens", "codes", "app", "pages", "down"}) {
                data.putIfAbsent(name, new LinkedHashMap<String, Object>());
            }
            data.putIfAbsent("seq", "1000");
        }
    }

    /** A deep copy into plain java.util types, numbers as strings, "/paths" as URLs on this server. */
    private Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        if (value instanceof String && ((String) value).startsWith("/")) {
            return url((String) value);
        }
        return value == null || value instanceof Boolean ? value : String.valueOf(value);
    }

    /** The base URL of the server ("http://127.0.0.1:<port>/"). */
    public String base() {
        return (String) shared.get("base");
    }

    /** A path on this server as a full URL. */
    public String url(String path) {
        return base() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** A list of records by name (users, tickets, claims ...). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data().get(name);
    }

    /** A map by name (tokens, codes, app, pages). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String name) {
        return (Map<String, Object>) data().get(name);
    }

    /** The first record of the list whose key has the value (compared as text), or null. */
    public Map<String, Object> find(String list, String key, Object value) {
        List<Map<String, Object>> all = findAll(list, key, value);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The records of the list whose key has the value (compared as text). */
    public List<Map<String, Object>> findAll(String list, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        if (value == null) {
            return found;
        }
        for (Map<String, Object> record : list(list)) {
            if (String.valueOf(value).equals(String.valueOf(record.get(key)))) {
                found.add(record);
            }
        }
        return found;
    }

    /** The user registered with the phone, or null. */
    public Map<String, Object> user(String phone) {
        return find("users", "phone", phone);
    }

    /** The user of a live token, or null. */
    public Map<String, Object> userByToken(String token) {
        Object id = token == null ? null : map("tokens").get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** Issues a new token for the user; the user's earlier tokens end (one device at a time). */
    public String issueToken(Map<String, Object> user) {
        Object id = user.get("id");
        map("tokens").values().removeIf(owner -> owner.equals(id));
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        map("tokens").put(token, id);
        return token;
    }

    /** Ends a token; says whether it was live. */
    public boolean endToken(String token) {
        return token != null && map("tokens").remove(token) != null;
    }

    /** The live tokens of the user. */
    public List<String> tokens(Map<String, Object> user) {
        List<String> tokens = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : map("tokens").entrySet()) {
            if (entry.getValue().equals(user.get("id"))) {
                tokens.add(entry.getKey());
            }
        }
        return tokens;
    }

    /** The last SMS code sent to the phone, or null. */
    public String code(String phone) {
        return (String) map("codes").get(phone);
    }

    /** The app's current version ({currentversion, describ, thetype}); a test may change it. */
    public Map<String, Object> app() {
        return map("app");
    }

    /** A new record id. */
    public String nextId() {
        int next = Integer.parseInt((String) data().get("seq")) + 1;
        data().put("seq", String.valueOf(next));
        return String.valueOf(next);
    }

    /** Every request received, in order: {path, params}. */
    public List<Map<String, Object>> requests() {
        return list("requests");
    }

    /** The requests received for a path (e.g. "/buycard/login.do"), in order. */
    public List<Map<String, Object>> requests(String path) {
        return findAll("requests", "path", path);
    }

    void logRequest(Req req) {
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("path", req.path().replaceAll("/{2,}", "/"));
        record.put("params", new LinkedHashMap<String, Object>(req.params()));
        requests().add(record);
    }

    /** A copy of the record with only the keys named (all of them when none is named). */
    public Map<String, Object> view(Map<String, Object> record, String... keys) {
        Map<String, Object> view = new LinkedHashMap<String, Object>();
        if (keys.length == 0) {
            view.putAll(record);
        }
        for (String key : keys) {
            view.put(key, record.get(key));
        }
        return view;
    }

    /** Removes the records of the list for which the test holds; says how many went. */
    public int remove(String list, java.util.function.Predicate<Map<String, Object>> test) {
        int removed = 0;
        for (Iterator<Map<String, Object>> it = list(list).iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    /** A record's field as a number (0 when missing or not a number). */
    public static int number(Map<String, Object> record, String key) {
        try {
            return (int) Double.parseDouble(String.valueOf(record.get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The time now as the app reads it: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
