package com.torvavan.eccshopdb;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// The mod needs to identify messages coming from ECC Shop and act on them
@Mod("eccshopdb")
public class ECCShopDBUpdater {

    // Directly reference a log4j logger.
    private static final Logger LOGGER = LogManager.getLogger();
    // isUpdating will be set to true when the mod is waiting for or active
    // in updating tasks
    private Boolean isUpdating = false;
    // The current active updater thread.
    private UpdaterThread updaterThread;
    // The amount of time in seconds a player must wait to scan again
    // after updating.
    private static final long COOLDOWN = 60;
    // The maximum and minimum search parameter values per player
    // can be easily tweeked to fit appropriately on server performance
    private static final int xRadius = 200;
    private static final int yRadius = 100;
    private static final int zRadius = 200;
    // The last time a user initiated the updating of market signs
    // on the server. Can be anywhere from 1986 to current date
    public static LocalDateTime timeUpdated;

    public ECCShopDBUpdater() {
        // Register the event catcher to the mod
        MinecraftForge.EVENT_BUS.register(this);
    }

    // Listen for the event of a player summoning the updater
    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.RightClickBlock e){
        // User instantiates action in ECC Shop using a right click on any block while holding
        // a stick. Event check to make sure the stick was not in the off-hand.
        if(e.getPlayer().func_184614_ca().toString().contains("stick")) {
            // The click event can fire once for each hand. Ignoring the off-hand keeps one click
            // from starting the update twice.
            if(e.getHand().toString().contains("OFF_HAND")) {
                return;
            }
        } else {
            // Clicks without a stick end here, before the cooldown is checked or changed.
            return;
        }

        // If the mod isn't updating prices ensure player has waited appropriate amount of time.
        // Initialize timeUpdated so players can initiate updating right after launch.
        if(Minecraft.func_71410_x().func_147104_D() == null) {
            // Nothing below runs while this value is null.
            return;
        } else if(!Minecraft.func_71410_x().func_147104_D().field_78845_b.equals("play.shopserver.example")
                && !Minecraft.func_71410_x().func_147104_D().field_78845_b.equals("shopserver.example")) {
            return;
        } else {
            // A start time far in the past makes the first elapsed duration larger than COOLDOWN,
            // so the first click after launch is allowed.
            if (timeUpdated == null) {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
                timeUpdated = LocalDateTime.parse("1986-04-08 12:30", formatter);
            }

            // Calculate the amount of seconds it's been since the last scan was completed
            Duration duration = Duration.between(timeUpdated, LocalDateTime.now());

            // If the amount of time is less than the allotted time let player know he
            // has to wait further until he can scan again
            if (duration.getSeconds() < COOLDOWN) {
                // For example, if the last update started 45 seconds ago, the player is told to
                // wait 60 - 45 = 15 seconds.
                String timeToWait = Long.toString(COOLDOWN - duration.getSeconds());
                StringTextComponent message = new StringTextComponent(
                        "ECCShopDB: Please wait " + timeToWait + " seconds before updating again"
                );

                e.getPlayer().func_145747_a(message);
                return;
            }
            // Prepare the updaterThread for updating items
            updaterThread = new UpdaterThread();
            // The thread keeps this click event and later reads the player's position and world
            // from it.
            updaterThread.setE(e);

            // Enable the isUpdating flag and send the whereami to the server
            // user is on to find out which world the player is in
            isUpdating = true;
            // isUpdating is set before the command is sent, so onClientChat is already listening
            // when the reply arrives.
            Minecraft.func_71410_x().field_71439_g.func_71165_d("/whereami");
        }
    }

    // Listen for the reception of a client chat
    @SubscribeEvent
    public void onClientChat(ClientChatReceivedEvent event) {
        // If the mod isn't updating items then let the chat go through
        if(!isUpdating) {
            // While no update is pending, every chat message passes through unchanged.
            return;
        }

        String message = event.getMessage().func_150254_d();
        String[] messageParts = message.split(":");
        // Keeps the text after the first colon, reduced to lowercase letters only. For example,
        // "world: rc_rising_r" becomes "rcrisingr". A message with no colon gives an empty string,
        // which matches no world.
        String world = messageParts.length > 1 ? messageParts[1].replaceAll("[^a-z]", "") : "";

        // Check if the chat message contains the name of the user's world.
        // Execute updater thread with the appropriate bounds to search for signs.
        if(world.toLowerCase().equals("rcrisingr")){
            // Each recognised world gets a server key. The key filters the shop boundaries and is
            // stored on every item found.
            updaterThread.setItemServer("main");
            updaterThread.setxRadius(xRadius);
            updaterThread.setyRadius(yRadius);
            updaterThread.setzRadius(zRadius);
            // The scan and its HTTP calls run on a new thread, so the chat handler returns at
            // once.
            new Thread(updaterThread).start();
            event.setCanceled(true);
        }
        if(world.toLowerCase().equals("rcrisingnr")){
            updaterThread.setItemServer("mainnorth");
            updaterThread.setxRadius(xRadius);
            updaterThread.setyRadius(yRadius);
            updaterThread.setzRadius(zRadius);
            new Thread(updaterThread).start();
            event.setCanceled(true);
        }
        if(world.toLowerCase().equals("rcspawnr")){
            updaterThread.setItemServer("skyblock");
            updaterThread.setxRadius(xRadius);
            updaterThread.setyRadius(yRadius);
            updaterThread.setzRadius(zRadius);
            new Thread(updaterThread).start();
            event.setCanceled(true);
        } else {
            System.out.println("WORLD: " + world.toLowerCase());
        }

        // Hide the /whereami output from the player's chat; the last
        // line (pitch) ends the update request.
        if(message.toLowerCase().contains("x:")){
            event.setCanceled(true);
        }
        if(message.toLowerCase().contains("y:")){
            event.setCanceled(true);
        }
        if(message.toLowerCase().contains("z:")){
            event.setCanceled(true);
        }
        if(message.toLowerCase().contains("yaw:")){
            event.setCanceled(true);
        }
        if(message.toLowerCase().contains("pitch:")){
            event.setCanceled(true);
            // Only the pitch line clears the flag. Until that line arrives, every incoming chat
            // message is checked against these patterns.
            isUpdating = false;
        }
    }
}
