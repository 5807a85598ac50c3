// Stand-in for the NewApp server, which cannot be had here: a small HTTP server on 127.0.0.1 (the
// JDK's com.sun.net.httpserver) that answers the two calls the app makes and keeps what they send.
// SendOtpToNumber stands in for the SMS gateway: it keeps the key sent to each number.
// Run: java -cp <classes and android-all> newapp.NewAppServer [port]  (port 0 takes a free one).
package newapp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewAppServer {

    public final List<JSONObject> registrations = new CopyOnWriteArrayList<>();
    public final Map<String, String> keysSent = new ConcurrentHashMap<>();
    private final HttpServer server;

    public NewAppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that GlobalVar.ServerAddress takes, ending in "/". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 404;
        String answer = "{}";
        try {
            if (path.equals("/NewApp/RegisterGadi")) {
                registrations.add(body(exchange));
                status = 200;
                answer = "{\"result\":\"true\"}";
            } else if (path.equals("/NewApp/SendOtpToNumber")) {
                JSONObject body = body(exchange);
                keysSent.put(body.getString("cno"), body.getString("key"));
                status = 200;
                answer = "{\"result\":true}";
            }
        } catch (JSONException e) {
            status = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        NewAppServer server = new NewAppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("NewApp stand-in at " + server.address());
    }
}
