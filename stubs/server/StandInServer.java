// Stand-in for the app's PHP server, which can't be had here: the same scripts, answering from
// stubs/server/data.json (and stubs/server/uploads/) with the keys the app reads. Favourites are kept
// while it runs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {

    private static final Path DIR = Path.of("stubs", "server");
    private static final String[] DETAIL_KEYS = {"name", "service", "price", "shop_address", "image",
            "abootus", "barber", "gallery", "categories", "reviews", "schedule", "phone"};
    private static final String JSON = "application/json; charset=utf-8";

    private final JSONObject data;
    private final HttpServer http;
    private final Set<String> wishlist = new HashSet<>();

    /** Listens on 127.0.0.1 at the given port (0: any free one). */
    public StandInServer(int port) throws IOException, JSONException {
        data = new JSONObject(Files.readString(DIR.resolve("data.json")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base URL of the scripts, as AppUrl.BASEURL wants it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            Object reply;
            switch (path) {
                case "get_cities.php": reply = ok("data", data.getJSONArray("cities")); break;
                case "get_category.php": reply = ok("data", data.getJSONArray("sections")); break;
                case "get_get_nearby_shops.php": reply = nearbyShops(query.get("lat"), query.get("lng")); break;
                case "get_shop_details.php": reply = shopDetails(query.get("shop_id")); break;
                case "wishlist.php": reply = toggleWishlist(new JSONObject(body)); break;
                case "get_services.php":
                    JSONArray services = ofShop(params(body).get("shop_id"), "services", "shop_id");
                    reply = services.length() > 0 ? ok("services", services) : failed("No services found");
                    break;
                case "get_shop_category.php":
                    JSONArray categories = ofShop(query.get("shopid"), "categories", "shopid");
                    reply = categories.length() > 0 ? ok("data", categories) : failed("No categories found");
                    break;
                case "get_subcategories.php":
                    JSONArray subcategories = data.getJSONObject("subcategories").optJSONArray(query.get("category_id"));
                    reply = subcategories != null ? subcategories : new JSONArray();
                    break;
                default:
                    Path file = DIR.resolve(path).normalize();
                    if (file.startsWith(DIR.resolve("uploads")) && Files.isRegularFile(file)) {
                        send(exchange, 200, "image/png", Files.readAllBytes(file));
                    } else {
                        send(exchange, 404, "text/plain", new byte[0]);
                    }
                    return;
            }
            send(exchange, 200, JSON, reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 400, JSON, failed(e.getMessage()).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every shop with its great-circle distance in km from (lat, lng), nearest first. */
    private JSONObject nearbyShops(String lat, String lng) throws JSONException {
        double fromLat, fromLng;
        try {
            fromLat = Double.parseDouble(lat);
            fromLng = Double.parseDouble(lng);
        } catch (NullPointerException | NumberFormatException e) {
            return failed("lat and lng are required numbers");
        }
        List<JSONObject> shops = new ArrayList<>();
        JSONArray all = data.getJSONArray("shops");
        for (int i = 0; i < all.length(); i++) {
            JSONObject shop = all.getJSONObject(i);
            shops.add(new JSONObject()
                    .put("shop_id", shop.getInt("shop_id"))
                    .put("name", shop.getString("name"))
                    .put("phone", shop.getString("phone"))
                    .put("shop_address", shop.getString("shop_address"))
                    .put("services", shop.getString("service"))
                    .put("latitude", shop.getDouble("latitude"))
                    .put("longitude", shop.getDouble("longitude"))
                    .put("shop_image", shop.getString("image"))
                    .put("distance", kmBetween(fromLat, fromLng, shop.getDouble("latitude"), shop.getDouble("longitude"))));
        }
        shops.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        return ok("data", new JSONArray(shops));
    }

    static double kmBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private JSONObject shopDetails(String shopId) throws JSONException {
        JSONObject shop = shop(shopId);
        if (shop == null) {
            return failed("Shop not found");
        }
        JSONObject details = new JSONObject();
        for (String key : DETAIL_KEYS) {
            details.put(key, shop.get(key));
        }
        return ok("shop", details);
    }

    private JSONObject toggleWishlist(JSONObject request) throws JSONException {
        String shopId = request.getString("shop_id");
        if (shop(shopId) == null) {
            return failed("Shop not found");
        }
        String key = request.getString("user_id") + "/" + shopId;
        boolean added = !wishlist.remove(key);
        if (added) {
            wishlist.add(key);
        }
        return ok("wishlist", added ? 1 : 0).put("message", added ? "Added to wishlist" : "Removed from wishlist");
    }

    /** The shop's entries under listKey, each as the data has it plus the shop's id under idKey. */
    private JSONArray ofShop(String shopId, String listKey, String idKey) throws JSONException {
        JSONObject shop = shop(shopId);
        JSONArray entries = new JSONArray();
        for (int i = 0; shop != null && i < shop.getJSONArray(listKey).length(); i++) {
            entries.put(new JSONObject(shop.getJSONArray(listKey).getJSONObject(i).toString()).put(idKey, shopId));
        }
        return entries;
    }

    private JSONObject shop(String shopId) throws JSONException {
        JSONArray shops = data.getJSONArray("shops");
        for (int i = 0; i < shops.length(); i++) {
            if (String.valueOf(shops.getJSONObject(i).getInt("shop_id")).equals(shopId)) {
                return shops.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject ok(String key, Object value) throws JSONException {
        return new JSONObject().put("status", true).put(key, value);
    }

    private static JSONObject failed(String message) {
        try {
            return new JSONObject().put("status", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
