package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryHolder;

/** Stand-in for Bukkit's HumanEntity. */
public interface HumanEntity extends CommandSender, InventoryHolder {
}
