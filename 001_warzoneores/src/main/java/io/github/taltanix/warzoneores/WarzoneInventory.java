/*
 * Opens the 9-slot drops inventory whose title WarzoneEvents.onGuiClose looks for, so it can store
 * the items as drops when the view closes.
 */
package io.github.taltanix.warzoneores;

import io.github.taltanix.warzoneores.shade.tryferalib.Colors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class WarzoneInventory {
    public static void createInv(Player player) {
        Inventory inv = Bukkit.createInventory(player, 9, Colors.color("&cAdd items to the block drops."));
        player.openInventory(inv);
    }
}
