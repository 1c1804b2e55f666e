package org.bukkit.entity;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for a player: what it is sent, hears and sees is printed. */
public class Player implements HumanEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private Block target;
    private InventoryView view;

    public Player(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Every permission the plug-in checks defaults to op. */
    public boolean hasPermission(String name) {
        return op;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    /** Stand-in only: the block this player looks at. */
    public void lookAt(Block block) {
        target = block;
    }

    /**
     * Ignores the distance and the fluid mode and returns the block set by lookAt unless it is
     * AIR, whereas Bukkit ray-traces from the player's eyes.
     */
    public Block getTargetBlockExact(int maxDistance, FluidCollisionMode mode) {
        return target == null || target.getType() == Material.AIR ? null : target;
    }

    public Location getLocation() {
        // Always the same point, since players here never move.
        return new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] hears " + sound);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        System.out.println("[" + name + "] sees " + count + " " + particle + " at " + location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(inventory, this);
        return view;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public void closeInventory() {
        if (view == null) return;
        InventoryView closed = view;
        view = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
    }
}
