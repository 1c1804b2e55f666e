package org.bukkit.inventory;

/** Stand-in for a player's 36-slot inventory. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36, "Inventory");
    }
}
