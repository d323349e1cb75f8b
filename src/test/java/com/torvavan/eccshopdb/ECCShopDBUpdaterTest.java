/*
 * Drives the mod end to end: a local ShopDB server is started once with four shop boundaries, the
 * mod is constructed once, and each test gets a fresh HostRun whose lines place signs and post
 * right-clicks. A click makes the mod send /whereami, read the reply lines posted as chat, find
 * the shop around the player and replace its items in ShopDB. Assertions check the commands sent,
 * the reply lines left visible, the player's messages and what ShopDB ends up holding.
 */
package com.torvavan.eccshopdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.HostRun;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import shopdb.ShopDbServer;

// The mod loaded as Forge loads it, driven through the host run, with ShopDB on 127.0.0.1
class ECCShopDBUpdaterTest {
    /**
     * Shared by every test, so newPlayer empties its items before each one.
     */
    private static ShopDbServer shopDb;
    private HostRun host;

    /**
     * ShopDB starts first, so the eccshopdb.endpoint property names its port before the mod is
     * built; building the mod twice would register its listeners twice on the shared bus.
     */
    @BeforeAll
    static void loadMod() throws IOException {
        // Shops 12 and 13 on main, another 12 on mainnorth and 7 on skyblock, side by side on x
        shopDb = HostRun.startShopDb("{\"shopBoundaries\":[" + shop("12", "main", 0) + "," + shop("13", "main", 30)
                + "," + shop("12", "mainnorth", 60) + "," + shop("7", "skyblock", 90) + "]}");
        new ECCShopDBUpdater();
    }

    @AfterAll
    static void stopShopDb() {
        shopDb.stop();
    }

    @BeforeEach
    void newPlayer() {
        // Lifts the cooldown that an earlier test's scan started.
        ECCShopDBUpdater.timeUpdated = null;
        shopDb.items.clear();
        // Puts a new player on the Minecraft instance and resets the server address, undoing tests
        // that change them.
        host = new HostRun();
    }

    @Test
    void stickClickInAShopReplacesItsItemsInShopDB() throws InterruptedException {
        store("12", "Old");
        store("13", "Kept");
        host.run("world rc_rising_r");
        host.run("sign 2 64 2|Steve|64 Diamond|B 640.00 : S 320.00|Diamond");
        host.run("sign 4 64 2|Steve|32 Oak Log|B 64|Oak Log");
        host.run("sign 6 64 2|Alex|10 Wheat|S 5|Wheat");
        host.run("click 10 64 10 stick");

        assertEquals(Arrays.asList("/whereami"), host.sent);
        // The mod hides all six reply lines.
        assertEquals(Collections.emptyList(), host.shown);
        // Shop 12's old item is gone while shop 13's stays; a sign without B or S leaves that
        // per-unit price null.
        assertEquals(Arrays.asList("13 Kept null null null", "12 Diamond 10.0 5.0 main", "12 Oak Log 2.0 null main",
                "12 Wheat null 0.5 main"), held());
        // The second message is ShopDB's own reply text from shopitems/add/.
        assertEquals(Arrays.asList("ECCShopDB: Updating 12...", "ECCShopDB: Added 3 items to shop 12"),
                host.player.messages);
    }

    @Test
    void clickWithoutStickOffHandNoServerOrWithinCooldownSendsNothing() throws InterruptedException {
        host.run("world rc_rising_r");
        host.run("click 10 64 10 dirt");
        host.player.setHeldItem(new ItemStack("stick"));
        // An off-hand event alone, with a stick held, still starts nothing.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(host.player, Hand.OFF_HAND));
        Minecraft.func_71410_x().setServerData(null);
        host.run("click 10 64 10 stick");
        Minecraft.func_71410_x().setServerData(new ServerData("other.example"));
        host.run("click 10 64 10 stick");
        assertEquals(Collections.emptyList(), host.sent);

        // Restores the default server address.
        host = new HostRun();
        // 45 seconds into a 60-second cooldown leaves 60 - 45 = 15 to wait.
        ECCShopDBUpdater.timeUpdated = LocalDateTime.now().minusSeconds(45);
        host.run("click 10 64 10 stick");
        assertEquals(Collections.emptyList(), host.sent);
        assertEquals(Arrays.asList("ECCShopDB: Please wait 15 seconds before updating again"), host.player.messages);
    }

    @Test
    void replyWorldGivesTheServerKeyAndPitchEndsTheRequest() throws InterruptedException {
        host.run("world rc_other");
        host.run("click 10 64 10 stick");
        // For a world with no server key the World line stays visible, the other five are hidden,
        // and the player gets no message.
        assertEquals(Arrays.asList("World: rc_other"), host.shown);
        assertEquals(Collections.emptyList(), host.player.messages);
        assertFalse(MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(new StringTextComponent("X: 5"))));

        host.run("world rc_rising_n_r");
        // rc_rising_n_r gives the key mainnorth, so x 70 falls in that server's shop 12.
        host.run("click 70 64 10 stick");
        // The scan at x 70 started the cooldown.
        ECCShopDBUpdater.timeUpdated = null;
        host.run("world rc_spawn_r");
        // rc_spawn_r reaches shop 7, whose server is skyblock.
        host.run("click 100 64 10 stick");
        assertEquals(Arrays.asList("ECCShopDB: Updating 12...", "ECCShopDB: No trade signs found.",
                "ECCShopDB: Updating 7...", "ECCShopDB: No trade signs found."), host.player.messages);
    }

    @Test
    void scanTakesOnlyReadableSignsOfThatShopWithinTheRadius() throws InterruptedException {
        host.run("world rc_rising_r");
        // Outside every shop no cooldown starts, so the second click is not told to wait
        host.run("click 200 64 10 stick");
        host.run("click 200 64 10 stick");
        // So is every click while ShopDB answers the boundary request with an error
        String endpoint = ShopBoundariesUtil.endpoint;
        // A wrong path on the local server makes the boundary request fail.
        ShopBoundariesUtil.endpoint = endpoint + "missing/";
        host.run("click 10 64 10 stick");
        // The endpoint is static, so it must be restored for later clicks and tests.
        ShopBoundariesUtil.endpoint = endpoint;
        assertEquals(Collections.nCopies(3, "ECCShopDB: You're standing in an unknown shop!"), host.player.messages);

        host.run("sign 2 64 2|Alex|16 Iron Ingot|S 8.0 : B 16.0|Iron Ingot");
        // Signs without a quantity or with quantity 0 are skipped, whatever prices they carry.
        host.run("sign 4 64 2|Steve|Diamond|B 10 : S 5|Diamond");
        host.run("sign 6 64 2|Steve|0 Diamond|B 10 : S 5|Diamond");
        host.run("sign 8 64 2|Steve|0 Diamond|B 10|Diamond");
        host.run("sign 10 64 2|Steve|0 Diamond|S 5|Diamond");
        // Inside shop 12's height bounds but 150 blocks above the player, so only the radius
        // leaves it out.
        host.run("sign 4 214 2|Steve|1 Diamond|B 10|Diamond");
        // In shop 13, another shop on the same server.
        host.run("sign 35 64 2|Alex|1 Emerald|B 9|Emerald");
        // In shop 12 of mainnorth, the same name on another server.
        host.run("sign 65 64 2|Alex|1 Coal|B 1|Coal");
        host.run("click 10 64 10 stick");
        // S and B in the other order still give 16.0 / 16 = 1.0 buy and 8.0 / 16 = 0.5 sell per
        // unit.
        assertEquals(Arrays.asList("12 Iron Ingot 1.0 0.5 main"), held());

        // Shop 7 has only a sign without a quantity: ShopDB keeps what it had
        ECCShopDBUpdater.timeUpdated = null;
        store("7", "Kept");
        host.run("world rc_spawn_r");
        host.run("sign 95 64 2|Steve|Emerald|B 9|Emerald");
        host.run("click 100 64 10 stick");
        assertEquals("ECCShopDB: No trade signs found.", host.player.messages.get(host.player.messages.size() - 1));
        // With nothing readable no remove is sent, so shop 7's item and the earlier Iron Ingot
        // stay.
        assertEquals(Arrays.asList("12 Iron Ingot 1.0 0.5 main", "7 Kept null null null"), held());
    }

    // A shop from x to x + 20, from 0 to 20 on z and at every height; its updating bounds are the same
    private static String shop(String name, String server, int x) {
        // Positional indexes let x and x + 20 fill both the shop and the updating X bounds.
        return String.format("{\"shopName\":\"%1$s\",\"shopServer\":\"%2$s\",\"lowerXBoundary\":%3$d,"
                + "\"upperXBoundary\":%4$d,\"lowerYBoundary\":0,\"upperYBoundary\":255,\"lowerZBoundary\":0,"
                + "\"upperZBoundary\":20,\"updatingLowerXBoundary\":%3$d,\"updatingUpperXBoundary\":%4$d,"
                + "\"updatingLowerYBoundary\":0,\"updatingUpperYBoundary\":255,\"updatingLowerZBoundary\":0,"
                + "\"updatingUpperZBoundary\":20}", name, server, x, x + 20);
    }

    private static void store(String shop, String type) {
        // Only itemShop and itemType are set, so held() prints null for the rest; itemShop must be
        // present because ShopDB's remove handler reads it from every item.
        shopDb.items.add(JsonParser.parseString("{\"itemShop\":\"" + shop + "\",\"itemType\":\"" + type + "\"}")
                .getAsJsonObject());
    }

    // What ShopDB holds, a line an item: shop, type, buy and sell price per unit, server key
    private static List<String> held() {
        List<String> lines = new ArrayList<>();
        for (JsonObject item : shopDb.items) {
            // A string member prints quoted, hence the replace; an absent member is a Java null
            // and prints as null.
            lines.add((item.get("itemShop") + " " + item.get("itemType") + " " + item.get("itemBuyPricePerUnit") + " "
                    + item.get("itemSellPricePerUnit") + " " + item.get("itemServer")).replace("\"", ""));
        }
        return lines;
    }
}
