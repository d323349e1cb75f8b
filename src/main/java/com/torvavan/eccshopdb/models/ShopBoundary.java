/*
 * Holds one shop's two boxes as read from ShopDB's shopboundaries/ JSON; it has no setters, so
 * each field is filled from the JSON key of the same name, and a renamed field would stay null or
 * 0.
 */
package com.torvavan.eccshopdb.models;

// One shop on one shop server: the shop's own bounds, which hold its signs, and the wider
// updating bounds, which the player must stand in to scan it. All bounds are inclusive.
public class ShopBoundary {
    /**
     * The same name can stand on several servers, as shop 12 does in the test on main and
     * mainnorth, so a shop is told apart by name and server together.
     */
    private String shopName;
    private String shopServer;
    /**
     * With lowerXBoundary 0 and upperXBoundary 20 the shop spans x 0 through 20, which is 21
     * blocks.
     */
    private int lowerXBoundary;
    private int upperXBoundary;
    private int lowerYBoundary;
    private int upperYBoundary;
    private int lowerZBoundary;
    private int upperZBoundary;
    private int updatingLowerXBoundary;
    private int updatingUpperXBoundary;
    private int updatingLowerYBoundary;
    private int updatingUpperYBoundary;
    private int updatingLowerZBoundary;
    private int updatingUpperZBoundary;

    public String getShopName() {
        return shopName;
    }

    public String getShopServer() {
        return shopServer;
    }

    public int getLowerXBoundary() {
        return lowerXBoundary;
    }

    public int getUpperXBoundary() {
        return upperXBoundary;
    }

    public int getLowerYBoundary() {
        return lowerYBoundary;
    }

    public int getUpperYBoundary() {
        return upperYBoundary;
    }

    public int getLowerZBoundary() {
        return lowerZBoundary;
    }

    public int getUpperZBoundary() {
        return upperZBoundary;
    }

    public int getUpdatingLowerXBoundary() {
        return updatingLowerXBoundary;
    }

    public int getUpdatingUpperXBoundary() {
        return updatingUpperXBoundary;
    }

    public int getUpdatingLowerYBoundary() {
        return updatingLowerYBoundary;
    }

    public int getUpdatingUpperYBoundary() {
        return updatingUpperYBoundary;
    }

    public int getUpdatingLowerZBoundary() {
        return updatingLowerZBoundary;
    }

    public int getUpdatingUpperZBoundary() {
        return updatingUpperZBoundary;
    }
}
