/*
 * Stand-in for the company's PDA REST server (MantaData.ApiUrl, ".../PDAApi/api/"), which can't be had here.
 * A small working replacement written from the app's callers: it serves every endpoint under /PDAApi/api/ from the
 * data in Store (seeded from stubs/data.json), and the update file /UpdatePDA/versionCAP.json.
 * Wire format as the app expects: HTTP 200, the body a JSON string literal that wraps the JSON array of rows; a
 * request that a handler fails on (a bad body, say) gets HTTP 500 with the message as the body.
 * Start: java pdastub.ApiServer <port> [data file]; it listens on 127.0.0.1 only.
 */
package pdastub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    /** One endpoint: the rows it answers with. */
    public interface Handler {
        List<Map<String, Object>> handle(Req req);
    }

    static final ObjectMapper JSON = new ObjectMapper();
    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public ApiServer(Store store) {
        this.store = store;
        CommonApi.register(this);
        PurchaseApi.register(this);
        MovingApi.register(this);
        MaterialApi.register(this);
        ProductionApi.register(this);
        SalesApi.register(this);
    }

    /** Serves path (after /PDAApi/api/) for any method. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves path for one method only (GET or POST); takes precedence over on(path). */
    public void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/PDAApi/api/", this::api);
        http.createContext("/UpdatePDA/versionCAP.json", this::update);
        http.start();
        return port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/PDAApi/api/";
    }

    public String updateUrl() {
        return "http://127.0.0.1:" + port() + "/UpdatePDA/versionCAP.json";
    }

    public void stop() {
        http.stop(0);
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring("/PDAApi/api/".length());
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String method = ex.getRequestMethod();
        Handler handler = routes.getOrDefault(method + " " + path, routes.get(path));
        if (handler == null) {
            send(ex, 404, "\"unknown endpoint " + path + "\"");
            return;
        }
        List<Map<String, Object>> rows;
        try {
            Req req = new Req(method, path, ex.getRequestURI().getRawQuery(), readAll(ex.getRequestBody()));
            synchronized (store) {
                rows = handler.handle(req);
            }
        } catch (RuntimeException e) {
            send(ex, 500, JSON.writeValueAsString(String.valueOf(e.getMessage())));
            return;
        }
        send(ex, 200, JSON.writeValueAsString(JSON.writeValueAsString(rows)));
    }

    private void update(HttpExchange ex) throws IOException {
        String body;
        synchronized (store) {
            body = JSON.writeValueAsString(store.object("update"));
        }
        send(ex, 200, body);
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/data.json");
        ApiServer server = new ApiServer(Store.load(data));
        server.start(port);
        System.out.println("API stand-in on " + server.apiUrl() + " (update file " + server.updateUrl() + ")");
    }
}
