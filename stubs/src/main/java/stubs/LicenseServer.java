/*
 * Stand-in for the licence server, used to run and test the plug-ins; not part of the plug-ins.
 * A small HTTP server on this machine's loopback address that refuses every request: it answers status 403 with
 * the JSON the licence client reads, {"result": 1, "message": ...}, so the client reports a refusal.
 * Start: LicenseServer <port> (port 0: a free one). The plug-in finds it through the system property
 * syncline.licence.url (or the environment variable SYNCLINE_LICENCE_URL), e.g. http://127.0.0.1:8091.
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class LicenseServer {

    private static final byte[] REFUSAL =
            "{\"result\": 1, \"message\": \"refused: this licence server stand-in gives no licence\"}".getBytes(UTF_8);

    private final HttpServer http;

    private LicenseServer(HttpServer http) {
        this.http = http;
    }

    public static LicenseServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", LicenseServer::refuse);
        http.start();
        return new LicenseServer(http);
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(403, REFUSAL.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(REFUSAL);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LicenseServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Licence server stand-in at " + server.getUrl() + ", refusing every request");
    }
}
