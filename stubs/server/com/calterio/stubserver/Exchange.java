package com.calterio.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stub server (stands in for the app's API server): one request and its answer. The parameters are
 * read from the query, a form, multipart parts and the top level of a JSON body; answers go out in
 * the wrapper the app parses, {code, msg, data}, or as an event stream of "data:" lines.
 */
public class Exchange {
    private static final Gson GSON = new Gson();

    public final HttpExchange http;
    public final StubServer server;
    public final String body;
    /** The body's bytes as sent (an uploaded file's content is read from these). */
    public final byte[] raw;
    public final JsonObject json;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The signed-in user of the Bearer token, or null. */
    public StubState.User user;
    private boolean answered;

    Exchange(HttpExchange http, StubServer server) throws IOException {
        this.http = http;
        this.server = server;
        this.raw = readAll(http.getRequestBody());
        this.body = new String(raw, StandardCharsets.UTF_8);
        parseForm(http.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        JsonObject parsed = null;
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                parsed = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : parsed.entrySet()) {
                    JsonElement value = entry.getValue();
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + "boundary=".length()));
        }
        this.json = parsed != null ? parsed : new JsonObject();
    }

    public String method() {
        return http.getRequestMethod();
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    public String param(String name) {
        return params.get(name);
    }

    /**
     * The Bearer token of the Authorization header, or null.
     */
    public String bearerToken() {
        String authorization = header("Authorization");
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
    }

    /**
     * Whether AITA-Signature is what the app's header interceptor computes for this request:
     * HMAC-SHA256 keyed with HMAC-SHA256(secret, AITA-Timestamp) over
     * sha256(method \n path?query \n sha256(body)).
     */
    public boolean signatureValid(String secret) {
        String timestamp = header("AITA-Timestamp");
        String signature = header("AITA-Signature");
        if (timestamp == null || signature == null) {
            return false;
        }
        String query = http.getRequestURI().getRawQuery();
        String canonical = method() + "\n" + http.getRequestURI().getRawPath() + (query == null ? "" : "?" + query) + "\n" + sha256(body);
        return hex(hmac(hmac(secret.getBytes(StandardCharsets.UTF_8), timestamp), sha256(canonical))).equals(signature);
    }

    public void ok(Object data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", GSON.toJsonTree(data));
        send(200, "application/json; charset=utf-8", answer.toString());
    }

    /**
     * An answer the app reads as an error: code and msg in the wrapper (HTTP 200, as the app's token
     * interceptor reads the code of a JSON answer from its body).
     */
    public void fail(int code, String msg) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        send(200, "application/json; charset=utf-8", answer.toString());
    }

    /**
     * Starts an event stream; each line then goes out with streamLine as it is ready.
     */
    public void startStream(int status) throws IOException {
        http.getResponseHeaders().set("Content-Type", "text/event-stream");
        http.sendResponseHeaders(status, status == 200 ? 0 : -1);
        answered = true;
    }

    public void streamLine(Object data) throws IOException {
        OutputStream out = http.getResponseBody();
        out.write(("data: " + GSON.toJson(data) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Bytes of a file (media the server keeps or draws) as the answer. */
    public void sendBytes(String type, byte[] bytes) throws IOException {
        http.getResponseHeaders().set("Content-Type", type);
        http.sendResponseHeaders(200, bytes.length);
        http.getResponseBody().write(bytes);
        answered = true;
    }

    /**
     * A success in the wrapper of a service whose success code is 0, not 200 (the debug panel's
     * version service).
     */
    public void okWithCode0(Object data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", GSON.toJsonTree(data));
        send(200, "application/json; charset=utf-8", answer.toString());
    }

    boolean answered() {
        return answered;
    }

    private void send(int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        http.getResponseHeaders().set("Content-Type", type);
        http.sendResponseHeaders(status, bytes.length);
        http.getResponseBody().write(bytes);
        answered = true;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4);
            params.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
