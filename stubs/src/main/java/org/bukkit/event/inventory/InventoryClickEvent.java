package org.bukkit.event.inventory;

import org.bukkit.event.Event;

/** Stand-in for Bukkit's InventoryClickEvent, which SmartInvs' listener names; the stand-in never fires it. */
public class InventoryClickEvent extends Event {
}
