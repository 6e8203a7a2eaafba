package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers the app talks to (its own backend, Baidu AI, Tencent Cloud OCR and the
 * web pages), which can't be had here. A plain JDK HTTP server on 127.0.0.1 that answers each path
 * from what it is sent. The app reaches it through the system property {@code app.server}
 * (see {@code app.network.Servers}); {@link #start()} sets it.
 */
public final class StubServer {
    /** What a path does with a request: returns the response body, or throws {@link Status}. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A request as the routes see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers = new ConcurrentHashMap<>();
        public final byte[] body;

        Request(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** Thrown by a route to answer with another status code. */
    public static final class Status extends Exception {
        final int code;

        public Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer with its own content type (the default is JSON). */
    public static final class Typed {
        final String contentType;
        final byte[] body;

        public Typed(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    public final Properties settings = new Properties();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpServer server;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/settings.properties")) {
            if (in != null) settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        BackendStub.install(this);
        BaiduStub.install(this);
        TencentStub.install(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * Starts on 127.0.0.1 and points the app at it. Every stub server of one JVM takes the port the
     * first one got (after stopping any earlier one still running), so clients the app keeps for
     * the whole process still reach the stub server of the test at hand.
     */
    public StubServer start() throws IOException {
        return start(Integer.getInteger("stub.port", 0));
    }

    public StubServer start(int port) throws IOException {
        Object earlier = System.getProperties().get("stub.server");
        if (earlier instanceof HttpServer) ((HttpServer) earlier).stop(0);
        // This serves plain HTTP on loopback, while the real cloud APIs are reached over HTTPS.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        System.getProperties().put("stub.server", server);
        System.setProperty("stub.port", String.valueOf(server.getAddress().getPort()));
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        System.setProperty("app.server", url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("app.server");
    }

    private void serve(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), body.toByteArray());
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        int code = HttpURLConnection.HTTP_OK;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Route route = routes.get(request.path);
            // Paths match only exactly, with no prefix matching, so any path without its own route
            // answers 404 in plain text.
            if (route == null) throw new Status(HttpURLConnection.HTTP_NOT_FOUND, "no route " + request.path);
            Object answer = route.handle(request);
            if (answer instanceof Typed) {
                type = ((Typed) answer).contentType;
                out = ((Typed) answer).body;
            } else {
                out = (answer instanceof String ? (String) answer : Json.GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Status s) {
            code = s.code;
            out = s.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (Exception e) {
            code = HttpURLConnection.HTTP_INTERNAL_ERROR;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs the stub server alone on the port given (default 8089) until stopped. */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on " + s.url());
        Thread.currentThread().join();
    }
}
