/*
 * Stand-in backend for tests and the start command: a small HTTP server on 127.0.0.1 that answers the app's
 * endpoints (com.evteto.config.NewAPI, WelcomeActivity's version check, the pages on the setting's host) from its
 * own state, seeded from stubs/backend/seed.json, and serves the placeholder images of stubs/backend/img.
 *
 * Contract
 * - Backend.start() brings the server up once per JVM on an ephemeral port, sets the system property
 *   evteto.server to "127.0.0.1:<port>" and returns the base "http://127.0.0.1:<port>/". Call it before the
 *   app's classes (NewAPI and the others that read evteto.server) initialise. Under Robolectric each sandbox
 *   loads its own copy of these classes: the server and its data are kept in one JVM-wide place (a System
 *   property holding java.util maps), so every copy finds the same server and the same data.
 * - Backend.state() is the data (see State: users, tokens, SMS codes, tickets, follows, claims, every request
 *   received ...), e.g. state().user("13800000001"), state().code(phone), state().requests("/buycard/login.do"),
 *   state().issueToken(user) for a test that starts logged in, state().map("down").put(path, "") for a path
 *   that fails with HTTP 503; Backend.reset() reseeds it from seed.json (tests call it before each test).
 * - Answers are JSON {"status": "1", "resultData": ...}; the status codes the app reads: 1 ok, 2 token error,
 *   3 parameter error, 4 system error (also any handler's exception), 5 wrong credentials, 7 phone already
 *   registered, 14 invalid phone, 15 already done, 26 already claimed, 27 no prize (none left), 300 not enough
 *   points.
 * - Adding endpoints: one class per area with static void register(Backend b), listed in registerAreas below:
 *       b.on("/ususer/getmycenter.do", req -> {
 *           Map<String, Object> user = req.user();           // the user of the field token, or null
 *           if (user == null) return Reply.status(2);
 *           return Reply.ok(req.state().view(user, "id", "nickname"));
 *       });
 *   A path ending in "/*" takes every path under it. req.param("name") reads a query or form field, req.has(name)
 *   says it is there and not blank, req.json("jsondata") reads a field that holds a JSON object, req.body() and
 *   req.contentType() give the raw request (a multipart upload). Reply.ok(resultData), Reply.status(7),
 *   Reply.of(status, resultData) (e.g. a number status), Reply.html(...), Reply.bytes(type, data). Handlers run
 *   one at a time, under the data's lock, and may change the state; records are java.util maps of strings.
 * - Paths under /img/ serve stubs/backend/img (property stub.backend.dir names another folder); strings in
 *   seed.json that begin with "/" become full URLs on this server.
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    /** The areas whose endpoints the server answers; a new area adds its class here. */
    private static void registerAreas(Backend b) {
        HomeApi.register(b);
        AccountApi.register(b);
        TicketApi.register(b);
        WebApi.register(b);
        PointsApi.register(b);
        VideoApi.register(b);
    }

    /** The JVM-wide place: a System property holding a java.util map with "base" and "data". */
    private static final String SHARED = "stub.backend";
    public static final String SETTING = "evteto.server";

    /** A handler answers one request. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final Map<String, Object> shared;

    private Backend(Map<String, Object> shared) {
        this.shared = shared;
    }

    /** Answers requests for path (or, for a path ending in "/*", every path under it) with the handler. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts the server once per JVM, points evteto.server at it and returns its base URL. */
    public static synchronized String start() {
        Map<String, Object> shared = shared();
        synchronized (shared) {
            String base = (String) shared.get("base");
            if (base == null) {
                base = new Backend(shared).listen();
                shared.put("base", base);
                shared.put("data", new HashMap<String, Object>());
                new State(shared).reseed();
            }
            System.setProperty(SETTING, base.substring("http://".length(), base.length() - 1));
            return base;
        }
    }

    /** The base URL ("http://127.0.0.1:<port>/"), starting the server if it isn't up. */
    public static String base() {
        return start();
    }

    /** The data that the server answers from. */
    public static State state() {
        start();
        return new State(shared());
    }

    /** Reseeds the data from seed.json: users, tokens, codes, follows and claims as at the start. */
    public static void reset() {
        state().reseed();
    }

    /** The folder of seed.json and img/: the property stub.backend.dir, or stubs/backend in the working folder. */
    static File dir() {
        return new File(System.getProperty("stub.backend.dir", "stubs/backend")).getAbsoluteFile();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> shared() {
        synchronized (System.getProperties()) {
            Object shared = System.getProperties().get(SHARED);
            if (!(shared instanceof Map)) {
                shared = new HashMap<String, Object>();
                System.getProperties().put(SHARED, shared);
            }
            return (Map<String, Object>) shared;
        }
    }

    private String listen() {
        registerAreas(this);
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend: " + e, e);
        }
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-backend");
            thread.setDaemon(true);
            return thread;
        }));
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start, "stub-backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange, new State(shared));
            synchronized (shared) {
                req.state().logRequest(req);
                reply = dispatch(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(4);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        byte[] body = reply.body;
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(Req req) throws Exception {
        // Paths the app builds as base + "/x" arrive with a doubled slash.
        String path = req.path().replaceAll("/{2,}", "/");
        if (req.state().map("down").containsKey(path)) {
            return Reply.unavailable();
        }
        Handler handler = routes.get(path);
        for (String route = path; handler == null && route.lastIndexOf('/') > 0; ) {
            route = route.substring(0, route.lastIndexOf('/'));
            handler = routes.get(route + "/*");
        }
        if (handler != null) {
            return handler.handle(req);
        }
        if (path.startsWith("/img/")) {
            File file = new File(dir(), path.substring(1));
            if (file.isFile() && !path.contains("..")) {
                return Reply.bytes("image/png", Files.readAllBytes(file.toPath()));
            }
        }
        return Reply.notFound();
    }
}
