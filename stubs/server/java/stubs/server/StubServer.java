// Stand-in for the servers the app talks to: its data/config API (antique cities, stalls and shops,
// futures news, products, the high-commission link conversion, the app config) under "/", served from
// the JSON files in stubs/server/data, and the LeanCloud REST API under "/1.1/" (CloudHandler).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class StubServer implements HttpHandler {
    static final String DATA = System.getProperty("stub.data", "stubs/server/data");
    /** Text fields of a product that the app reads without a null check. */
    private static final List<String> PRODUCT_FIELDS = Arrays.asList("pict_url", "title", "user_type",
            "quanhou_jiage", "coupon_id", "coupon_info", "shop_title", "yunfeixian", "tao_title", "jianjie",
            "shopIcon", "small_images", "tao_id", "item_url", "seller_id", "size", "volume", "score1", "score2", "score3");
    private static boolean started;

    /** Starts the server on 127.0.0.1:port once; a port already in use means another copy serves it. */
    public static synchronized void start(int port) {
        if (started) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", new StubServer());
            s.createContext("/1.1/", new CloudHandler());
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        } catch (BindException e) {
            // already served
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    /**
     * The app config answered from now on (any text, also unreadable); null: back to data/config.json. Kept in a
     * system property, as tests may reach a server started by another class loader.
     */
    public static void setConfig(String json) {
        if (json == null) System.clearProperty("stub.config");
        else System.setProperty("stub.config", json);
    }

    public static void main(String[] a) {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 18080;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            // stopped
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // The config path is the app's own string; it is matched as given, never decoded.
            if (path.contains("/appconfig/")) {
                String config = System.getProperty("stub.config");
                send(ex, 200, config != null ? config : read("config.json"));
                return;
            }
            JsonObject p = params(ex);
            int page = Math.max(1, p.has("page") ? p.get("page").getAsInt() : 1);
            int size = p.has("pagesize") && p.get("pagesize").getAsInt() > 0 ? p.get("pagesize").getAsInt() : 10;
            String id = p.has("id") ? p.get("id").getAsString() : "";
            JsonElement out;
            switch (path) {
                case "/antique/city":
                    out = ok(wrap("list", page(items("cities.json"), page, size)));
                    break;
                case "/antique/city/detail": {
                    JsonObject c = find(items("cities.json"), "id", id);
                    out = c == null ? error() : ok(cityDetail(c));
                    break;
                }
                case "/antique/city/shop": {
                    JsonElement shops = load("shops.json").get(id);
                    out = find(items("cities.json"), "id", id) == null ? error()
                            : ok(wrap("physical_list", wrap("list", shops != null ? shops : new JsonArray())));
                    break;
                }
                case "/antique/stall":
                    out = ok(wrap("list", page(items("stalls.json"), page, size)));
                    break;
                case "/antique/stall/detail": {
                    JsonObject s = find(items("stalls.json"), "id", id);
                    out = s == null ? error() : ok(wrap("antiqueStall", stallDetail(s)));
                    break;
                }
                case "/futures/news": {
                    // A type keeps the news of that type (typeZ); no type keeps all.
                    String type = p.has("type") ? p.get("type").getAsString() : "";
                    JsonArray news = new JsonArray();
                    for (JsonElement e : items("news.json"))
                        if (type.isEmpty() || e.getAsJsonObject().get("typeZ").getAsString().equals(type)) news.add(e);
                    out = wrap("messageHelper", wrap("entity", wrap("list", page(news, page, size))));
                    break;
                }
                case "/products":
                    out = wrap("result", page(products(p.has("keyword") ? p.get("keyword").getAsString() : ""), page, size));
                    break;
                case "/gaoyong": {
                    String taoId = p.has("tao_id") ? p.get("tao_id").getAsString().trim() : "";
                    out = find(items("products.json"), "tao_id", taoId) == null ? new JsonObject()
                            : wrap("result", new Gson().toJsonTree("https://uland.taobao.com/item/edetail?id=" + taoId));
                    break;
                }
                default:
                    send(ex, 404, "{\"code\":404,\"msg\":\"no such path\"}");
                    return;
            }
            send(ex, 200, out.toString());
        } catch (RuntimeException e) {
            send(ex, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        }
    }

    /** Query parameters (GET) merged with the JSON body (POST). */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        if ("POST".equals(ex.getRequestMethod())) {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            if (body.isJsonObject()) p = body.getAsJsonObject();
        }
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement e : all) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject cityDetail(JsonObject c) {
        JsonObject d = new JsonObject();
        JsonArray pics = new JsonArray();
        pics.add(c.get("pic"));
        pics.addAll(c.getAsJsonArray("hot_pic"));
        d.add("pic_arr", pics);
        for (String k : new String[]{"name", "hot_pic", "introduction", "address", "property", "shop_nums"}) d.add(k, c.get(k));
        d.add("stdNum", c.get("shop_nums"));
        d.add("chatGroups", c.has("chatGroups") ? c.get("chatGroups") : new JsonArray());
        d.addProperty("contact", c.has("contact") ? c.get("contact").getAsString() : "");
        return d;
    }

    private static JsonObject stallDetail(JsonObject s) {
        JsonObject d = new JsonObject();
        d.add("pic", s.get("hot_pic"));
        for (String k : new String[]{"hot_pic", "name", "hits", "stall_num", "address", "introduction"}) d.add(k, s.get(k));
        d.add("show_time", s.get("time"));
        d.add("antique_city", s.get("location"));
        d.add("is_identify", s.get("identify"));
        for (String k : new String[]{"contact_phone", "contact_people"}) d.addProperty(k, s.has(k) ? s.get(k).getAsString() : "");
        return d;
    }

    /** Products whose title or shop holds the keyword, with every text field present. */
    private static JsonArray products(String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items("products.json")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (!(g.get("title").getAsString() + g.get("shop_title").getAsString()).contains(keyword)) continue;
            if (!g.has("tao_title")) g.add("tao_title", g.get("title"));
            if (!g.has("item_url")) g.addProperty("item_url", "https://item.taobao.com/item.htm?id=" + g.get("tao_id").getAsString());
            for (String k : PRODUCT_FIELDS) if (!g.has(k)) g.addProperty(k, "");
            out.add(g);
        }
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "ok");
        o.add("data", data);
        return o;
    }

    /** AntiqueResp's error form. */
    private static JsonObject error() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 404);
        o.addProperty("msg", "not found");
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray items(String file) {
        return load(file).getAsJsonArray("items");
    }

    private static JsonObject load(String file) {
        return JsonParser.parseString(read(file)).getAsJsonObject();
    }

    private static String read(String file) {
        try {
            return new String(Files.readAllBytes(Paths.get(DATA, file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
