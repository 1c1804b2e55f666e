package org.bukkit.event.inventory;

/** Stand-in for Bukkit's InventoryType: the constants SmartInvs' openers read. */
public enum InventoryType {
    CHEST, ENDER_CHEST, DISPENSER, DROPPER, FURNACE, WORKBENCH, ENCHANTING, BREWING, ANVIL, BEACON, HOPPER
}
