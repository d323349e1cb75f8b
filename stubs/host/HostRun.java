// The start: a short host run that stands in for the game and its server. It starts the ShopDB
// replacement, builds a stand-in world from a world file, loads the mod as Forge does, posts each
// click as the game does and answers /whereami as the game server does.
// Usage: HostRun BOUNDARIES.json WORLD.txt
package host;

import com.google.gson.JsonObject;
import com.torvavan.eccshopdb.ECCShopDBUpdater;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import shopdb.ShopDbServer;

public class HostRun {
    private final World world = new World();
    public final ClientPlayerEntity player = new ClientPlayerEntity(world);
    // The world that the /whereami reply names
    private String worldName = "";
    // What the player sent to the game server, and the reply lines that the mod let through
    public final List<String> sent = new ArrayList<>();
    public final List<String> shown = new ArrayList<>();

    public HostRun() {
        Minecraft.func_71410_x().field_71439_g = player;
        Minecraft.func_71410_x().setServerData(new ServerData("play.shopserver.example"));
        player.server = this::answer;
    }

    public static void main(String[] args) throws Exception {
        ShopDbServer shopDb = startShopDb(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        // Forge constructs the @Mod class, which registers itself on the event bus
        new ECCShopDBUpdater();
        HostRun host = new HostRun();
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            host.run(line);
        }

        System.out.println("ShopDB holds:");
        for (JsonObject item : shopDb.items) {
            System.out.println("  " + item);
        }
        shopDb.stop();
    }

    // Starts the ShopDB replacement on 127.0.0.1 and points the mod's endpoint setting at it
    public static ShopDbServer startShopDb(String boundariesJson) throws IOException {
        ShopDbServer shopDb = new ShopDbServer(0, boundariesJson);
        System.setProperty("eccshopdb.endpoint", "http://127.0.0.1:" + shopDb.port() + "/");
        return shopDb;
    }

    // One line of a world file: "world NAME", "sign X Y Z|line 1|line 2|line 3|line 4" or
    // "click X Y Z ITEM"
    public void run(String line) throws InterruptedException {
        String[] parts = line.split("\\|");
        String[] words = parts[0].trim().split(" +");
        if (words[0].equals("world")) {
            worldName = words[1];
        } else if (words[0].equals("sign")) {
            SignTileEntity sign = new SignTileEntity();
            for (int i = 1; i < parts.length && i <= 4; i++) {
                sign.field_145915_a[i - 1] = new StringTextComponent(parts[i]);
            }
            world.setBlock(pos(words), new BlockState(new Block("minecraft:oak_sign")), sign);
        } else if (words[0].equals("click")) {
            click(pos(words), words[4]);
        }
    }

    // The player stands at pos holding item and right-clicks a block: the game posts the event
    // for the main hand, then for the off hand. Then waits for the scan thread the mod started.
    private void click(BlockPos pos, String item) throws InterruptedException {
        System.out.println("> click at " + pos.func_177958_n() + " " + pos.func_177956_o() + " "
                + pos.func_177952_p() + " holding " + item);
        player.setPosition(pos);
        player.setHeldItem(new ItemStack(item));
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, Hand.MAIN_HAND));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, Hand.OFF_HAND));
        // The game never waits on mod threads; joining the non-daemon threads this click started
        // only lets the run read ShopDB after the scan.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join();
            }
        }
    }

    // Plays the game server: /whereami is answered with one chat line for each of the player's
    // world, position and facing
    private void answer(String command) {
        sent.add(command);
        System.out.println("[player sends] " + command);
        if (!command.equals("/whereami")) {
            return;
        }
        BlockPos pos = player.func_180425_c();
        String[] reply = {"World: " + worldName, "X: " + pos.func_177958_n(), "Y: " + pos.func_177956_o(),
                "Z: " + pos.func_177952_p(), "Yaw: 0.0", "Pitch: 0.0"};
        for (String line : reply) {
            // The game server answers later over the network; here each reply line is posted
            // before func_71165_d returns.
            boolean hidden = MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(new StringTextComponent(line)));
            if (!hidden) {
                shown.add(line);
            }
            System.out.println("[server] " + line + (hidden ? " (hidden by the mod)" : ""));
        }
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }
}
