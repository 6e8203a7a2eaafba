/*
 * Keeps users, pending pay orders and paid orders in static maps that install empties, so every
 * install starts with no users, and all routes and sign share that state.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own backend (api.ApiService) and its web pages. Users are found or made
 * by device (cancelling rights finds them by user id or by device); nobody has paid or signed unless a test calls {@link #sign}.
 */
public final class BackendStub {
    private static final Map<String, JsonObject> usersByDevice = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private static final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> lastPayOrder = new ConcurrentHashMap<>();
    /** The order-failure reports received, in order. */
    public static final List<String> failureReports = new CopyOnWriteArrayList<>();

    static void install(StubServer server) {
        usersByDevice.clear();
        users.clear();
        orders.clear();
        lastPayOrder.clear();
        failureReports.clear();
        server.route("/api/config", r -> {
            String key = body(r).get("profileKey").getAsString();
            String value = server.settings.getProperty("config." + key);
            if ("app_config".equals(key)) { // the group config: every setting in one JSON object
                JsonObject all = new JsonObject();
                for (String name : server.settings.stringPropertyNames()) {
                    String v = server.settings.getProperty(name);
                    // Drops the seven-letter prefix, so config.x becomes x, and puts the server's
                    // URL in front of any value that starts with a slash.
                    if (name.startsWith("config.")) all.addProperty(name.substring(7), v.startsWith("/") ? server.url() + v : v);
                }
                value = all.toString();
            }
            if (value == null) return answer(false, "no config " + key, null);
            JsonObject config = new JsonObject();
            config.addProperty("profileKey", key);
            config.addProperty("profileValue", value.startsWith("/") ? server.url() + value : value);
            return answer(true, "", config);
        });
        server.route("/api/user/create", r -> {
            JsonObject req = body(r);
            JsonObject user = usersByDevice.computeIfAbsent(req.get("device").getAsString(), d -> {
                JsonObject u = new JsonObject();
                // Numbers users from 100000 by how many exist so far: the first device gets
                // 100000, the second 100001.
                u.addProperty("userId", String.valueOf(100000 + users.size()));
                u.addProperty("name", "用户" + (100000 + users.size()));
                u.addProperty("isMember", "0");
                u.addProperty("isBindPhone", 0);
                users.put(u.get("userId").getAsString(), u);
                return u;
            });
            return answer(true, "", user);
        });
        server.route("/api/user/cancelRight", r -> {
            // The task SDK sends its own user id; the user is found by the device id it registered with.
            JsonObject req = body(r);
            JsonObject user = users.get(req.get("userId").getAsString());
            if (user == null) user = usersByDevice.get(req.get("deviceId").getAsString());
            if (user == null) return answer(false, "no user", false);
            user.addProperty("isMember", "0");
            user.remove("invalidTime");
            return answer(true, "", true);
        });
        server.route("/api/pay/order", r -> {
            JsonObject req = body(r);
            String userId = req.get("userId").getAsString();
            if (!users.containsKey(userId)) return answer(false, "no user", null);
            String orderNo = "P" + System.nanoTime();
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", server.settings.getProperty("config.wx_app_id"));
            wx.addProperty("nonceStr", orderNo);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("partnerid", "stub-partner");
            wx.addProperty("prepayid", "wx" + orderNo);
            wx.addProperty("sign", "stub-sign");
            wx.addProperty("signType", "MD5");
            wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject info = new JsonObject();
            info.addProperty("payStr", "alipays://platformapi/startapp?orderNo=" + orderNo);
            info.add("payParam", wx);
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("goodsName", "VIP " + req.get("sku").getAsString());
            // The amount is the one configured price whatever the sku, or 0.00 if none is set.
            order.addProperty("amount", server.settings.getProperty("price", "0.00"));
            order.addProperty("payChannel", req.get("payChannel").getAsString());
            lastPayOrder.put(userId, order);
            return answer(true, "", info);
        });
        server.route("/api/pay/userSign", r -> {
            JsonObject user = users.get(body(r).get("userId").getAsString());
            return answer(user != null, user == null ? "no user" : "",
                    user != null && "1".equals(user.get("isMember").getAsString()) ? "1" : "0");
        });
        server.route("/api/pay/orderFailed", r -> {
            failureReports.add(body(r).get("content").getAsString());
            return answer(true, "", null);
        });
        server.route("/api/order/list", r ->
                answer(true, "", orders.getOrDefault(body(r).get("userId").getAsString(), new ArrayList<>())));
        for (String page : new String[]{"agreement", "privacy", "service", "refund", "pay"}) {
            server.route("/pages/" + page + ".html", r -> new StubServer.Typed("text/html; charset=utf-8",
                    server.settings.getProperty("page." + page).getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** Makes the user a paying member, as if its last pay order had been paid. */
    public static void sign(String userId) {
        JsonObject user = users.get(userId);
        user.addProperty("isMember", "1");
        user.addProperty("invalidTime", "2099-12-31 23:59:59");
        // Removing the pending order means a second sign for the same user adds no second paid
        // order.
        JsonObject order = lastPayOrder.remove(userId);
        if (order != null) {
            order.addProperty("payTime", String.valueOf(System.currentTimeMillis()));
            orders.computeIfAbsent(userId, u -> new CopyOnWriteArrayList<>()).add(order);
        }
    }

    private static JsonObject body(StubServer.Request r) {
        return Json.parse(r.text());
    }

    private static JsonObject answer(boolean succ, String msg, Object data) {
        JsonObject out = new JsonObject();
        out.addProperty("succ", succ);
        out.addProperty("code", succ ? 0 : 1);
        out.addProperty("msg", msg);
        out.add("data", Json.GSON.toJsonTree(data));
        return out;
    }
}
