/*
 * Stand-in replacement for the TestRail server, used to run and test the plug-ins; not part of the plug-ins.
 * A small HTTP server on this machine's loopback address that serves the TestRail API v2 calls of the TestRail
 * client, {base}index.php?/api/v2/{method}/{id}[/{id2}][&k=v...], with preemptive Basic auth checked against the
 * user and password it is started with. It answers from an in-memory store (TestRailStore) that holds what it is
 * sent; users, templates, case types, priorities, case and result fields (and any projects) come from a seed
 * file, stubs/testrail-seed.json. Start: TestRailServer <port> <seed file> <user> <password> (port 0: a free one).
 * Like the web front-end before a real TestRail (e.g. nginx, ignore_invalid_headers), a small front on the public port
 * drops request header lines without a valid name (the JDK HttpServer refuses a request that has one) and hands each
 * connection, one request with Connection: close, on to the HttpServer, which listens on a free loopback port.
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

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
    private static final Pattern TOKEN = Pattern.compile("[!#$%&'*+.^_`|~0-9A-Za-z-]+");

    private final HttpServer http;
    private final ServerSocket front;
    private final String url;

    private TestRailServer(HttpServer http, ServerSocket front) {
        this.http = http;
        this.front = front;
        this.url = "http://" + front.getInetAddress().getHostAddress() + ":" + getPort() + "/";
    }

    public static TestRailServer start(int port, Path seedFile, String user, String password) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TestRailServer server = new TestRailServer(http, new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        TestRailStore store = new TestRailStore(seed, server.url, user);
        http.createContext("/", ex -> handle(ex, store, user + ":" + password));
        http.start();
        daemon(server::accept);
        return server;
    }

    public int getPort() {
        return front.getLocalPort();
    }

    public String getUrl() {
        return url;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) { // closed already
        }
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

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                daemon(() -> forward(client));
            } catch (IOException e) { // the front is closed by stop()
            }
        }
    }

    /** One connection: its request head, less header lines without a valid name, then all other bytes both ways. */
    private void forward(Socket client) {
        try (client; Socket inner = new Socket(http.getAddress().getAddress(), http.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            StringBuilder head = new StringBuilder(line(in)).append("\r\n");
            for (String line = line(in); !line.isEmpty(); line = line(in)) {
                String name = line.indexOf(':') < 0 ? "" : line.substring(0, line.indexOf(':'));
                if (!TOKEN.matcher(name).matches()) {
                    System.err.println("TestRail stand-in: dropped a header line without a valid name: " + line);
                } else if (!name.equalsIgnoreCase("Connection")) {
                    head.append(line).append("\r\n");
                }
            }
            inner.getOutputStream().write(head.append("Connection: close\r\n\r\n").toString().getBytes(ISO_8859_1));
            daemon(() -> {
                try {
                    in.transferTo(inner.getOutputStream());
                    inner.shutdownOutput();
                } catch (IOException e) { // one side closed
                }
            });
            inner.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException e) { // one side closed
        }
    }

    /** A line of the request head, without its line end; ISO-8859-1, one char per byte. */
    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new EOFException();
            }
            line.append((char) b);
        }
        return line.toString().replaceFirst("\r$", "");
    }

    private static void daemon(Runnable job) {
        Thread thread = new Thread(job, "TestRail stand-in front");
        thread.setDaemon(true);
        thread.start();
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
        ex.getResponseHeaders().set("Connection", "close"); // the front hands on one request a connection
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
