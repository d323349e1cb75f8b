package com.torvavan.eccshopdb.models;

import java.util.ArrayList;
import java.util.List;

// The items found in one scan, sent to ShopDB's shopitems/add/
public class ShopItems {
    /**
     * The field name is the JSON key shopItems; renaming it changes the request.
     */
    private List<ShopItem> shopItems = new ArrayList<>();

    public List<ShopItem> getShopItems() {
        return shopItems;
    }
}
