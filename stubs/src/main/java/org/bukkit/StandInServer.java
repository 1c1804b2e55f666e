/*
 * Drives one in-memory world from console lines. Unlike a server that loads once, each start
 * builds a new world, plug-in manager, scheduler, command table and player set, so after a restart
 * the world begins empty.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Minecraft server: java -jar with a plug-in jar, run in the server folder, console lines on stdin. */
public class StandInServer {
    private static final Map<String, Player> players = new HashMap<>();
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        start(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            run(line);
        }
        stop();
    }

    /** Starts a new server with an empty world, then loads and enables the plug-in of a jar or class folder. */
    @SuppressWarnings("unchecked")
    public static void start(File jar) throws Exception {
        Bukkit.world = new World("world");
        Bukkit.pluginManager = new SimplePluginManager();
        Bukkit.scheduler = new BukkitScheduler();
        Bukkit.commands.clear();
        players.clear();
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
        for (String name : commands.keySet()) {
            Bukkit.commands.put(name, new PluginCommand(commands.get(name).get("usage")));
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"));
        plugin.onEnable();
    }

    /** Disables the plug-in, as the server does when it stops. */
    public static void stop() {
        // Only calls onDisable. A server also cancels the plug-in's tasks and unregisters its
        // listeners.
        plugin.onDisable();
    }

    /** Runs one console line. */
    public static void run(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "op" -> player(words[1]).setOp(true);
            case "look" -> player(words[1]).lookAt(block(words, 2));
            case "setblock" -> block(words, 1).setType(Material.valueOf(words[4]));
            case "as" -> Bukkit.dispatchCommand(player(words[1]), line.substring(line.indexOf('/') + 1));
            case "put" -> player(words[1]).getOpenInventory().getTopInventory().addItem(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
            case "close" -> player(words[1]).closeInventory();
            case "break" -> {
                BlockBreakEvent event = new BlockBreakEvent(block(words, 2), player(words[1]));
                Bukkit.getPluginManager().callEvent(event);
                // An uncancelled break only sets the block to AIR and drops nothing, unlike a
                // survival server, which drops the block's items.
                if (!event.isCancelled()) event.getBlock().setType(Material.AIR);
            }
            case "block" -> System.out.println("block " + words[1] + "," + words[2] + "," + words[3] + ": " + block(words, 1).getType());
            case "inv" -> {
                StringBuilder items = new StringBuilder("[" + words[1] + "] inventory:");
                for (ItemStack item : player(words[1]).getInventory().getContents()) {
                    if (item != null) items.append(" ").append(item.getType()).append(" x").append(item.getAmount());
                }
                System.out.println(items);
            }
            case "wait" -> {
                for (int tick = 0; tick < Integer.parseInt(words[1]) * 20; tick++) Bukkit.scheduler.tick();
            }
            default -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
        }
    }

    private static Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    private static Block block(String[] words, int from) {
        return Bukkit.world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }
}
