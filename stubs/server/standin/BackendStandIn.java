/*
 * start builds a TLS context from the keystore, loads StandInState from the data and outbox files
 * and routes every path under the context to serve. serve answers API calls as JSON and turns any
 * RuntimeException thrown while handling one into HTTP 400 with the exception text.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: serves https://&lt;any backend host&gt;/SpongeReadApi/ on 127.0.0.1:443.
 * api/&lt;Controller&gt;/&lt;Action&gt; answers from StandInState; cover/&lt;isbn&gt;.png is a one-colour placeholder;
 * avatar/&lt;id&gt;.jpg is an avatar uploaded by UpdateProfile. Settings (system properties): standin.keystore
 * (made by stubs/make-cert.sh, password changeit), standin.data (stubs/data.json), standin.outbox (the SMS
 * outbox file: one "mobile code" line per code sent), standin.refuse (an action answered with HTTP 503, as by a
 * server that is down).
 */
public class BackendStandIn {
    private static final String API = "/SpongeReadApi/api/", COVER = "/SpongeReadApi/cover/", AVATAR = "/SpongeReadApi/avatar/";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StandInState state;

    public static void main(String[] args) {
        start();
        System.out.println("Backend stand-in listening on https://127.0.0.1:443" + "/SpongeReadApi/ (SMS outbox: "
                + System.getProperty("standin.outbox") + ")");
    }

    /** Starts the stand-in once per JVM (a system property marks it, so other class loaders see it too). */
    public static synchronized void start() {
        if (System.getProperty("standin.running") != null) return;
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance(new File(System.getProperty("standin.keystore")), password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            state = new StandInState(Paths.get(System.getProperty("standin.data")), Paths.get(System.getProperty("standin.outbox")));
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/SpongeReadApi/", BackendStandIn::serve);
            server.start();
            System.setProperty("standin.running", "https://127.0.0.1:443");
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(API) && path.substring(API.length()).equals(System.getProperty("standin.refuse"))) {
                send(exchange, 503, "text/plain; charset=utf-8", "unavailable".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(API)) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, StandInState.Part> files = new HashMap<>();
                JsonObject request = type != null && type.toLowerCase().startsWith("multipart/form-data")
                        ? multipart(body, type, files) : json(body);
                JsonObject answer = state.handle(path.substring(API.length()), request, files);
                if (answer == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, JSON, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith(COVER) && path.endsWith(".png") && state.hasBook(path.substring(COVER.length(), path.length() - 4))) {
                send(exchange, 200, "image/png", cover(path.substring(COVER.length(), path.length() - 4)));
            } else if (path.startsWith(AVATAR) && path.endsWith(".jpg") && state.avatar(path.substring(AVATAR.length(), path.length() - 4)) != null) {
                StandInState.Part avatar = state.avatar(path.substring(AVATAR.length(), path.length() - 4));
                send(exchange, 200, avatar.type != null && avatar.type.startsWith("image/") ? avatar.type : "image/jpeg", avatar.data);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    /** A JSON body (setAsJsonContent or a raw JSON string); an empty body is an empty object. */
    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** multipart/form-data: text parts become fields, file parts (with a filename) go into files. */
    private static JsonObject multipart(byte[] body, String type, Map<String, StandInState.Part> files) {
        JsonObject fields = new JsonObject();
        String boundary = find(type, "boundary=\"?([^\";]+)\"?");
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            String name = head < 0 ? null : find(part.substring(0, head), "\\bname=\"([^\"]*)\"");
            if (name == null) continue;
            String headers = part.substring(0, head);
            byte[] data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, new StandInState.Part(data, find(headers, "(?i)content-type:\\s*([^\\s;]+)")));
            } else {
                fields.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** A plain one-colour cover, its colour taken from the ISBN. */
    private static byte[] cover(String isbn) throws IOException {
        BufferedImage image = new BufferedImage(120, 168, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((isbn.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
