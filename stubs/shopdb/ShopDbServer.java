// Stands in for the ShopDB web API: a small working replacement on the JDK's HTTP server, bound
// to 127.0.0.1, serving the three calls that the mod makes. It keeps the shop items in memory.
package shopdb;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ShopDbServer {
    private final HttpServer server;
    // Every stored shop item, as the JSON object that was added
    public final List<JsonObject> items = Collections.synchronizedList(new ArrayList<>());

    // Serves boundariesJson, in the form that ShopBoundaries reads, on port (0 for any free one)
    public ShopDbServer(int port, String boundariesJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/shopboundaries/", exchange -> answer(exchange, boundariesJson));
        // {"shopName": …} deletes every item of that shop
        server.createContext("/shopitems/remove/", exchange -> {
            String shopName = read(exchange).get("shopName").getAsString();
            int before = items.size();
            items.removeIf(item -> shopName.equals(item.get("itemShop").getAsString()));
            answer(exchange, new Gson().toJson("Removed " + (before - items.size()) + " items from shop " + shopName));
        });
        // {"shopItems": […]} stores those items
        server.createContext("/shopitems/add/", exchange -> {
            Set<String> shops = new TreeSet<>();
            int added = 0;
            for (JsonElement item : read(exchange).getAsJsonArray("shopItems")) {
                items.add(item.getAsJsonObject());
                shops.add(item.getAsJsonObject().get("itemShop").getAsString());
                added++;
            }
            answer(exchange, new Gson().toJson("Added " + added + " items to shop " + String.join(", ", shops)));
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject read(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
