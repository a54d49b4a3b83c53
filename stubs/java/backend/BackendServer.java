/*
 * Stand-in for the SDK's backend server, JDK only (com.sun.net.httpserver). Start it with
 *     java stubs/java/backend/BackendServer.java [port]        (port 8080 by default)
 * or in-process with BackendServer.start(0) on a free port. It keeps every request it receives.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

public class BackendServer {
    private final HttpServer server;
    private final String baseUrl;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> adUnits = new ConcurrentHashMap<>();
    private final Map<String, Integer> adSdks = new ConcurrentHashMap<>();
    private final List<String[]> received = new CopyOnWriteArrayList<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The bodies received on a path, oldest first.
     */
    public List<String> received(String path) {
        List<String> bodies = new ArrayList<>();
        for (String[] request : received) {
            if (request[0].equals(path)) {
                bodies.add(request[1]);
            }
        }
        return bodies;
    }

    /**
     * Sets the ad unit (coreId) that a placement's source serves; by default "unit-" + adsenseid.
     */
    public void setAdUnit(String adsenseid, String coreId) {
        adUnits.put(adsenseid, coreId);
    }

    /**
     * Sets the ad network (adSdkId) of a placement's source; by default 10.
     */
    public void setAdSdk(String adsenseid, int adSdkId) {
        adSdks.put(adsenseid, adSdkId);
    }

    /**
     * Forgets every token issued so far, as when they expire.
     */
    public void expireTokens() {
        tokens.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(new String[]{path, body});
        System.out.println("[backend] " + path + " " + (body.length() > 240 ? body.substring(0, 240) + "..." : body));
        int status = 200;
        String reply;
        try {
            switch (path) {
                case "/api/init":
                    reply = init(object(new JsonReader(body).value()));
                    break;
                case "/api/getsense":
                    reply = sense(object(new JsonReader(body).value()));
                    break;
                case "/api/report":
                case "/api/wrong":
                    object(new JsonReader(body).value());
                    reply = answer(200, "ok", null);
                    break;
                default:
                    status = 404;
                    reply = answer(404, "no such path", null);
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = answer(400, "not a JSON object: " + e, null);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accepted != null && accepted.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String init(Map<String, Object> request) {
        Map<String, Object> app = object(request.getOrDefault("applicationInformation", new LinkedHashMap<>()));
        String appId = text(app.get("appid"));
        String appKey = text(app.get("appKey"));
        if (appId.isEmpty() || appKey.isEmpty()) {
            return answer(400, "appid and appKey are required", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        Map<String, Object> sdk = new LinkedHashMap<>();
        sdk.put("adSdkId", 10);
        sdk.put("sdkInitId", appId);
        sdk.put("sdkInitKey", appKey);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("interfaceUrl", baseUrl);
        result.put("reportUrl", baseUrl);
        result.put("show", true);
        result.put("sameday", today());
        result.put("logShow", 1);
        result.put("sdkList", Collections.singletonList(sdk));
        return answer(200, "ok", result);
    }

    private String sense(Map<String, Object> request) {
        if (!tokens.contains(text(request.get("token")))) {
            return answer(301, "token expired", null);
        }
        String senseId = text(request.get("adsenseid"));
        Map<String, Object> instruction = new LinkedHashMap<>();
        instruction.put("adSdkId", adSdks.getOrDefault(senseId, 10));
        instruction.put("coreId", adUnits.getOrDefault(senseId, "unit-" + senseId));
        instruction.put("sourceId", "source-" + senseId);
        instruction.put("frequency", 10);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("adsenseid", senseId);
        result.put("groupid", "group-" + senseId);
        result.put("sameday", today());
        result.put("instructions", Collections.singletonList(instruction));
        return answer(200, "ok", result);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static String answer(int code, String message, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        if (result != null) {
            reply.put("result", result);
        }
        return json(reply);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object value) {
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException(String.valueOf(value));
        }
        return (Map<String, Object>) value;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof String) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            return out.append('"').toString();
        }
        return String.valueOf(value);
    }

    /**
     * Reads JSON text into maps, lists, strings, numbers, booleans and nulls.
     */
    private static final class JsonReader {
        private final String text;
        private int at;

        JsonReader(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(at);
            if (c == '{') {
                at++;
                Map<String, Object> map = new LinkedHashMap<>();
                if (!next('}')) {
                    do {
                        skipSpace();
                        String key = string();
                        expect(':');
                        map.put(key, value());
                    } while (next(','));
                    expect('}');
                }
                return map;
            }
            if (c == '[') {
                at++;
                List<Object> list = new ArrayList<>();
                if (!next(']')) {
                    do {
                        list.add(value());
                    } while (next(','));
                    expect(']');
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            int start = at;
            while (at < text.length() && ",:]} \t\r\n".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            if (Arrays.asList("true", "false").contains(word)) {
                return Boolean.valueOf(word);
            }
            return word.equals("null") ? null : Double.valueOf(word);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            for (char c = text.charAt(at++); c != '"'; c = text.charAt(at++)) {
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char escaped = text.charAt(at++);
                switch (escaped) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u':
                        out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        at += 4;
                        break;
                    default: out.append(escaped);
                }
            }
            return out.toString();
        }

        private boolean next(char c) {
            skipSpace();
            if (at < text.length() && text.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!next(c)) {
                throw new IllegalArgumentException("expected " + c + " at " + at);
            }
        }

        private void skipSpace() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }
    }
}
