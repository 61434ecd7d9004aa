// Stand-in for the app's backend: a small working HTTP server (JDK HttpServer + fastjson) that answers
// the app's request keys (see /work/spec/wire.md) from in-memory state seeded from standin/seed.json.
// This file holds the HTTP side, the routing, the session and the state loading; the keys are answered
// by the Api subclasses, one per area (AccountApi, DoctorApi, OrderApi, ActivityApi, ForumApi, AppApi);
// Seed turns the seed file into the live state.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {

    /** Answers one request key. Throws Fail for an answer with rsp_cd other than "00". */
    interface Handler {
        JSONObject handle(Req req);
    }

    /** One request: its key, its JSON body, the logged-in user (null when none) and the app version header. */
    static final class Req {
        final String key;
        final JSONObject body;
        final JSONObject user;
        final String token;
        final String appVersion;

        Req(String key, JSONObject body, JSONObject user, String token, String appVersion) {
            this.key = key;
            this.body = body;
            this.user = user;
            this.token = token;
            this.appVersion = appVersion;
        }

        /** A body field as trimmed text, "" when absent. */
        String s(String name) {
            String v = body.getString(name);
            return v == null ? "" : v.trim();
        }
    }

    /** A failure answer: rsp_cd + err_msg. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * BASE_URL/weixin/ is the maker's H5 web app (用户协议, 关于我们, 医生上门, ...), a separate program that is
     * not rebuilt: a plain page stands there and says so.
     */
    private static final String H5 = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>H5</title></head><body>"
            + "<p>此页代替厂家的 H5 网页应用（独立程序，这里没有重建）。Stand-in for the maker's H5 web app, not rebuilt here.</p>"
            + "</body></html>";

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Pictures uploaded by users (avatars, post images), by file name under /img/. */
    final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private JSONObject data;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        reset();
        new AccountApi(this).register(routes);
        new DoctorApi(this).register(routes);
        new OrderApi(this).register(routes);
        new ActivityApi(this).register(routes);
        new ForumApi(this).register(routes);
        new AppApi(this).register(routes);
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state (seed data plus everything the requests changed). */
    public synchronized JSONObject data() {
        return data;
    }

    /** Reloads the seed: fresh state, no users' changes, no sessions, no uploaded pictures. */
    public synchronized void reset() {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("standin/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/seed.json is not on the class path");
            }
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        images.clear();
        Seed.prepare(data);
    }

    /** The last SMS code sent to a phone number (any business type), or null. */
    public synchronized String lastSmsCode(String phone) {
        JSONArray outbox = data.getJSONArray("sms_outbox");
        for (int i = outbox.size() - 1; i >= 0; i--) {
            JSONObject m = outbox.getJSONObject(i);
            if (m.getString("mbl_no").equals(phone)) {
                return m.getString("code");
            }
        }
        return null;
    }

    public static void main(String[] args) {
        String p = args.length > 0 ? args[0] : System.getProperty("port", "8080");
        StandInServer s = start(Integer.parseInt(p.trim()));
        System.out.println("Stand-in server listening on " + s.url());
    }

    // ------------------------------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            // the raw request target: a path such as "//forum/forumConcern" would parse as a host
            String path = ex.getRequestURI().toString().split("\\?")[0];
            path = path.replaceAll("/+", "/");
            String key = path.startsWith("/") ? path.substring(1) : path;
            if ("GET".equals(ex.getRequestMethod()) && key.startsWith("img/")) {
                serveImage(ex, key.substring(4));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && (key + "/").startsWith("weixin/")) {
                send(ex, 200, "text/html;charset=UTF-8", H5.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && key.startsWith("web/")) {
                servePage(ex, key.substring(4), ex.getRequestURI().getRawQuery());
                return;
            }
            Handler h = routes.get(key);
            if (h == null) {
                send(ex, 404, "text/plain;charset=UTF-8", ("no such key: " + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain;charset=UTF-8", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject out;
            JSONObject body = null;
            try {
                body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null) {
                out = new JSONObject();
                out.put("rsp_cd", "01");
                out.put("err_msg", "请求格式错误");
            } else {
                out = answer(key, h, body, ex.getRequestHeaders().getFirst("Token"),
                        ex.getRequestHeaders().getFirst("App-Version"));
            }
            send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject answer(String key, Handler h, JSONObject body, String token, String version) {
        JSONObject user = null;
        if (token != null && !token.isEmpty()) {
            String usrNo = data.getJSONObject("sessions").getString(token);
            if (usrNo != null) {
                for (Object o : data.getJSONArray("users")) {
                    if (usrNo.equals(((JSONObject) o).getString("usr_no"))) {
                        user = (JSONObject) o;
                    }
                }
            }
        }
        JSONObject out;
        try {
            out = h.handle(new Req(key, body, user, token, version == null ? "" : version.trim()));
            out.put("rsp_cd", "00");
        } catch (Fail f) {
            out = new JSONObject();
            out.put("rsp_cd", f.code);
            out.put("err_msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = new JSONObject();
            out.put("rsp_cd", "01");
            out.put("err_msg", "系统繁忙，请稍后再试");
        }
        return out;
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Uploaded pictures as stored; any other name gets a generated placeholder picture. */
    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = images.get(name);
            if (bytes == null) {
                bytes = placeholders.get(name);
                if (bytes == null) {
                    bytes = placeholder(name);
                    placeholders.put(name, bytes);
                }
            }
        }
        boolean jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        send(ex, 200, jpeg ? "image/jpeg" : "image/png", bytes);
    }

    /** A plain 160x120 PNG in a colour taken from the name (so different pictures look different). */
    private static byte[] placeholder(String name) throws IOException {
        int w = 160, h = 120, hash = name.hashCode();
        byte[] rgb = {(byte) (120 + (hash & 0x7f)), (byte) (120 + ((hash >> 8) & 0x7f)), (byte) (120 + ((hash >> 16) & 0x7f))};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2);
        chunk(png, "IHDR", header.array());
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
            z.write(raw.toByteArray());
        }
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        png.write(ByteBuffer.allocate(4).putInt(body.length).array());
        png.write(t);
        png.write(body);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Web pages the app opens (cases, reports, WeChat articles, banners, shares): from the seed's "pages". */
    private void servePage(HttpExchange ex, String name, String query) throws IOException {
        String title;
        String text;
        synchronized (this) {
            if (name.equals("share") && query != null) {
                Map<String, String> q = new HashMap<>();
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    }
                }
                JSONObject share = new AppApi(this).shareOf(q.getOrDefault("typ", ""), q.getOrDefault("str", ""));
                title = share.getString("title");
                text = share.getString("plain");
            } else {
                JSONObject page = data.getJSONObject("pages").getJSONObject("/web/" + name);
                if (page == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                title = page.getString("title");
                text = page.getString("body");
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><div>" + text + "</div></body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
