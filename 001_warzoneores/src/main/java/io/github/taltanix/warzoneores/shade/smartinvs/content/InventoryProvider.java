/*
 * Declares two callbacks, init and update, each taking a player and an InventoryContents.
 */
package io.github.taltanix.warzoneores.shade.smartinvs.content;

import org.bukkit.entity.Player;

public interface InventoryProvider {
	
	public void init(Player player, InventoryContents contents);
	
	public void update(Player player, InventoryContents contents);

}
