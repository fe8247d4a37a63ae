/*
 * Stand-in backend for tests and the start command: one request as a handler sees it - its path, its fields
 * (the query string and a form-encoded body, both UTF-8), its raw body, and the user of its token.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The constructor reads the whole body once and fills params first from the query, then from a
 * form body, so a body field replaces a query field of the same name. param, has, json and user
 * all read that one map, and user resolves its token through State.
 */
public final class Req {
    private final String method;
    private final String path;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final State state;

    Req(HttpExchange exchange, State state) throws IOException {
        this.state = state;
        method = exchange.getRequestMethod();
        // The path as sent: a URI reads a leading "//client" as a host name, a web server as part of the path.
        path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        parse(exchange.getRequestURI().getRawQuery());
        if (contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body;
    }

    /** The query and form fields, in the order received. */
    public Map<String, String> params() {
        return params;
    }

    /** A field, or null when the request has none. */
    public String param(String name) {
        return params.get(name);
    }

    /** A field that is there and not blank. */
    public boolean has(String name) {
        String value = params.get(name);
        return value != null && !value.trim().isEmpty();
    }

    /** A field holding a JSON object (e.g. jsondata), as a map; null when it is missing or not an object. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> json(String name) {
        try {
            Object value = JSON.parse(params.get(name));
            return value instanceof Map ? (Map<String, Object>) value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user of the field token while that token is live (issued and not ended), else null. */
    public Map<String, Object> user() {
        return state.userByToken(params.get("token"));
    }

    public State state() {
        return state;
    }
}
