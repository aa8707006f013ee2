// Stand-in for the school's backend (not the real server): one small HTTP server that answers every endpoint
// the app calls, computed from the request and the data it keeps (seeded from stubs/server/data/*.json).
// Every fixed host of the app reaches it through the JVM proxy setting (-Dhttp.proxyHost/-Dhttp.proxyPort).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint: answers a String (sent as is), byte[] (an image or file), or any object (sent as JSON). */
    public interface Route {
        Object answer(Req q) throws Exception;
    }

    private static final String[] AREAS = {"CoreRoutes", "CalendarRoutes", "SocialRoutes", "StudyRoutes", "MallRoutes", "OfficeRoutes", "CampusRoutes", "CourseRoutes", "SafetyRoutes", "HomeRoutes"};

    public volatile Store store;
    private final File dataDir;
    final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port, File dataDir) throws Exception {
        this.dataDir = dataDir;
        store = new Store(dataDir);
        for (String area : AREAS) {
            try {
                Class.forName("stubserver." + area).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException absent) {
                // that area has no endpoints yet
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newSingleThreadExecutor()); // one request at a time: the data needs no locks
        http.start();
    }

    /** Starts on the port (0: any free one) with fresh data from stubs/server/data. */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port, new File(System.getProperty("stub.data", "stubs/server/data")));
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server on 127.0.0.1:" + s.port() + " (" + s.routes.size() + " endpoints)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Fresh data and no sessions, as at the start. */
    public synchronized void reset() throws Exception {
        store = new Store(dataDir);
        sessions.clear();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint by its path ("/a/*": everything below /a); "//" and a missing leading "/" don't matter. */
    public void on(String path, Route route) {
        routes.put(Req.normalize(path), route);
    }

    private void handle(HttpExchange ex) {
        try {
            Req q = new Req(this, ex);
            Route route = routes.get(q.path);
            for (String p = q.path; route == null && p.lastIndexOf('/') > 0; ) {
                p = p.substring(0, p.lastIndexOf('/'));
                route = routes.get(p + "/*");
            }
            Object answer = route == null ? null : route.answer(q);
            int status = route == null ? 404 : q.status;
            byte[] body;
            String type;
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                String text = answer == null ? "" : answer instanceof String ? (String) answer : JSON.toJSONString(answer);
                body = text.getBytes(StandardCharsets.UTF_8);
                type = (text.startsWith("{") || text.startsWith("[") ? "application/json" : "text/plain") + ";charset=UTF-8";
            }
            if (route == null) {
                System.err.println("stand-in server: no endpoint " + q.host + q.path);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }
}
