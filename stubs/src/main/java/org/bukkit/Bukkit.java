/*
 * Serves a single world, named world, to the plug-in.
 */
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for Bukkit's static server access, backed by the in-memory state that StandInServer starts. */
public final class Bukkit {
    static World world;
    static PluginManager pluginManager;
    static BukkitScheduler scheduler;
    static final Map<String, PluginCommand> commands = new HashMap<>();
    static final ConsoleCommandSender console = new ConsoleCommandSender();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static List<World> getWorlds() {
        return List.of(world);
    }

    public static World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * The owner is dropped here, unlike Bukkit, whose inventory keeps it as its holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a plug-in command as the sender; any other line is printed as the console ran it. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        // Vanilla commands are printed, not run, unlike on a server.
        if (command == null) {
            System.out.println("[console] ran: " + commandLine);
            return false;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }
}
