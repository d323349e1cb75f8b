package com.torvavan.eccshopdb;

import com.torvavan.eccshopdb.models.ShopBoundaries;
import com.torvavan.eccshopdb.models.ShopBoundary;
import com.google.gson.Gson;

import java.io.IOException;

import net.minecraft.util.math.BlockPos;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Loads the shop boundaries and maps a block position to the name of the shop that contains it,
 * limited to one shop server. Both lookups return "unknown" when no boundary matches.
 */
public class ShopBoundariesUtil {
    private ShopBoundaries shopBoundaries = new ShopBoundaries();
    private String shopServer;
    static String endpoint = System.getProperty("eccshopdb.endpoint", "https://shopdb.shopserver.example/");

    ShopBoundariesUtil(String shopServer) {
        this.shopServer = shopServer;
    }


    /**
     * Any failure is only printed, and shopBoundaries keeps its earlier value, empty at first, so
     * the determine methods then return "unknown".
     */
    void setShopBoundaries() {
        // The client, and with it the connection, is closed whether the request succeeds or fails.
        try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
            // Get all the shop boundaries from ShopDB's API
            ResponseHandler<String> handler = new BasicResponseHandler();
            // Requests endpoint + "shopboundaries/", which is the same base URL UpdaterThread uses
            // for its posts.
            HttpGet httpget = new HttpGet(endpoint + "shopboundaries/");
            HttpResponse boundariesResponse = httpclient.execute(httpget);
            // BasicResponseHandler throws for status codes of 300 and above. That exception is
            // caught below like any other failure.
            String boundariesResStr = handler.handleResponse(boundariesResponse);

            shopBoundaries = new Gson().fromJson(boundariesResStr, ShopBoundaries.class);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception ge) {
            ge.printStackTrace();
        }
    }

    // Like determineShop, but checks against the wider updating boundaries
    String determineShopUpdate(BlockPos pos) {
        // All bounds are inclusive and the server must match. The first matching boundary wins, so
        // the list order decides between overlapping shops.
        for (ShopBoundary shopBoundary : shopBoundaries.getShopBoundaries()) {
            if (pos.func_177958_n() >= shopBoundary.getUpdatingLowerXBoundary() &&
                pos.func_177958_n() <= shopBoundary.getUpdatingUpperXBoundary() &&
                pos.func_177956_o() >= shopBoundary.getUpdatingLowerYBoundary() &&
                pos.func_177956_o() <= shopBoundary.getUpdatingUpperYBoundary() &&
                pos.func_177952_p() >= shopBoundary.getUpdatingLowerZBoundary() &&
                pos.func_177952_p() <= shopBoundary.getUpdatingUpperZBoundary() &&
                shopServer.equals(shopBoundary.getShopServer())) {
                return shopBoundary.getShopName();
            }
        }
        
        // Callers compare against this exact string.
        return "unknown";
    }

    // Helper function to determine what shop sign is in.
    // Based off x, y, and z of sign and loaded shop coords.
    String determineShop(BlockPos pos) {

        // Loop through the boundaries checking to see if the x y z of sign is inside any of the
        // the upper and lower boundaries of the loaded data.
        for (ShopBoundary shopBoundary : shopBoundaries.getShopBoundaries()) {
            // Uses the plain shop bounds. The player's position is checked with the updating
            // bounds, but each sign is checked with these.
            if (pos.func_177958_n() >= shopBoundary.getLowerXBoundary() &&
                pos.func_177958_n() <= shopBoundary.getUpperXBoundary() &&
                pos.func_177956_o() >= shopBoundary.getLowerYBoundary() &&
                pos.func_177956_o() <= shopBoundary.getUpperYBoundary() &&
                pos.func_177952_p() >= shopBoundary.getLowerZBoundary() &&
                pos.func_177952_p() <= shopBoundary.getUpperZBoundary() &&
                shopServer.equals(shopBoundary.getShopServer())) {
                return shopBoundary.getShopName();
            }
        }
        
        // Callers compare against this exact string.
        return "unknown";
    }
}
