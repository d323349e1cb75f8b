package com.torvavan.eccshopdb.models;

// Sent to ShopDB's shopitems/remove/ to delete every stored item of one shop
public class RemoveShopItemDto {
    /**
     * Gson serializes the field directly, so a setter is all the sender needs.
     */
    private String shopName;

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
