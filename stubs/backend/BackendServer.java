/*
 * Stand-in for the app's back end: the real server can't be had here, so this small HTTP server on
 * a loopback port answers the app's REST calls (Volley) and its GraphQL operations (Apollo, at
 * POST /api/graphql) from the seed data in seed.json. The app is pointed at it with the system
 * property api.url (see LowesNetworkManager.getBaseURL).
 *
 * Run alone:  java -cp <classes + graphql-java + gson> backend.BackendServer [port]
 *             (port 0 or none = any free port; prints "listening on <port>" when ready)
 *             GET /img/NAME.png and GET /web/... serve placeholder pictures and pages.
 * In a test:  testsupport.AppHarness starts it as a process of its own and sets api.url;
 *             POST /__reset puts the seed data back.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendServer {

    private static final Pattern CUSTOMER_PATH = Pattern.compile("/api/customer/([^/]+)");
    private static final Pattern ACTIVATION_PATH = Pattern.compile("/api/customer/([^/]+)/email/activation");
    private static final Pattern SURVEY_WATCH_PATH = Pattern.compile("/api/survey/([^/]+)/watch");

    private final HttpServer http;
    private final BackendData data;
    private final BackendGraphQL graphQL;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        data = new BackendData("http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort());
        graphQL = new BackendGraphQL(data, BackendData.readResource("schema.graphqls"));
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port);
        System.out.println("listening on " + server.getPort());
        System.out.flush();
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Matcher m;
            synchronized (data) {
                if (path.equals("/api/graphql") && method.equals("POST")) {
                    graphql(ex);
                } else if (path.equals("/api/token") && method.equals("POST")) {
                    token(ex);
                } else if (path.equals("/api/token/reset") && method.equals("POST")) {
                    tokenReset(ex);
                } else if (path.equals("/api/card/verify") && method.equals("GET")) {
                    verify(ex);
                } else if ((m = ACTIVATION_PATH.matcher(path)).matches() && method.equals("POST")) {
                    resendActivation(ex, m.group(1));
                } else if ((m = CUSTOMER_PATH.matcher(path)).matches() && method.equals("DELETE")) {
                    deleteCustomer(ex, m.group(1));
                } else if ((m = SURVEY_WATCH_PATH.matcher(path)).matches() && method.equals("POST")) {
                    surveyWatched(ex, m.group(1));
                } else if (path.startsWith("/img/") && method.equals("GET")) {
                    image(ex, path.substring(5));
                } else if (path.startsWith("/web/") && method.equals("GET")) {
                    page(ex, path.substring(5));
                } else if (path.equals("/__reset") && method.equals("POST")) {
                    data.reset();
                    json(ex, 200, new HashMap<>());
                } else {
                    json(ex, 404, message("Not found"));
                }
            }
        } catch (RuntimeException e) {
            json(ex, 500, message(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- GraphQL

    private void graphql(HttpExchange ex) throws IOException {
        Map<String, Object> body = body(ex);
        if (body == null || !(body.get("query") instanceof String)) {
            json(ex, 400, message("A GraphQL request needs a query"));
            return;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> variables = body.get("variables") instanceof Map
                ? (Map<String, Object>) body.get("variables") : new HashMap<>();
        String language = ex.getRequestHeaders().getFirst("accept-language");
        Map<String, Object> result = graphQL.execute((String) body.get("query"),
                (String) body.get("operationName"), variables, viewer(ex), language);
        json(ex, 200, result);
    }

    // ---------------------------------------------------------------- REST

    /** POST /api/token {"username","password"} -> {"token"}, 401 when they match no account. */
    private void token(HttpExchange ex) throws IOException {
        Map<String, Object> body = body(ex);
        Map<String, Object> customer = body == null ? null : data.customerByEmail((String) body.get("username"));
        if (customer == null || !String.valueOf(customer.get("password")).equals(body.get("password"))) {
            json(ex, 401, message("Invalid email or password"));
            return;
        }
        Map<String, Object> out = new HashMap<>();
        out.put("token", customer.get("authToken"));
        json(ex, 200, out);
    }

    /** POST /api/token/reset {"identifier"} -> {} (the same for unknown addresses). */
    private void tokenReset(HttpExchange ex) throws IOException {
        Map<String, Object> body = body(ex);
        Map<String, Object> customer = body == null ? null : data.customerByEmail((String) body.get("identifier"));
        if (customer != null) {
            customer.put("passwordResetRequested", true);
        }
        json(ex, 200, new HashMap<>());
    }

    /**
     * GET /api/card/verify?kcs_rewards_client_id=&customer=SHA-256 hex of the lower-case email:
     * 204 when an account has that email, 403 when none has.
     */
    private void verify(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI());
        String hash = query.get("customer");
        if (hash == null || hash.isEmpty()) {
            json(ex, 400, message("customer is required"));
            return;
        }
        for (Map<String, Object> c : data.list("customers")) {
            if (sha256(String.valueOf(c.get("email")).toLowerCase()).equalsIgnoreCase(hash)) {
                ex.sendResponseHeaders(204, -1);
                return;
            }
        }
        json(ex, 403, message("No account has this email"));
    }

    /** POST /api/customer/{id}/email/activation (Bearer) -> {}; the invitation is sent again. */
    private void resendActivation(HttpExchange ex, String id) throws IOException {
        Map<String, Object> viewer = viewer(ex);
        Map<String, Object> customer = data.byId(id, "Customer");
        if (viewer == null) {
            json(ex, 401, message("Unauthorized"));
        } else if (customer == null) {
            json(ex, 404, message("Customer not found"));
        } else if (!data.mayManage(viewer, customer)) {
            json(ex, 403, message("Forbidden"));
        } else {
            customer.put("activationEmailsSent", BackendData.number(customer.get("activationEmailsSent")) + 1);
            json(ex, 200, new HashMap<>());
        }
    }

    /** DELETE /api/customer/{id} (Bearer) -> {}; the customer is removed. */
    private void deleteCustomer(HttpExchange ex, String id) throws IOException {
        Map<String, Object> viewer = viewer(ex);
        Map<String, Object> customer = data.byId(id, "Customer");
        if (viewer == null) {
            json(ex, 401, message("Unauthorized"));
        } else if (customer == null) {
            json(ex, 404, message("Customer not found"));
        } else if (!data.mayManage(viewer, customer)) {
            json(ex, 403, message("Forbidden"));
        } else {
            data.removeCustomer(customer);
            json(ex, 200, new HashMap<>());
        }
    }

    /** POST {base}/api/survey/{id}/watch (Bearer) -> {}; the survey is done and no longer offered. */
    private void surveyWatched(HttpExchange ex, String id) throws IOException {
        Map<String, Object> viewer = viewer(ex);
        if (viewer == null) {
            json(ex, 401, message("Unauthorized"));
            return;
        }
        Object survey = viewer.get("survey");
        if (survey instanceof Map && id.equals(BackendData.map(survey).get("id"))) {
            BackendData.map(survey).put("submitted", true);
        }
        json(ex, 200, new HashMap<>());
    }

    /** GET /img/NAME.png: a small solid placeholder picture, its colour taken from the name. */
    private void image(HttpExchange ex, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** GET /web/...: a plain page standing in for web pages the data links to (offers, flyers, surveys). */
    private void page(HttpExchange ex, String name) throws IOException {
        String title = name.replace('&', ' ').replace('<', ' ').replace('>', ' ');
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The customer whose token is in "Authorization: Bearer <token>", or null. */
    private Map<String, Object> viewer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return data.customerByToken(header.substring("Bearer ".length()).trim());
    }

    private Map<String, Object> body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            @SuppressWarnings("unchecked")
            Map<String, Object> body = text.trim().isEmpty() ? new HashMap<>() : gson.fromJson(text, Map.class);
            return BackendData.normalise(body);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void json(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(plain(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Copies into LinkedHashMaps and ArrayLists: Gson can't reflect into the JDK's own collections on JDK 17. */
    private static Object plain(Object o) {
        if (o instanceof Map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                out.put(e.getKey(), plain(e.getValue()));
            }
            return out;
        }
        if (o instanceof Iterable) {
            List<Object> out = new ArrayList<>();
            for (Object v : (Iterable<?>) o) {
                out.add(plain(v));
            }
            return out;
        }
        return o;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", text);
        return out;
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> out = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
