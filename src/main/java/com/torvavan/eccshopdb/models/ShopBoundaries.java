package com.torvavan.eccshopdb.models;

import java.util.ArrayList;
import java.util.List;

// Every shop boundary that ShopDB's API returns from shopboundaries/
public class ShopBoundaries {
    /**
     * Starts empty, so a reply without the key gives an empty list, not null.
     */
    private List<ShopBoundary> shopBoundaries = new ArrayList<>();

    public List<ShopBoundary> getShopBoundaries() {
        return shopBoundaries;
    }
}
