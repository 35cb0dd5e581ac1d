/*
 * Posts a JSON body to the licence server at the address connect stored and turns the JSON reply
 * into the requested type. Both send overloads fill path placeholders and pass no headers, while
 * request passes the caller's headers and fills no placeholders. connect must run before any call,
 * since the address is shared static state. Every failure, including no address or an empty reply,
 * is logged and returns null, and its message is copied into the selector when one is given.
 */
package io;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON over HTTP to the licence server: each call POSTs its body as JSON to the server's address and reads the
 * JSON answer, also on an error status (the server tells a refusal in it). The licence session sets the address.
 */
public class ApiClient {
    private static final Logger logger = LoggerFactory.getLogger(ApiClient.class);
    private static final Gson gson = new Gson();
    /**
     * One client serves all calls; connecting may take at most ten seconds, apart from the
     * thirty-second limit each request sets.
     */
    private static final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    /**
     * Volatile, so an address that connect sets on one thread is seen by calls on other threads.
     */
    private static volatile String address;

    public static void connect(String serverAddress) {
        address = serverAddress;
    }

    public static <T> T send(String endpoint, Object body, Map<String, String> pathValues, Class<T> type) {
        return send(endpoint, body, pathValues, type, null);
    }

    /** Fills the endpoint's {name} parts with the path values. */
    public static <T> T send(String endpoint, Object body, Map<String, String> pathValues, Class<T> type, DefaultSelector error) {
        String path = endpoint;
        for (Map.Entry<String, String> value : pathValues.entrySet()) {
            // Each {key} is replaced by its URL-encoded value, with null taken as empty; for
            // example, {user} with "a b" becomes a+b.
            path = path.replace("{" + value.getKey() + "}", URLEncoder.encode(StringUtils.defaultString(value.getValue()), StandardCharsets.UTF_8));
        }
        return post(path, body, Collections.emptyMap(), type, error);
    }

    public static <T> T request(String endpoint, Object body, Map<String, String> header, Class<T> type) {
        return post(endpoint, body, header, type, null);
    }

    private static <T> T post(String path, Object body, Map<String, String> header, Class<T> type, DefaultSelector error) {
        // Read once, so a concurrent connect cannot change the address in the middle of a call.
        String server = address;
        try {
            if (StringUtils.isBlank(server)) {
                throw new IOException("no licence server address is set");
            }
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(StringUtils.removeEnd(server, "/") + "/" + path))
                    .timeout(Duration.ofSeconds(30))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(gson.toJson(body), StandardCharsets.UTF_8));
            header.forEach(request::header);
            HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // Parsed whatever the status code; an empty body gives null.
            T answer = gson.fromJson(response.body(), type);
            if (answer == null) {
                throw new IOException("status " + response.statusCode() + " without an answer");
            }
            return answer;
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Catching InterruptedException clears the thread's interrupt flag, so it is set
                // again here.
                Thread.currentThread().interrupt();
            }
            logger.warn("Licence server {}: {}", server, e.toString());
            if (error != null) {
                error.message = e.getMessage();
            }
            return null;
        }
    }
}
