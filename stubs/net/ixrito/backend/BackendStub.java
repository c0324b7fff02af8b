/*
 * Stand-in for the app's own backend (the HTTP JSON service behind api.ApiService), which cannot
 * be had: a small HTTP server on 127.0.0.1 that answers each path with the reply that the run or
 * test gave for it, and records every request it receives.
 */
package net.ixrito.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage: {@code BackendStub s = BackendStub.start(); s.reply("service/login", "{...}"); ...
 * s.requests("service/login"); s.stop();}
 * <p>
 * start() binds a free port of 127.0.0.1 and sets the system property {@code wkzj.api.base} (the
 * base-URL setting that api.Api reads) to the server's URL. A path is matched without the leading
 * slash and without the query, whatever the method; the last reply set for a path is the answer
 * to every request to it (HTTP 200, JSON). A path without a reply answers HTTP 404.
 */
public final class BackendStub {
    /** the base-URL setting of api.Api */
    public static final String BASE_URL_PROPERTY = "wkzj.api.base";

    /** one received request */
    public static final class Request {
        public final String method;
        /** the path relative to the base, without the leading slash, e.g. "service/login" */
        public final String path;
        /** the raw query string, null when there is none */
        public final String query;
        /** the raw body (JSON, form or multipart as sent), "" when there is none */
        public final String body;
        /** the request headers (first value of each, names in lower case) */
        public final Map<String, String> headers;

        Request(String method, String path, String query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;
    private final Map<String, String> replies = new HashMap<>();
    private final List<Request> received = new ArrayList<>();

    private BackendStub(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** starts a server on a free port of 127.0.0.1 and points the base-URL setting at it */
    public static BackendStub start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            ExecutorService executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            final BackendStub stub = new BackendStub(server, executor);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    stub.handle(exchange);
                }
            });
            server.start();
            System.setProperty(BASE_URL_PROPERTY, stub.url);
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** the base URL, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return url;
    }

    /** answers every later request to path (relative, no leading slash) with json */
    public synchronized BackendStub reply(String path, String json) {
        replies.put(strip(path), json);
        return this;
    }

    /** the requests received for path so far, oldest first */
    public synchronized List<Request> requests(String path) {
        String p = strip(path);
        List<Request> out = new ArrayList<>();
        for (Request r : received) {
            if (r.path.equals(p)) {
                out.add(r);
            }
        }
        return Collections.unmodifiableList(out);
    }

    /** every request received so far, oldest first */
    public synchronized List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** stops the server; the base-URL setting is cleared if it still names this server */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (url.equals(System.getProperty(BASE_URL_PROPERTY))) {
            System.clearProperty(BASE_URL_PROPERTY);
        }
    }

    private static String strip(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = strip(exchange.getRequestURI().getRawPath());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(java.util.Locale.ROOT), h.getValue().get(0));
            }
        }
        String reply;
        synchronized (this) {
            received.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    body, Collections.unmodifiableMap(headers)));
            reply = replies.get(path);
        }
        try {
            if (reply == null) {
                byte[] text = ("no reply set for " + path).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(404, text.length);
                exchange.getResponseBody().write(text);
            } else {
                byte[] json = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, json.length);
                OutputStream out = exchange.getResponseBody();
                out.write(json);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
