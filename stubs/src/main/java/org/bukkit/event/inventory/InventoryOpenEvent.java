package org.bukkit.event.inventory;

import org.bukkit.event.Event;

/** Stand-in for Bukkit's InventoryOpenEvent, which SmartInvs' listener names; the stand-in never fires it. */
public class InventoryOpenEvent extends Event {
}
