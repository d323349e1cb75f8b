package com.torvavan.eccshopdb;

import com.torvavan.eccshopdb.models.RemoveShopItemDto;
import com.torvavan.eccshopdb.models.ShopItem;
import com.torvavan.eccshopdb.models.ShopItems;
import com.google.gson.Gson;

import java.io.IOException;
import java.time.LocalDateTime;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Runs one shop scan and upload. setE and setItemServer must be called before run, because run
 * reads both without checks.
 */
public class UpdaterThread implements Runnable {
    private PlayerInteractEvent.RightClickBlock e;
    private String itemServer;
    private int xRadius;
    private int yRadius;
    private int zRadius;

    UpdaterThread() {}

    @Override
    public void run() {
        // Prepare the shopBoundaries
        ShopBoundariesUtil shopBoundariesUtil = new ShopBoundariesUtil(itemServer);
        // This blocking HTTP request runs on this thread, not the game thread.
        shopBoundariesUtil.setShopBoundaries();

        // Grab the x, y, and z of the player's location where scanning must begin.

        BlockPos playerPos = e.getPlayer().func_180425_c();
        // The player must stand within the wider updating bounds of a shop on itemServer. That
        // shop's name selects which signs are collected.
        String shopNumber = shopBoundariesUtil.determineShopUpdate(playerPos);

        // If the shop they are in is unknown then tell the player he can't
        // scan there.
        if (shopNumber.equals("unknown")) {
            StringTextComponent message = new StringTextComponent(
                    "ECCShopDB: You're standing in an unknown shop!"
            );
            e.getPlayer().func_145747_a(message);
            // Returning before timeUpdated is set means a rejected attempt does not start the
            // cooldown.
            return;
        }

        // Start the timer and reset the cooldown to start with this updater
        ECCShopDBUpdater.timeUpdated = LocalDateTime.now();

        // Grab the world and prepare the item list
        World world = e.getWorld();
        // Found items collect here and are uploaded only after the whole volume has been scanned.
        ShopItems shopItems = new ShopItems();

        e.getPlayer().func_145747_a(new StringTextComponent("ECCShopDB: Updating " + shopNumber + "..."));

        // Loop through every block within the x, y and z radius of the player and
        // look for a trade sign using the DetermineShop utility and set it up.
        for(int x = -xRadius;x <= xRadius;x++) {
            for(int y = -yRadius;y <= yRadius;y++) {
                for(int z = -zRadius;z <= zRadius;z++) {
                    BlockPos pos = new BlockPos(
                            playerPos.func_177958_n() + x,
                            playerPos.func_177956_o() + y,
                            playerPos.func_177952_p() + z
                    );

                    String itemShop = shopBoundariesUtil.determineShop(pos);

                    // Check to make sure the shopNumber is equal to the players current
                    // location. That's the shop we're attempting to scan.
                    if (shopNumber.equals(itemShop)) {
                        // Check to see if any signs are at this x, y, and z value
                        if (world.func_180495_p(pos).func_177230_c().toString().contains("sign")) {
                            // Every block whose name contains "sign" is cast to SignTileEntity.
                            // Its lines are read as 0 seller, 1 quantity, 2 price and 3 item type.
                            String itemSeller = ((SignTileEntity)world.func_175625_s(pos)).field_145915_a[0].func_150254_d();
                            String itemQuantityLine = ((SignTileEntity)world.func_175625_s(pos)).field_145915_a[1].func_150254_d();
                            String itemPriceLine = ((SignTileEntity)world.func_175625_s(pos)).field_145915_a[2].func_150254_d();
                            String itemType = ((SignTileEntity)world.func_175625_s(pos)).field_145915_a[3].func_150254_d();

                            // Double price signs will have the : symbol on the sign.
                            // Sign breakdown for a double price sign would look like this:
                            // One: <seller>
                            // Two: 1 Diamond
                            // Three: B 801.00 : S 800.0
                            // Four: Diamond
                            if (itemPriceLine.contains(":")) {
                                ShopItem shopItem = new ShopItem();

                                // Buy and sell price are separated by the :
                                // Get buy (B) and sell (S) prices while dividing buy/sell
                                // prices by the buy quantity per line to get per item value.
                                // Both buy and sell price will exist on the line because
                                // this is a double(buy AND sell) trade sign.
                                String[] itemPrices = itemPriceLine.split(":");
                                try {
                                    // Only the digits of the quantity line are kept. For example,
                                    // "64 Diamond" gives 64. A line without digits, or with a
                                    // quantity of 0, throws NumberFormatException, and the sign
                                    // is skipped.
                                    int itemQuantity = Integer.parseInt(itemQuantityLine.replaceAll("[^\\d]", ""));
                                    if (itemQuantity == 0) {
                                        throw new NumberFormatException("Quantity of 0: " + itemQuantityLine);
                                    }
                                    double itemBuyPrice;
                                    double itemSellPrice;

                                    // Price order follows the sign: if the first half holds "B ",
                                    // buy comes first, otherwise the first half is taken as sell.
                                    if(itemPrices[0].contains("B ")){
                                        // Everything except digits and dots is stripped, so "B
                                        // 801.00 " becomes 801.00.
                                        itemBuyPrice = Double.parseDouble(itemPrices[0].replaceAll("[^\\d.]", ""));
                                        itemSellPrice = Double.parseDouble(itemPrices[1].replaceAll("[^\\d.]", ""));
                                    } else {
                                        itemSellPrice = Double.parseDouble(itemPrices[0].replaceAll("[^\\d.]", ""));
                                        itemBuyPrice = Double.parseDouble(itemPrices[1].replaceAll("[^\\d.]", ""));
                                    }

                                    // For example, B 64.00 for 32 items gives 2.0 per unit.
                                    double itemBuyPricePerUnit = itemBuyPrice / itemQuantity;
                                    double itemSellPricePerUnit = itemSellPrice / itemQuantity;

                                    shopItem.setItemShop(itemShop);
                                    shopItem.setItemType(itemType);
                                    shopItem.setItemBuyPrice(itemBuyPrice);
                                    shopItem.setItemBuyPricePerUnit(itemBuyPricePerUnit);
                                    shopItem.setItemQuantity(itemQuantity);
                                    shopItem.setItemSeller(itemSeller);
                                    shopItem.setItemSellPrice(itemSellPrice);
                                    shopItem.setItemSellPricePerUnit(itemSellPricePerUnit);
                                    shopItem.setItemServer(itemServer);

                                    // Only signs whose numbers all parsed reach the list. Any
                                    // exception skips just that sign.
                                    shopItems.getShopItems().add(shopItem);
                                } catch (NumberFormatException nfe) {
                                    System.out.println("Number format exception caught!");
                                    nfe.printStackTrace();
                                } catch (Exception ge) {
                                    System.out.println("Unknown error occured!");
                                    ge.printStackTrace();
                                }
                            } else {
                                // Single price sign: either buy only or sell only.
                                if (itemPriceLine.contains("B ")) {
                                    try {
                                        ShopItem shopItem = new ShopItem();
                                        // For example, "B 10.5" gives 10.5.
                                        double itemBuyPrice = Double.parseDouble(itemPriceLine.replaceAll("[^\\d.]", ""));
                                        int itemQuantity = Integer.parseInt(itemQuantityLine.replaceAll("[^\\d]", ""));
                                        if (itemQuantity == 0) {
                                            throw new NumberFormatException("Quantity of 0: " + itemQuantityLine);
                                        }

                                        double itemBuyPricePerUnit =  itemBuyPrice / itemQuantity;

                                        shopItem.setItemShop(itemShop);
                                        shopItem.setItemType(itemType);
                                        shopItem.setItemBuyPrice(itemBuyPrice);
                                        shopItem.setItemBuyPricePerUnit(itemBuyPricePerUnit);
                                        shopItem.setItemQuantity(itemQuantity);
                                        shopItem.setItemSeller(itemSeller);
                                        shopItem.setItemServer(itemServer);

                                        shopItems.getShopItems().add(shopItem);
                                    } catch (NumberFormatException nfe) {
                                        System.out.println("Number format exception caught!");
                                        nfe.printStackTrace();
                                    } catch (Exception ge) {
                                        System.out.println("Unknown error occured!");
                                        ge.printStackTrace();
                                    }
                                } else if (itemPriceLine.contains("S ")) {
                                    try {
                                        ShopItem shopItem = new ShopItem();
                                        double itemSellPrice = Double.parseDouble(itemPriceLine.replaceAll("[^\\d.]", ""));
                                        int itemQuantity =  Integer.parseInt(itemQuantityLine.replaceAll("[^\\d]", ""));
                                        if (itemQuantity == 0) {
                                            throw new NumberFormatException("Quantity of 0: " + itemQuantityLine);
                                        }

                                        // For example, S 48.0 for 16 items gives 3.0 per unit.
                                        double itemSellPricePerUnit = itemSellPrice / itemQuantity;

                                        shopItem.setItemShop(itemShop);
                                        shopItem.setItemType(itemType);
                                        shopItem.setItemSellPrice(itemSellPrice);
                                        shopItem.setItemSellPricePerUnit(itemSellPricePerUnit);
                                        shopItem.setItemQuantity(itemQuantity);
                                        shopItem.setItemSeller(itemSeller);
                                        shopItem.setItemServer(itemServer);

                                        shopItems.getShopItems().add(shopItem);
                                    } catch (NumberFormatException nfe) {
                                        System.out.println("Number format exception caught!");
                                        nfe.printStackTrace();
                                    } catch (Exception ge) {
                                        System.out.println("Unknown error occured!");
                                        ge.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // With no signs found nothing is sent, so the shop's stored items stay as they were.
        if(shopItems.getShopItems().size() > 0) {
            updateTradeSigns(shopNumber, shopItems, e.getPlayer());
        } else {
            e.getPlayer().func_145747_a(new StringTextComponent("ECCShopDB: No trade signs found."));
        }
    }

    /**
     * Replaces the shop's items in two requests: remove everything under shopNumber, then add the
     * new list. If the add fails after the remove succeeded, the shop is left with no items.
     */
    private void updateTradeSigns(String shopNumber, ShopItems shopItems, PlayerEntity player) {
        RemoveShopItemDto removeShopItemDto = new RemoveShopItemDto();
        removeShopItemDto.setShopName(shopNumber);

        // Both clients, and with them their connections, are closed on success and on failure.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpClient client2 = HttpClients.createDefault()) {
            // Prepare and send the data in Json format.
            ResponseHandler<String> handler = new BasicResponseHandler();

            // Remove all shop items associated with that shop number
            // The remove request carries only the shop name.
            HttpPost httpPost = new HttpPost(ShopBoundariesUtil.endpoint + "shopitems/remove/");

            String json = new Gson().toJson(removeShopItemDto);
            System.out.println(json);
            StringEntity entity = new StringEntity(json, "UTF-8");

            httpPost.setEntity(entity);
            httpPost.setHeader("Content-type", "application/json");

            // The remove response is not read, so a failed remove does not stop the add.
            client.execute(httpPost);

            client.close();

            // Add newly found trade items to DB
            String json2 = new Gson().toJson(shopItems);
            System.out.println(json2);
            StringEntity entity2 = new StringEntity(json2, "UTF-8");

            HttpPost httpPost2 = new HttpPost(ShopBoundariesUtil.endpoint + "shopitems/add/");
            httpPost2.setEntity(entity2);
            httpPost2.setHeader("Content-type", "application/json");

            CloseableHttpResponse response2 = client2.execute(httpPost2);

            // Double quotes are removed from the add response before it is shown to the player.
            String addResStr = "ECCShopDB: " + handler.handleResponse(response2)
                                        .replace("\"", "");

            StringTextComponent message = new StringTextComponent(addResStr);

            player.func_145747_a(message);

            client2.close();
        } catch (IOException ioe) {
            System.out.println("Caught IO Exception: ");
            ioe.printStackTrace();
        } catch (Exception ge) {
            System.out.println("Caught unknown exception: ");
            ge.printStackTrace();
        }
    }

    public void setItemServer(String itemServer) {
        this.itemServer = itemServer;
    }

    void setE(PlayerInteractEvent.RightClickBlock e) {
        this.e = e;
    }

    void setxRadius(int xRadius) {
        this.xRadius = xRadius;
    }

    void setyRadius(int yRadius) {
        this.yRadius = yRadius;
    }

    void setzRadius(int zRadius) {
        this.zRadius = zRadius;
    }
}
