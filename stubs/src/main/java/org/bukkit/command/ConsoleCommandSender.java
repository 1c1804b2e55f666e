package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

/** Stand-in for the server console: what it is sent is printed. */
public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) {
        System.out.println("[console] " + ChatColor.stripColor(message));
    }
}
