// Stand-in for the servers the app names (steps, OCR, app, config and analytics servers): one local HTTP server; the first path segment is the original host.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs one loopback HTTP server whose first path segment names the imitated host. The handler
 * records each request in posts, then routes host and path to the Cymath, Mathpix, app-server,
 * config or analytics handlers. The app-style handlers check an MD5 signature or decrypt the AES
 * data field, keep the parsed JSON in Post.data, and reply with a status object, encrypting config
 * as the app expects. bareStatus drops the server time fields, and start must run before the app
 * reads app.server.
 */
public class StubServer {

    /** One request as received: original host, path, query and form fields, raw body; data as the server decrypted it. */
    public static class Post {
        public final String host;
        public final String path;
        public final Map<String, String> fields;
        public final String body;
        public volatile JsonObject data;

        Post(String host, String path, Map<String, String> fields, String body) {
            this.host = host;
            this.path = path;
            this.fields = fields;
            this.body = body;
        }
    }

    /** Every request received, in order. */
    public static final List<Post> posts = new CopyOnWriteArrayList<>();
    /**
     * Config served by api.example/app_return.php and config.example/requestdata.php (key: value).
     * ConfigManager keeps each key as SecurityUtils.encrypt(key): a "" key is what its getSplitValues
     * reads (the ad priority lists); no served key reaches getValue("", ...), which keeps its defaults.
     */
    public static final JsonObject config = new JsonObject();
    /** Set by a test: a status then gives no server time or country, as the config server's documented format allows. */
    public static volatile boolean bareStatus;

    static {
        // The ad priority of every placement (ConfigManager.getSplitValues; its key format is hidden, so
        // the key is ""): the ad type, hidden and so empty, with the code's "@" suffix, for all users.
        JsonArray priority = new JsonArray();
        priority.add("@001==0-100");
        config.add("", priority);
    }

    private static HttpServer server;

    /** Starts on a free localhost port, sets app.server to it and returns that base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("app.server", base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty("app.server");
        }
    }

    /** The requests received for host and path, in order. */
    public static List<Post> posted(String host, String path) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts) {
            if (post.host.equals(host) && post.path.equals(path)) {
                list.add(post);
            }
        }
        return list;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().split("/", 3);
        String host = parts.length > 1 ? parts[1] : "";
        String path = "/" + (parts.length > 2 ? parts[2] : "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = form(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(form(body));
        }
        Post post = new Post(host, path, fields, body);
        posts.add(post);

        int code = 200;
        String type = "application/json; charset=utf-8";
        Object answer;
        try {
            switch (host + path) {
                case "www.cymath.com/ajax/get_steps.php":
                    type = "text/html; charset=utf-8";
                    answer = CymathSteps.page(fields.get("q"), fields.get("lang"));
                    break;
                case "api.mathpix.com/v3/latex":
                    // Only the presence of app_id and app_key is checked here, so any values pass,
                    // whereas Mathpix rejects keys it does not know.
                    if (exchange.getRequestHeaders().containsKey("app_id") && exchange.getRequestHeaders().containsKey("app_key")) {
                        answer = MathpixOcr.recognize(body);
                    } else {
                        code = 401;
                        answer = "{\"error\":\"Missing app_id or app_key\"}";
                    }
                    break;
                case "api.example/app_return.php":
                    answer = appServer(post, "YOUR_SIGNATURE_SALT", "get_config");
                    break;
                case "api.example/app_api.php":
                    answer = appServer(post, "", "exchange_rate");
                    break;
                case "config.example/requestdata.php":
                    answer = sdkConfig(post);
                    break;
                case "statistics.analytics-host.example/requestdata.php":
                    answer = channel(post);
                    break;
                case "statistics.analytics-host.example/req.php":
                    post.data = JsonParser.parseString(fields.get("data")).getAsJsonObject();
                    answer = status(md5("<SIGN_SALT>" + fields.get("data")).equals(fields.get("sig"))
                            && "aid_sig_base".equals(post.data.get("type").getAsString()) ? 0 : 1);
                    break;
                case "logs.analytics-host.example/upload.php":
                    answer = "{\"status\":" + status(action(post, "event_log") ? 0 : 1) + "}";
                    break;
                case "www.app.example/privacy_policy.html":
                    type = "text/html; charset=utf-8";
                    answer = "<html><head><title>Privacy Policy</title></head><body><h1>Privacy Policy</h1>"
                            + "<p>The app sends the pictures you choose to solve to a text recognition service, and "
                            + "the equations you ask steps for to a steps service.</p><p>It sends a device id, app "
                            + "version, channel and usage events to its statistics servers, and reads its settings "
                            + "and exchange rates from its own server. Nothing else leaves the device.</p></body></html>";
                    break;
                default:
                    code = 404;
                    type = "text/plain; charset=utf-8";
                    answer = "Not Found";
            }
        } catch (Exception e) {
            code = 400;
            type = "text/plain; charset=utf-8";
            answer = "Bad Request: " + e;
        }
        byte[] out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** api.example: data signed as md5(salt + data) and naming the action; the config AES-encrypted as the app decrypts it. */
    private static JsonObject appServer(Post post, String salt, String action) throws IOException, GeneralSecurityException {
        JsonObject reply = new JsonObject();
        String data = post.fields.get("data");
        post.data = JsonParser.parseString(data).getAsJsonObject();
        if (!md5(salt + data).equals(post.fields.get("sig")) || !action.equals(post.data.get("action").getAsString())) {
            reply.add("status", status(1));
        } else if (action.equals("get_config")) {
            JsonObject status = status(0);
            status.addProperty("encrypt", 1);
            reply.add("status", status);
            reply.addProperty("data", aes(Cipher.ENCRYPT_MODE, config.toString()));
        } else {
            reply.add("status", status(0));
            reply.add("data", JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/rates.json")),
                    StandardCharsets.UTF_8)));
        }
        return reply;
    }

    /** config.example: the config text, encrypted as the app decrypts it, with the server's time and country. */
    private static JsonObject sdkConfig(Post post) throws GeneralSecurityException {
        JsonObject reply = new JsonObject();
        JsonObject status = status(action(post, "get_config") ? 0 : 1);
        if (!bareStatus) {
            status.addProperty("country_code", Locale.getDefault().getCountry());
        }
        status.addProperty("encrypt", 1);
        reply.add("status", status);
        reply.addProperty("data", aes(Cipher.ENCRYPT_MODE, config.toString()));
        return reply;
    }

    /** statistics requestdata.php: the install's channel, from the referrer's utm_source / utm_medium, else as the app has it. */
    private static JsonObject channel(Post post) throws GeneralSecurityException {
        JsonObject data = decrypt(post);
        Map<String, String> referrer = form(data.has("referrer") ? data.get("referrer").getAsString() : null);
        JsonObject channel = new JsonObject();
        channel.addProperty("ch", referrer.getOrDefault("utm_source", data.get("ch").getAsString()));
        channel.addProperty("sub_ch", referrer.getOrDefault("utm_medium", data.get("sub_ch").getAsString()));
        JsonObject reply = status("aid_sig_ch".equals(data.get("type").getAsString()) ? 0 : 1);
        reply.addProperty("msg", aes(Cipher.ENCRYPT_MODE, channel.toString()));
        return reply;
    }

    private static boolean action(Post post, String action) throws GeneralSecurityException {
        return action.equals(decrypt(post).get("action").getAsString());
    }

    private static JsonObject decrypt(Post post) throws GeneralSecurityException {
        post.data = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, post.fields.get("data"))).getAsJsonObject();
        return post.data;
    }

    /** The app's cipher (SecurityUtils, CryptoUtils): AES/CBC, key SHA-256 of its key text, its IV text, Base64. */
    private static String aes(int mode, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("YOUR_SECRET_KEY".getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec("YOUR_IV_16_BYTES".getBytes(StandardCharsets.UTF_8)));
        return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                : new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JsonObject status(int code) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        if (!bareStatus) {
            status.addProperty("timestamp", System.currentTimeMillis() / 1000);
            status.addProperty("millisecond", System.currentTimeMillis());
        }
        return status;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }
}
