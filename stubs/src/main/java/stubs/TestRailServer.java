/*
 * Stand-in replacement for the TestRail server, used to run and test the plug-ins; not part of the plug-ins.
 * A small HTTP server on this machine's loopback address that serves the TestRail API v2 calls of the TestRail
 * client, {base}index.php?/api/v2/{method}/{id}[/{id2}][&k=v...], with preemptive Basic auth checked against the
 * user and password it is started with. It answers from an in-memory store (TestRailStore) that holds what it is
 * sent; users, templates, case types, priorities, case and result fields (and any projects) come from a seed
 * file, stubs/testrail-seed.json. Start: TestRailServer <port> <seed file> <user> <password> (port 0: a free one).
 */
package stubs;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TestRailServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final String url;

    private TestRailServer(HttpServer http) {
        this.http = http;
        this.url = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    public static TestRailServer start(int port, Path seedFile, String user, String password) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        TestRailServer server = new TestRailServer(http);
        TestRailStore store = new TestRailStore(seed, server.url, user);
        http.createContext("/", ex -> handle(ex, store, user + ":" + password));
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        if (args.length != 4) {
            System.err.println("usage: TestRailServer <port> <seed file> <user> <password>");
            System.exit(2);
        }
        try {
            TestRailServer server = start(Integer.parseInt(args[0]), Path.of(args[1]), args[2], args[3]);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            ProcessHandle.current().parent().ifPresent(parent -> parent.onExit().thenRun(() -> System.exit(0)));
            System.out.println("TestRail stand-in listening on " + server.getUrl());
        } catch (IOException e) {
            System.err.println("TestRail stand-in cannot start: " + e);
            System.exit(1);
        }
    }

    private static void handle(HttpExchange ex, TestRailStore store, String credentials) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            answer = store.call(request(ex, credentials));
        } catch (TestRailStore.Fail f) {
            status = f.status;
            answer = error(f.getMessage());
        } catch (RuntimeException e) { // a body or a value that is not what the method takes
            status = 400;
            answer = error("Bad request: " + e.getMessage());
        }
        byte[] bytes = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static TestRailStore.Call request(HttpExchange ex, String credentials) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)
                || !credentials.equals(new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), UTF_8))) {
            throw new TestRailStore.Fail(401, "Authentication failed: invalid or missing user/password.");
        }
        String query = ex.getRequestURI().getRawQuery();
        String[] parts = (query == null ? "" : query).split("&");
        String route = parts[0].startsWith("/") ? parts[0].substring(1) : parts[0];
        if (!ex.getRequestURI().getPath().endsWith("index.php") || !route.startsWith("api/v2/")) {
            throw new TestRailStore.Fail(404, "Unknown path: " + ex.getRequestURI());
        }
        List<String> args = new ArrayList<>(List.of(route.substring("api/v2/".length()).split("/")));
        String method = args.remove(0);
        Map<String, String> filters = new LinkedHashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                filters.put(URLDecoder.decode(parts[i].substring(0, eq), UTF_8),
                        URLDecoder.decode(parts[i].substring(eq + 1), UTF_8));
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject json = new JsonObject();
        Map.Entry<String, byte[]> file = null;
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            file = filePart(body, type);
        } else if (!new String(body, UTF_8).isBlank()) {
            try {
                json = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new TestRailStore.Fail(400, "Invalid JSON body: " + e.getMessage());
            }
        }
        return new TestRailStore.Call(method, args, filters, json, file == null ? null : file.getKey(),
                file == null ? null : file.getValue(), "GET".equals(ex.getRequestMethod()));
    }

    /** The first file of a multipart/form-data body, whatever its field name: its file name and bytes. */
    private static Map.Entry<String, byte[]> filePart(byte[] body, String contentType) {
        String delimiter = "--" + contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, ISO_8859_1); // one char per byte
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int end = text.indexOf("\r\n" + delimiter, at + delimiter.length());
            if (end < 0) {
                break;
            }
            String part = text.substring(at + delimiter.length(), end);
            int split = part.indexOf("\r\n\r\n");
            Matcher name = FILE_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                return Map.entry(new String(name.group(1).getBytes(ISO_8859_1), UTF_8),
                        part.substring(split + 4).getBytes(ISO_8859_1));
            }
            at = end + 2;
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }
}
