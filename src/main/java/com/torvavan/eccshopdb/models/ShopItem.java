/*
 * Filled through its setters for each readable trade sign and sent inside ShopItems; it has no
 * getters, so the JSON serializer is its only reader.
 */
package com.torvavan.eccshopdb.models;

// One trade sign's offer. A price the sign doesn't carry stays null, so Gson leaves it out
// of the JSON instead of sending 0.
public class ShopItem {
    private String itemShop;
    private String itemType;
    private String itemSeller;
    private String itemServer;
    /**
     * An int, so unlike the prices it is always sent, as 0 if never set.
     */
    private int itemQuantity;
    private Double itemBuyPrice;
    /**
     * Price divided by quantity: 640.00 for 64 gives 10.0.
     */
    private Double itemBuyPricePerUnit;
    private Double itemSellPrice;
    private Double itemSellPricePerUnit;

    public void setItemShop(String itemShop) {
        this.itemShop = itemShop;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemSeller(String itemSeller) {
        this.itemSeller = itemSeller;
    }

    public void setItemServer(String itemServer) {
        this.itemServer = itemServer;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    /**
     * Each setter boxes its double into the Double field, so calling one is what makes that price
     * appear in the JSON.
     */
    public void setItemBuyPrice(double itemBuyPrice) {
        this.itemBuyPrice = itemBuyPrice;
    }

    public void setItemBuyPricePerUnit(double itemBuyPricePerUnit) {
        this.itemBuyPricePerUnit = itemBuyPricePerUnit;
    }

    public void setItemSellPrice(double itemSellPrice) {
        this.itemSellPrice = itemSellPrice;
    }

    public void setItemSellPricePerUnit(double itemSellPricePerUnit) {
        this.itemSellPricePerUnit = itemSellPricePerUnit;
    }
}
